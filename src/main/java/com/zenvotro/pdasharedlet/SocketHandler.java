/*
 * One thread per accepted socket. It reads frames made of a 4-byte big-endian length followed by
 * that many bytes. It registers itself in the server parent's Reghash under the first payload byte
 * plus "machine" when the second byte is '0' to '3'. Every payload goes to parent.getHHMP.
 * sendHHMP writes frames in the same format back to the peer. The loop ends on a negative length,
 * an empty payload or any exception, such as end of stream, and the socket is then closed.
 */
package com.zenvotro.pdasharedlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketHandler extends Thread
{

    /**
     * Any exception is printed and not rethrown.
     */
    public void sendHHMP(byte[] message)
	{
		try
		{
			// length prefix is the number of bytes that follow
			dataOutput.writeInt(message.length); 
			// Prints the array's identity string, not its contents.
			System.out.println("&&&&&&   "+message);
			dataOutput.write(message);
		}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}
	
    /**
     * Set after each frame is read; null until the first frame arrives.
     */
    public String MACHINEID=null;
	public String APPLICATIONID=null;
	public SocketHandler(TCPServer server, Socket incoming)
	{
		
      this.server = server;
      this.incoming = incoming;
      try
             {
              // If either stream fails to open, the field stays null, and run later fails and
              // closes the socket.
              dataInput = new DataInputStream(this.incoming.getInputStream());
               dataOutput = new DataOutputStream(this.incoming.getOutputStream());
             }
             catch (Exception e)
             {
              e.printStackTrace();
             }
    }

    public void run()
    {
      try
      {
         boolean done = false;
          while (!done)
          {
         	int datalen = dataInput.readInt(); 
            if (datalen < 0)
            {
             done = true;
             continue;
            }
             // A payload shorter than two bytes throws in the String constructors below. That ends
             // the loop through the outer catch, so an empty payload never reaches the len check.
             byte[] value = readPayload(datalen);
            int len = value.length;
            // first byte identifies the machine, second the application
            String sMachine=new String(value,0,1);
            MACHINEID=sMachine+"machine";
            String sApplication=new String(value,1,1);
            // Application characters other than '0' to '3' are not registered, but their payloads
            // are still forwarded.
            if(sApplication.compareTo("0")==0)
            {
            		server.parent.Reghash.put(MACHINEID,this);
            		APPLICATIONID="0AC";
            } 
            else if(sApplication.compareTo("1")==0)
            {
            		server.parent.Reghash.put(MACHINEID,this);
            		APPLICATIONID="1AC";
            }	
            	 else if(sApplication.compareTo("2")==0)
            {
            		server.parent.Reghash.put(MACHINEID,this);
            		APPLICATIONID="2AC";
            }
            	else if(sApplication.compareTo("3")==0)
            {
            		server.parent.Reghash.put(MACHINEID,this);
            		APPLICATIONID="3AC";
            } 

            if(len!=0)
            {
              // Passes the whole payload, header bytes included.
              server.parent.getHHMP(value,len);
            }
            else
            {
             done = true;
            }
          }
      }
      catch (Exception e)
      {
        e.printStackTrace();
     }
      finally
      {
        try
        {
          incoming.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
  }

    private byte[] readPayload(int datalen) throws IOException
    {
      // The buffer starts at 4096 bytes at most and doubles only as data arrives, so a large
      // declared length is not allocated up front. Example: 10000 grows 4096 to 8192 to 10000.
      byte[] value = new byte[Math.min(datalen, 4096)];
      int len = 0;
      while (len < datalen)
      {
        if (len == value.length)
        {
          // The long arithmetic keeps the doubling from overflowing int for lengths near
          // Integer.MAX_VALUE.
          byte[] grown = new byte[(int) Math.min((long) datalen, 2L * value.length)];
          System.arraycopy(value, 0, grown, 0, len);
          value = grown;
        }
        int n = dataInput.read(value, len, value.length - len);
        if (n == -1)
        {
          break;
        }
        len += n;
      }
      // If the stream ends early, only the bytes that arrived are returned.
      if (len < value.length)
      {
        byte[] trimmed = new byte[len];
        System.arraycopy(value, 0, trimmed, 0, len);
        value = trimmed;
      }
      return value;
    }
        /**
         * Set in the constructor and used by run and sendHHMP.
         */
        protected Socket incoming;
        protected TCPServer server;
        protected DataInputStream dataInput;
        protected DataOutputStream dataOutput;	
}
