/*
 * Describes this sharedlet to its host: one control view info, one session logic info, a
 * capability string, a moderatable entry and three roles, all set once in the constructor, plus a
 * fixed description, MIME type, version and supported document type list.
 */
package com.zenvotro.pdasharedlet;

import com.zenvotro.sharedlet.SharedletInfo;
import com.zenvotro.sharedlet.SharedletRCUtil;

import java.util.Vector;

public class PdaSharedletInfo extends SharedletRCUtil implements SharedletInfo
{
	/**
	 * A single wildcard entry; the getter returns this same array rather than a copy, so callers
	 * share it.
	 */
	private static final String[]	s_supportedDocTypes ={"*"};
	public	static String g_sharedletMIME = "application/x-sharedlet-adaptor";

	private Vector m_viewInfos  = new Vector();
	private Vector m_logicInfos = new Vector();

	// default constructor
	public PdaSharedletInfo()
	{
		// The view and logic lists are filled only here, and their getters return the live
		// vectors.
		m_viewInfos.addElement(new PdaControlViewInfo());

		m_logicInfos.addElement(new PdaSessionLogicInfo());

		// The capability, moderatable and role strings are passed as given; each role lists its
		// capabilities, its views and the moderatable entry it belongs to.
		setCapabilities("1:start,take,give,moderate");
		setModeratable("Application Control", "1:start");
		setRole("Participant", "1:start",	"PDA,Presentation View,Token Test,Application View", "Application Control");
		setRole("Host", "1:start,take,give,moderate", "PDA,Presentation View,Application View,Token Test", "Application Control");
		setRole("Moderator", "1:start,take,give", "PDA,Presentation View,Application View", "Application Control");

	}

	public String getDescription() {
		return "Session Document Navigator";
	}

	public String getMIMEType() {
		return g_sharedletMIME;
	}

	public double getVersion() {
		return 1.1;
	}

	public String[] getSupportedDocumentTypes()
	{
		return s_supportedDocTypes;
	}

	public Vector getViewInfos() {
		return m_viewInfos;
	}

	public Vector getLogicInfos() {
		return m_logicInfos;
	}

}
