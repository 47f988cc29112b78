/*
 * Fetches SVG documents, renders them to JPEG with SVGRenderingEngine, and streams the JPEG bytes
 * to the parent through setHHMP0 in 64-byte messages. Two output files, tmpout1.jpg and
 * tmpout2.jpg, take turns. Each render goes into the file not marked newest, under
 * FileSharingControl locks, and is then marked newest and sent. getGMSMessage handles new
 * documents and zoom requests. getMessage handles the event "00", which resends the newest file.
 * currentsize carries the zoom level from one request to the next.
 */
package com.zenvotro.pdasharedlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SVG
{
  //Defining variables
  private FileOutputStream outputfileM = null;

  private DataInputStream  inputM = null;

  private FileInputStream  inputfileS = null;

  private DataInputStream  inputS = null;

  private DataOutputStream outputS = null;


  private int EventMessage = 0;

  private int OpenEventBus = 1;

  private int UpdateImage = 2;

  private int EndofImage = 3;

  private int NoEvent = 0;

  private int MessageLength = 64;

  /**
   * Each message is a 5-byte tag followed by up to 59 data bytes (64 - 5).
   */
  private int DataLength = 59;

  private int TagLength = 5;


  /**
   * M is passed to LockFile while a file is being rendered, S while one is being sent.
   */
  private int M = 1;

  private int S = 2;

  private int N = 0;


 /**
 * define new file status
 */

  private int File1 = 1;

  /**
   * File slot numbers; they are compared against NewFileStatus, where 0 means no file has been
   * marked yet.
   */
  private int File2 = 2;


  private byte mid = 1;

  private byte aid = 1;

  private byte tid = 0;


  private byte[] eid = new byte[2];

  private byte eid1 = (byte)NoEvent;

  private byte eid2 = (byte)NoEvent;

  private byte[] edata = new byte[MessageLength];


 /**
 * define Rendering Info
 */
  private double originalsize = 230;

  /**
   * The JPEG width passed to the renderer. A new document resets it to 230, and each zoom
   * multiplies or divides it by 1.2. Example: 230 becomes 276, then 331.2.
   */
  private double currentsize = 230;


 /**
 * define return result
 */
  private int OK = 1;

  private int NG = 0;


  private FileSharingControl fsc;

  SVGRenderingEngine svgRE;


  protected PAdaptor parent;

  protected byte[] message = new byte[MessageLength];

  protected boolean isChanged = false;

 /**
  * Needs at least five bytes; the header is kept for all later outgoing messages.
  */
 public void getMessage(byte[] message)
  {
    mid = message[0];
    aid = message[1];
    tid = message[2];


    eid1 = message[3];
    eid2 = message[4];

    ReceiveEvent();
  }

 public void ReceiveEvent()
 {
    String request;
    byte[] res = new byte[2];
 /**
 * Viewer Launching Event.
 */
    res[0] = eid1;
    res[1] = eid2;
    // Only the event bytes '0','0' trigger a resend; every other pair is ignored.
    request = new String(res);
    if(request.compareTo("00") == 0){
      InitImage();
    }
 }

  public SVG(PAdaptor par)
  {
    parent = par;

    init_rendering();
  }

  public void init_rendering()
  {
    fsc = new FileSharingControl();
    svgRE = new SVGRenderingEngine();

    // Both slots start unlocked.
    fsc.FreeFile(File1);
    fsc.FreeFile(File2);

    EventMessage = NoEvent;
  }

 /***********************************************
 ***											***
 ***	Initializing Behavior					***
 ***											***
 ************************************************/


  public void InitImage()
  {

 /**
 * Confirm image file status
 */
      System.out.println("new file status : "+fsc.NewFileStatus());

 /**
 * Share Generated Image with Slave
 */
      if(fsc.NewFileStatus() == File1){
        // Sends the newest file; if no file has been marked yet, nothing is sent.
        SendData(File1);
      }
      else if(fsc.NewFileStatus() == File2){
        SendData(File2);
      }

  }

 /***********************************************
 ***											***
 ***	Sending Image File to app.cli.			***
 ***											***
 ************************************************/
  public void SendData(int newfile)
  {

    // Slot 1 or 2 maps to tmpout1.jpg or tmpout2.jpg; any other value sends nothing.
    if(newfile == File2)
    {
      try{

       /**lock newest file. It can be overwritten with other file by writer. **/
        fsc.LockFile(File2, S);
        inputfileS = new FileInputStream("tmpout2.jpg");
        
        try{

        /**Declare updating Image. Next time read and send other file. **/
          SendMessage(OpenEventBus);
          // The receiver sees an opening message, then the image data messages, then a closing
          // message, in that order.
          SendMessage(UpdateImage);
          SendMessage(EndofImage);

          inputfileS.close();	
          fsc.FreeFile(File2);
        }
        catch(IOException e){} 
      }
      catch(IOException e){}
    }
    else if(newfile == File1){
      try{

        /**lock newest file. It can be overwritten with other file by writer. **/
        fsc.LockFile(File1, S);
        inputfileS = new FileInputStream("tmpout1.jpg");

        try{

        /**Declare updating Image. Next time read and send other file.**/
          SendMessage(OpenEventBus);
          SendMessage(UpdateImage);
          SendMessage(EndofImage);

          inputfileS.close();
          fsc.FreeFile(File1);
        }
        catch(IOException e){} 
      }
      catch(IOException e){} 
    } 
  }


  /***********************************************
 ***											***
 ***	Sending File Controll Messages			***
 ***	OpenEventBus(), UpdateImage(),			***
 ***	EndofImage()							***
 ***											***
 ************************************************/

  public int SendMessage(int eventId)
  {

    byte[] msgBufferM1 = new byte[MessageLength];
    byte[] bufferM1 = new byte[DataLength];

    
    try{

      // Reads the open file in chunks of up to 59 bytes. Each chunk goes out in a freshly zeroed
      // 64-byte message, so a short last chunk is padded with zeros. Example: a 130-byte file
      // gives chunks of 59, 59 and 12 bytes. The header carries no count of valid bytes.
      if(eventId == UpdateImage)
      {
        int read = 0;

        while((read = inputfileS.read(bufferM1)) != -1) 
        {
          msgBufferM1 = new byte[MessageLength];

          msgBufferM1[0] = mid;
          msgBufferM1[1] = aid;
          msgBufferM1[2] = tid;
          msgBufferM1[3] = eid1;
          // Byte 4 carries the event id instead of eid2; byte 3 echoes eid1.
          msgBufferM1[4] = (byte)eventId;

          for(int i=0; i<read; i++)
          {
            msgBufferM1[i+TagLength] = bufferM1[i];
          }

          parent.setHHMP0(msgBufferM1);

        }
        return OK;

      }

      else
      {

        msgBufferM1 = new byte[MessageLength];

        msgBufferM1[0] = mid;
        msgBufferM1[1] = aid;
        msgBufferM1[2] = tid;
        msgBufferM1[3] = eid1;
        msgBufferM1[4] = (byte)eventId;
        parent.setHHMP0(msgBufferM1);
        
      }

      // SendMessage returns OK on every path, including after an IOException.
      return OK;

    }
    catch(IOException e)
    {
    }

    return OK;
  }

  

    /**
     * Returns byte 4 of the block read, the same position SendMessage uses for the event id;
     * returns 0 on IOException.
     */
    public int ReceiveMessage()
  {
    byte[] msgBufferS = new byte[1024];
    int result;

    try{
      inputS.read(msgBufferS);
      result = msgBufferS[4];
      return result;
    }
    catch(IOException e)
    {
      System.out.println(e);
    }

    return 0;
  }
  

  public void getGMSMessage(String url)
  {
    // The first character picks the operation: "1" fetches a new document, "2" zooms in, "3" zooms
    // out. The rest of the string is the URL. An empty string throws here.
    String optype = url.substring(0,1);
    String filename = url.substring(1);
    // A file that failed to render is neither marked newest nor sent.
    boolean rendered;

    if(optype.equals("1")) 
    {

    /** Do rendering SVG by new Image **/

    currentsize = originalsize;

    svgRE.GetSVG(filename);
      
      // The output goes into the slot that is not newest: File2 when File1 is newest or none is
      // marked, otherwise File1.
      if(fsc.NewFileStatus() == File1 || fsc.NewFileStatus() == 0){

        fsc.LockFile(File2,M);
        
        rendered = svgRE.SVGRender("tmpout.svg","tmpout2.jpg",currentsize);

        // The slot is unlocked whether or not rendering succeeded.
        fsc.FreeFile(File2);
        if(rendered){
          fsc.MarkNewFile(File2);

          SendData(File2);
        }
      }

      else if(fsc.NewFileStatus() == File2){

        fsc.LockFile(File1,M);

        // This branch downloads the document a second time before rendering.
        svgRE.GetSVG(filename);

        rendered = svgRE.SVGRender("tmpout.svg","tmpout1.jpg",currentsize);

        fsc.FreeFile(File1);
        if(rendered){
          fsc.MarkNewFile(File1);

          SendData(File1);
        }
      }       
    }

    if(optype.equals("2"))
    {
      // The size changes before rendering, so a failed render still leaves the new size for later
      // requests.
      currentsize = currentsize * 1.2;

      // This branch reuses the existing tmpout.svg without fetching.
      if(fsc.NewFileStatus() == File1 || fsc.NewFileStatus() == 0){

        fsc.LockFile(File2,M);
        
        rendered = svgRE.SVGRender("tmpout.svg","tmpout2.jpg",currentsize);

        fsc.FreeFile(File2);
        if(rendered){
          fsc.MarkNewFile(File2);

          SendData(File2);
        }
      }

      else if(fsc.NewFileStatus() == File2){

        fsc.LockFile(File1,M);

        // Unlike the File2 branch, this one downloads again from the given URL before rendering.
        svgRE.GetSVG(filename);

        rendered = svgRE.SVGRender("tmpout.svg","tmpout1.jpg",currentsize);

        fsc.FreeFile(File1);
        if(rendered){
          fsc.MarkNewFile(File1);

          SendData(File1);
        }
      }
    }

    if(optype.equals("3"))
    {
      currentsize = currentsize / 1.2;

      if(fsc.NewFileStatus() == File1 || fsc.NewFileStatus() == 0){

        fsc.LockFile(File2,M);
        
        rendered = svgRE.SVGRender("tmpout.svg","tmpout2.jpg",currentsize);

        fsc.FreeFile(File2);
        if(rendered){
          fsc.MarkNewFile(File2);

          SendData(File2);
        }
      }

      else if(fsc.NewFileStatus() == File2){

        fsc.LockFile(File1,M);

        svgRE.GetSVG(filename);

        rendered = svgRE.SVGRender("tmpout.svg","tmpout1.jpg",currentsize);

        fsc.FreeFile(File1);
        if(rendered){
          fsc.MarkNewFile(File1);

          SendData(File1);
        }
      }
    }
 
  }
}
