/*
 * Every ten seconds, a polling thread passes the first bitmap of a shared drawing to the control
 * view's adaptor, but only if a stream message arrived since the last check and the drawing is
 * flagged as changed. The message callback only sets a flag, which the polling thread reads and
 * clears.
 */
package com.zenvotro.pdasharedlet;

import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_StreamSubscriber;
import com.zenvotro.gxo.GMS_TextMessage;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.sdsharedlet.SDBitmap;
import com.zenvotro.sdsharedlet.SDSharedlet;
import com.zenvotro.util.misc.LogManager;

public class GSDListener extends Thread implements GMS_MessageListener {
	private PdaControlView pcv;
	private SDSharedlet m_sdsharedlet;
	private GMS_StreamSubscriber m_subscriber;
	/**
	 * Volatile so the polling thread sees the flag that the callback sets.
	 */
	private volatile boolean messageReceived=false;
	
	public GSDListener(PdaControlView pcv, SDSharedlet sds, GMS_StreamSubscriber ss) {
		this.pcv = pcv;
		m_sdsharedlet=sds;
		m_subscriber=ss;
		m_subscriber.setMessageListener(this);
	}
	
	// Every 10 seconds, forwards the current bitmap if a message arrived and the drawing changed.
	public void run() 
	{
		while(true)
		{
			if(messageReceived && pcv.pa.isSDChanged)
			{
				SDBitmap bitmap = m_sdsharedlet.getBitmap(0);
				pcv.pa.getSDMessage(bitmap);
				System.out.println("[PDA-ADAPTOR] Send Bitmap");
			}
			// Cleared each cycle, whether or not a bitmap was sent, so an earlier message cannot
			// trigger a later send.
			messageReceived=false;
			try {
				Thread.sleep(10000);
			} 
			catch (InterruptedException e) {
				// An interrupt is only printed, and the loop keeps polling.
				System.out.println(e.toString());
			}
		}			
	}
	
	public void onMessage(GMS_Message msg) {
		            try {
		           	// Set before the cast, so the flag is raised even if reading the text throws.
		           	messageReceived=true;
		            GMS_TextMessage comm = (GMS_TextMessage) msg;
		        	comm.getText();
		            } catch (GXO_Exception e) {
		                LogManager.err("GSDListener", "error on message", e);
		              }			
	}

	/**
	 * Requests get no reply.
	 */
	public void onRequest(GMS_Message message, GMS_MessageReplyer replyer) {
	}
}
