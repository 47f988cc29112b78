package com.zenvotro.pdasharedlet;

import com.zenvotro.concepts.User;
import com.zenvotro.concepts.UserID;
import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_Stream;
import com.zenvotro.gxo.GMS_StreamPublisher;
import com.zenvotro.gxo.GMS_StreamSubscriber;
import com.zenvotro.gxo.GMS_TextMessage;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.ContextManager;
import com.zenvotro.sdsharedlet.SDSharedlet;
import com.zenvotro.sharedlet.CapabilitiesManager;
import com.zenvotro.sharedlet.CapabilityListener;
import com.zenvotro.sharedlet.CommunicationService;
import com.zenvotro.sharedlet.JavaViewRenderer;
import com.zenvotro.sharedlet.LauncherService;
import com.zenvotro.sharedlet.LayoutService;
import com.zenvotro.sharedlet.SessionEvent;
import com.zenvotro.sharedlet.SessionListener;
import com.zenvotro.sharedlet.SessionManager;
import com.zenvotro.sharedlet.SharedletManager;
import com.zenvotro.sharedlet.SharedletView;
import com.zenvotro.sharedlet.SharedletViewRenderer;
import com.zenvotro.util.misc.LogManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * PDA control view that subscribes to the conference streams and hands their traffic to a
 * PAdaptor, which serves the PDA side.
 */
