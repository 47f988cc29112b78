/*
 * Links the parent adaptor to an SDRenderingEngine. An incoming 5-byte header is stored by
 * getMessage and may trigger a zoom, and a bitmap from getGMSMessage goes to the engine for
 * conversion. The engine then calls SendMessage back, which sends a header message and then a
 * pixel message through the parent. The header bytes kept by getMessage are reused in every
 * outgoing message, so replies echo the last request's header.
 */
package com.zenvotro.pdasharedlet;

import com.zenvotro.sdsharedlet.SDBitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SD
{

  //Defining variables
  private DataInputStream inputM = null;

  private DataInputStream inputS = null;

  private DataOutputStream outputS = null;

  private int EventMessage = 0;

  private int OpenEventBus = 1;

  private int UpdateImage = 2;

  private int EndofImage = 3;

  private int NoEvent = 0;

  private int TagLength = 5;
  
  private int intlength=3;

  private byte mid=2;
  private byte aid=2;
  private byte tid=0;
  private byte eid1=0;
  private byte eid2=0;
  private byte[] message; 

  //Constructing objects
   SDRenderingEngine sdRE;
            
    HHMPUtil hu=new HHMPUtil();

  protected PAdaptor parent;

  protected boolean isChanged = false;
  
  
  	/**
  	 * Needs at least five bytes; the stored header is reused by SendMessage until the next call.
  	 */
  	public void getMessage(byte[] message)
	{
		mid = message[0];
		aid = message[1];
		tid = message[2];
		eid1 = message[3];
		eid2 = message[4];
		ReceiveMessage();
	}

  public SD(PAdaptor par)
  {
    parent = par;
    // The engine starts with a 240x320 output size, which ZoomImage can change later.
    sdRE = new SDRenderingEngine(240,320,this);
  }

  public void SendMessage(int[] data, int fwidth, int fheight, int option)
  {
      
	// header message carrying the frame size
	byte[] data1 = hu.GenerateHHMPmessage(mid,aid,tid,eid1,eid2,fwidth,fheight,6);
	
	// The header carrying the frame size goes out before the pixel data.
	parent.setHHMP1(data1);

	    // pixel data message
	    byte[] data2 = hu.GenerateHHMPmessage(mid,aid,tid,eid1,eid2,data,fwidth*fheight);

	parent.setHHMP1(data2);

  }

  public void ReceiveMessage()
  {
            byte [] byte1 = new byte[2];
            byte1[0]=eid1;
            byte1[1]=eid2;
            // The two event bytes are decoded as characters with the platform default charset;
            // only the first one picks the branch.
            String eid=new String(byte1);
            String first=eid.substring(0,1);
 
            // When eid1 is '3' or '9', eid2 is passed on as the zoom code; any other eid1 is
            // ignored.
            if(first.compareTo("3")==0)
            {
               sdRE.ZoomImage(eid2);
            }

            if(first.compareTo("9")==0)
            {
               sdRE.ZoomImage(eid2);
              
            }
  }

  public void getGMSMessage(SDBitmap bitmap)
  {
		sdRE.GetUpdateImage(bitmap);   
        
  }
  
}
