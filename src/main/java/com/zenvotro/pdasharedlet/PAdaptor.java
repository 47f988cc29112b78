/*
 * Routes traffic between the view and the PDA socket handlers. Incoming bytes enter getHHMP, which
 * decodes them with HHMPconverter and dispatches to IM, SVG or SD. Outgoing data leaves through
 * the setHHMP methods to every handler in Reghash. View messages reach getGMSMessage, and view
 * switches reach viewChange, which notifies the PDA and starts or stops the SD listener on
 * PdaControlView.
 */
package com.zenvotro.pdasharedlet;

import com.zenvotro.sdsharedlet.SDBitmap;

import java.util.Enumeration;
import java.util.Hashtable;

public class PAdaptor extends Thread  {
    protected IMNet im = new IMNet (this);
     protected SVG svg =  new SVG(this);
     protected SD sd = new SD (this);
    /**
     * Set by viewChange, true only after a switch to SD; volatile so other threads see updates.
     */
    public volatile boolean isSDChanged;
    protected HHMPconverter hc = new HHMPconverter ();
	/**
	 * Handler table; each send loop casts every value to SocketHandler, and an eid 99 message
	 * removes the key mid plus "machine".
	 */
	public Hashtable Reghash = new Hashtable ();
	public Hashtable IMhash = new Hashtable();
	public Hashtable SVGhash = new Hashtable();
	public Hashtable SDhash = new Hashtable();
	public Hashtable TextChathash = new Hashtable();
        protected TCPServer tc;
	protected SocketHandler sh;
	protected PdaControlView pcv;

/**
 * Type v goes to SVG and p goes to viewChange, while i, d and c are dropped. Any other letter is
 * logged, and chat arriving as 'C' ends here.
 */
public void getGMSMessage (String messagetype, String username, String userid, String text, char type){
System.out.println ("[PDA-ADAPTOR] "+ messagetype +" "	+  username +" "+ userid + " "+ text);
		switch (type)
		{
			case 'V': case 'v':
			{
			svg.getGMSMessage(text);
			break;
			}
			case 'I': case 'i': case 'D': case 'd': case 'C': case 'c':
			{
						break;
			}
			case 'p': case 'P':
				viewChange (text);
				break;
			default:
				System.out.println ("[PDA-ADAPTOR] ERROR: Un-Registered Application Message");
		}

	} 
    /**
    * Function to get SD Image from the Garnet
    * @param SDIM
    */
    public void getSDMessage(SDBitmap SDIM){

	sd.getGMSMessage(SDIM);
	}
    /**
     * This Function Identifies Which Sharedlet is Changed and Calls respective
     * Sharedlets to render themself based on user Control.
     * @param sharedlet String
     */
    public void viewChange(String sharedlet) {
        // Drops the first 24 characters to leave the sharedlet name; shorter text throws
        // StringIndexOutOfBoundsException.
        sharedlet = sharedlet.substring(24);
        System.out.println(sharedlet);
        // Notice template with eid 90; aid is added per branch, 2 for SD and 1 for SVG.
        Hashtable h = new Hashtable();
        h.put("mid", "0");
        h.put("tid", "0");

        h.put("eid", "90");

        h.put("edata", "test");
        if (sharedlet.equalsIgnoreCase("sd")) {
            isSDChanged = true;
            h.put("aid", "2");
            setHHMP(h);
            pcv.SDStart();

        }
        /* Informing the PDA Shredlet*/
        else if (sharedlet.equalsIgnoreCase("garnetsvg")) {
            isSDChanged = false;
            h.put("aid", "1");
            setHHMP(h);
            pcv.SDStop();
        }
        else {
            // Other names stop SD without notifying the PDA.
            isSDChanged = false;
            pcv.SDStop();

        }

    }
    /**
    * 0 for IM
     * 1 for SVG
     * 2 for SD
     */

    public void getHHMP(byte[] odata, int size) {
               Hashtable hash_str = hc.HHMPtoplain(odata, size);

            String app_id = (String) hash_str.get("aid");
   	        String event_id = (String) hash_str.get("eid");

 		String machine_id = (String) hash_str.get("mid");
      		// Eid 99 is tested before aid, so it wins whatever the aid; an unknown aid only gets
      		// logged. IM receives decoded fields, while SVG and SD receive raw bytes.
      		if (event_id.compareTo ("99") == 0) //Machine Event ID
		{	  String srMachine = machine_id+"machine";
			  Reghash.remove(srMachine);
		}
		else if (app_id.compareTo ("0") == 0)
            {
			 im.getMessage (hash_str);
		     }
       			  else if (app_id.compareTo ("1") == 0)
                    {
			 	  svg.getMessage (odata);
                    }
       			  else if (app_id.compareTo ("2") == 0)
                    {
			 	  sd.getMessage (odata);
                    }
               System.out.println ("machineID "+ hash_str.get("mid"));
               System.out.println ("applicationID "+ hash_str.get("aid"));
               System.out.println ("topicID "+ hash_str.get("tid"));
               System.out.println ("eventID "+ hash_str.get("eid"));
               System.out.println ("eventData "+ hash_str.get("edata"));
                }


/**
 * The same encoded buffer goes to each handler, and with an empty Reghash nothing is sent.
 */
public void setHHMP (Hashtable h)
	{
               byte[] buf_data = hc.plaintoHHMP(h);

          Enumeration handlers=Reghash.elements();
	      while (handlers.hasMoreElements())
	      {
            sh = (SocketHandler) handlers.nextElement();
             sh.sendHHMP (buf_data);

            	}
        }

	/**
	 * Sends bytes unchanged; setHHMP2 first encodes its string with the default charset.
	 */
	public void setHHMP0 (byte[] bdata)
	{
           Enumeration handlers=Reghash.elements();
            while (handlers.hasMoreElements())
            {
            sh = (SocketHandler) handlers.nextElement();
              sh.sendHHMP (bdata);
            }
        }
        public void setHHMP1 (byte[] bdata)
        {
             Enumeration handlers=Reghash.elements();
             while (handlers.hasMoreElements())
              {
                 sh = (SocketHandler) handlers.nextElement();
                 sh.sendHHMP (bdata);
             }
         }
         public void setHHMP2 (String smessage)
         {
              Enumeration handlers=Reghash.elements();
               while (handlers.hasMoreElements())
                {
                    sh = (SocketHandler) handlers.nextElement();
                    sh.sendHHMP (smessage.getBytes());
                }
            }
        /**
         * run() is called directly, so the TCP server starts on the constructing thread, and this
         * Thread itself is never started.
         */
        public PAdaptor(PdaControlView pcv){
 		 super();
 		 this.pcv = pcv;
                  isSDChanged = false;
 		 run();
 	}

           public void run ()
	{
		tc = new TCPServer (this);
        	tc.start ();
	}
}