public class PdaControlView
        extends JPanel
        implements SharedletView, ActionListener,
        MouseListener, GMS_MessageListener, SessionListener,
        CapabilityListener{

	protected GSDListener sdlistener;
	protected SVGListener svglistener;
	protected ViewListener viewlistener;
	private TextChatListener textchatlistener;

	protected PAdaptor pa;

	private SDSharedlet m_sdsharedlet;
    private SharedletManager m_sharedletManager;
    private SharedletViewRenderer m_renderer;
    private CapabilitiesManager m_capabilitiesManager;
    private SessionManager m_sessionManager;
    private CommunicationService m_commService;
    private LauncherService         m_launcherService;
    private GMS_StreamPublisher     m_publisher;
    private GMS_StreamPublisher     m_publishertextprivate;
    private GMS_StreamSubscriber    m_subscriber;
    private GMS_StreamSubscriber    m_subscriber_whiteboard;
	private GMS_StreamSubscriber    m_subscriber_sd;
	private GMS_StreamSubscriber    m_subscriber_svg;
	private GMS_StreamSubscriber    m_subscriber_vchg;

    private GMS_Stream m_stream;
    private GMS_Stream stream_textprivate;
    private GMS_Stream stream_whiteboard;
	private GMS_Stream stream_sd;
	private GMS_Stream stream_svg;
	private GMS_Stream stream_vchg;


    private LayoutService m_layoutService;
    private Hashtable m_ht_curURLs = new Hashtable();
    private JTextField m_urlTextField = new JTextField(20);
    private JButton m_actionButton = new JButton();
    private JButton m_stopButton;
    private JComboBox m_userList = new JComboBox();
    private JButton m_giveButton = new JButton();
    private JButton m_takeButton = new JButton();
    private JButton m_promoteButton = new JButton();
    private JButton m_demoteButton = new JButton();
    /**
     * Default Constructor
     */
    public PdaControlView(){
        // All service lookups share one try. A failure is logged and leaves the later fields null,
        // and the view is still built below.
        try{
            /* Required Gateway Services
               ============================================================= */
            Context ctx = ContextManager.getInitialContext();
            /* Getting the Communication Service and get the Stream
              ============================================================= */
            m_commService = (CommunicationService) ctx.lookup("services/CommunicationService");
	    m_sharedletManager = (SharedletManager) ctx.lookup("services/SharedletManager");
            // Only m_stream is created when absent. Another stream that is absent leaves its
            // publisher or subscriber null.
            m_stream = m_commService.findStream("application/x-sharedlet-communication/public");
            stream_textprivate = m_commService.findStream("application/x-sharedlet-communication/private");
            stream_whiteboard = m_commService.findStream("application/x-sharedlet-whiteboard/public");
            stream_svg = m_commService.findStream("application/x-sharedlet-garnetsvg");
            stream_sd = m_commService.findStream("application/x-sharedlet-sdsharedlet");
	    stream_vchg = m_commService.findStream("application/x-sharedletservice-layout");

            if(m_stream == null){
                // Created under the PDA sharedlet's own MIME type.
                m_stream = m_commService.createStream(PdaSharedletInfo.g_sharedletMIME);
            }
	     m_launcherService = (LauncherService)ctx.lookup("services/LauncherService");

             /* Creating the Publisher, Subscriber in different streams
                of garnet as required
               ============================================================= */

             m_publisher = m_stream.createPublisher();
             if (stream_textprivate != null) m_publishertextprivate = stream_textprivate.createPublisher();
             m_subscriber = m_stream.createSubscriber();
             if (stream_whiteboard != null) m_subscriber_whiteboard = stream_whiteboard.createSubscriber();
             if (stream_svg != null) m_subscriber_svg = stream_svg.createSubscriber();
  	     if (stream_sd != null) m_subscriber_sd =  stream_sd.createSubscriber();
  	     if (stream_vchg != null) m_subscriber_vchg =  stream_vchg.createSubscriber();


             // Only the whiteboard subscriber reports to this view. The SVG, view-change and public
             // subscribers go to their listeners below, and the SD one goes to GSDListener in
             // SDStart.
             if (m_subscriber_whiteboard != null) m_subscriber_whiteboard.setMessageListener(this);
            /* Storing  the PDA Viewer for Capabilities
               ============================================================= */
            m_capabilitiesManager = (CapabilitiesManager)ctx.lookup("services/CapabilitiesManager");
            m_capabilitiesManager.addCapabilityListener(this);
            // Moderatable elements are only logged.
            Hashtable moderatableElements = m_capabilitiesManager.getModeratableElements(PdaSharedletInfo.g_sharedletMIME);
            Enumeration me = moderatableElements.elements();
            while(me.hasMoreElements()){
                String vme = (String)me.nextElement();
                LogManager.log("PdaSharedlet", "Visible Moderatable Element: "+vme);
            }
            /* Storing  the PDA Viewer for Session
               ============================================================= */
            m_sessionManager = (SessionManager)ctx.lookup("services/SessionManager");
            m_sessionManager.addSessionListener(this);
            /* Storing  the PDA Viewer for Users
               ============================================================= */
            Hashtable participants = m_sessionManager.getParticipants();
            Enumeration e = participants.elements();
            while(e.hasMoreElements()){
                /* Adding Users in the user list of PDA Viewer
                  ============================================================= */
                User pu = (User)e.nextElement();
                m_userList.addItem(pu.getUserID());
            }
        }catch(Exception e){
            LogManager.err("PdaControlView", "Unable to get comm service", e);
        }
        /* Calling the Function for the Initializing the GUI
          ============================================================= */
        m_renderer = new JavaViewRenderer(this, this);
        try{
            // A failure here, such as a null capabilities manager, is logged.
            jbInit();
        }
        catch(Exception e){
            LogManager.err("PdaControlView", "Unable to set the buttons", e);
        }
// pa is always null at this point. Creating it starts the TCP server, and it needs this view for
// SDStart and SDStop.
if (pa ==null)
		{
	pa=new PAdaptor(this);
            }
        /*============================================================*/
	/*           SVG listener is created when the view is constructed */
	/*=============================================================*/
	if (svglistener==null){
	// A subscriber left null by a failed lookup is passed on as is.
	svglistener = new SVGListener ( this, m_subscriber_svg);
		}
	if (viewlistener==null){
		viewlistener = new ViewListener ( this, m_subscriber_vchg);
			}
	if (textchatlistener==null){
		textchatlistener = new TextChatListener ( this, m_subscriber);
			}

 }


    /**
     * Function alled by Application when a view is activated
     */
    public void activate(){
        LogManager.log("View", getID()+" view activated");
    }
    /**
     * Function called by Application when a view is deactivated
     */
    public void deactivate(){
        LogManager.log("View", getID()+" view deactivated");
    }



    /**
     * Function to get the sharedlet MIME type
     */
    public String getSharedletMIME(){
        return PdaSharedletInfo.g_sharedletMIME;
    }
    /**
     * Function called by the sharedlet service the frame when a
     * role is changed.
     */
    public void roleChanged(String s){
        LogManager.log("PdaSharedlet", "Role changed to : "+s);
    }
    /**
     * Function called by sharedlet manager if a remote user
     * changes capability. So if any user has taken privilege to be a
     * moderator or so.
     */
    public void remoteCapabilityChanged( String key, boolean v, UserID userId ) {
        LogManager.log("PdaControlView", "Remote '" + key + "' is now " + v + " for user: " + userId );
    }
    /**
     * Function called by sharedlet manager when it changes
     */
    public void capabilityChanged( String capability, boolean newvalue ) {
        LogManager.log("PdaControlView", "My '" + capability + "' is now " + newvalue );
        // These keys match the ones jbInit checks, so buttons disabled at start are re-enabled
        // here when the capability is granted.
        if(capability.equals("1:start")){
            m_actionButton.setEnabled(newvalue);
        }else
        if(capability.equals("give")){
            m_giveButton.setEnabled(newvalue);
        }else
        if(capability.equals("take")){
            m_takeButton.setEnabled(newvalue);
        }else
        if(capability.equals("moderate")){
            m_promoteButton.setEnabled(newvalue);
            m_demoteButton.setEnabled(newvalue);
        }
    }
    /**
     * Function to detect a user joined to the sharedlet session
     */
    public void userJoined (SessionEvent e){
        User u = (User)e.getSource();
        m_userList.addItem(u.getUserID());
    }
    /**
     * Function to detect a user left to the sharedlet session
     */
    public void userLeft (SessionEvent e){
        User u = (User)e.getSource();
        // Removes by user id, relying on its equals to match the item added in userJoined.
        m_userList.removeItem(u.getUserID());
    }
    /**
     * Function called by connection service to get the required message
     * and acknowledge the message
     * @param gmsmsg GMS_Message
     * @param gmsreplyer GMS_MessageReplyer
     */
    public void onRequest(GMS_Message gmsmsg, GMS_MessageReplyer gmsreplyer) {

    }
    /**
     * Function called by connection service to get the required message
     * and acknowledge the message
     * @param gmsmsg GMS_Message
     */
    public void onMessage(GMS_Message gmsmsg) {
        try {
            // Only text messages whose messagetype is textchat are forwarded, as type C.
            if (gmsmsg instanceof GMS_TextMessage) {
                GMS_TextMessage msg = (GMS_TextMessage)gmsmsg;
                String messagetype = (String)gmsmsg.getProperty("messagetype");
                if ("textchat".equals(messagetype)){
				    String username =  (String)gmsmsg.getProperty("username");
                    String userid   =  (String)gmsmsg.getProperty("userid");
				    String text = msg.getText();
					pa.getGMSMessage (messagetype, username, userid,text,'C');
				}
            }
        } catch (GXO_Exception ex) {
            LogManager.err("PdaControlView", "Error on message",ex);
	}
    }
    /**
     * Function called to broadcast the message
     * @param messagetype
     * @param username
     * @param userid
     * @param text
     * @param deviceid
     */
    public void broadcastMessage(String messagetype, String username, String userid, String text, String deviceid){
        try {
            // Goes out on the private text stream; deviceid is not placed on the message.
            GMS_TextMessage msg  = (GMS_TextMessage)m_publishertextprivate.createMessage((short) 1,
                                                                    (short) 1);
			msg.setProperty("messagetype", messagetype);
			msg.setProperty("username", username);
			msg.setProperty("userid", userid);
            msg.setText(text);
            m_publishertextprivate.broadcast(msg);
        } catch (GXO_Exception ex) {
            LogManager.err("Communication", "Unable to broadcast", ex);
        }
    }

	public void SDStart(){
	 // Looks up the SD sharedlet on every call. The listener is built once and reused, start runs
	 // on each call, and any exception is logged.
	 m_sdsharedlet = (SDSharedlet)(Object)m_sharedletManager.getSharedlet ( m_sharedletManager.getInfo("application/x-sharedlet-sd"));
       System.out.println ("[PDA-ADAPTOR] SDSHaredlet is Taken");
  	try{
        if(sdlistener==null){
        sdlistener = new GSDListener ( this,m_sdsharedlet, m_subscriber_sd);}
			sdlistener.start();
	}
    	catch(Exception e){
		LogManager.err("PdaControlView", "Unable to get sdlistener", e);
		}
	}

	public void SDStop(){
		try{
		// There is nothing to stop before the first SDStart. The listener is kept, so a later
		// SDStart reuses the same object.
		if (sdlistener!=null){
			sdlistener.stop();
			System.out.println ("[PDA-ADAPTOR] SDListener is Disposed");
			}

			}
		catch(Exception e){
		LogManager.err("PdaControlView", "Unable to stop SD - PDA", e);
		}
		}


    public void actionPerformed(ActionEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Must match the id in PdaControlViewInfo.
     */
    public String getID() {
        return "PDA";
    }
    public SharedletViewRenderer getRenderer(String renderer) {
        // Only the Java renderer is offered; any other name gets null.
        if ( renderer.equals("application/java") ) return m_renderer;
        return null;
    }
    /**
     * Function For Creating the PDA Sharedlet GUI
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(new FlowLayout());
        // Buttons are only disabled here; capabilityChanged turns them back on.
        boolean canstart = m_capabilitiesManager.isCapable(PdaSharedletInfo.g_sharedletMIME, "1:start");
        if(!canstart){ m_actionButton.setEnabled(false); }
        boolean cantake = m_capabilitiesManager.isCapable(PdaSharedletInfo.g_sharedletMIME, "take");
        if(!cantake){ m_takeButton.setEnabled(false); }
        boolean cangive = m_capabilitiesManager.isCapable(PdaSharedletInfo.g_sharedletMIME, "give");
        if(!cangive){ m_giveButton.setEnabled(false); }
        boolean canmoderate = m_capabilitiesManager.isCapable(PdaSharedletInfo.g_sharedletMIME, "moderate");
        if(!canmoderate){ m_promoteButton.setEnabled(false); m_demoteButton.setEnabled(false);  }
    }
}
