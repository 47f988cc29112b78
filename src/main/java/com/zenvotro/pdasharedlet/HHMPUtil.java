package com.zenvotro.pdasharedlet;

/**
 *  This Class Should be used when we get bytes as odata bytes.
 * This class use these funcitons
 * 1) GenerateHHMPmessage- A tag is generated and contatenated with the original odata
 * 2) ByteToInt- Reads a three byte value from a tagged bytestream.
 * 3) IntToByte - This function is used for the cases where odata is an integer.
 */

class HHMPUtil {



   /**
    * Every message starts with a five-byte tag: machine, application, topic and two event bytes.
    * The payload begins at index 5.
    */
   private int taglength = 5;

/**
* This function generates a tagged Bytestream from a bytestream and returns it.
* param byte machineID used by the first byte of the tag
* param byte applicationID used by the second byte of the tag
* param byte topicID used by the third byte of the tag
* param byte eventID1 used by the fourth byte of the tag
* param byte eventID2 used by the fifth byte of the tag
* param byte[] odata is the packet on which the header is to be generated
* param int length of originaldata.
 * return a tagged byteArray
   */

   public byte[] GenerateHHMPmessage (byte machineID, byte applicationID, byte topicID, byte eventID1, byte eventID2, byte[] odata , int length){
   // The result is length + 5 bytes, and odata must hold at least length bytes. A length of 0
   // yields the tag alone.
   byte tdata [] =new byte[length + taglength] ;
   tdata[0] = machineID;
   tdata[1] = applicationID;
   tdata[2] = topicID;
   tdata[3] = eventID1;
   tdata[4] = eventID2;

   for (int i = 0; i < length; i++)
   	{
   	 tdata [i+taglength] = odata [i];
   	 }


   return tdata;
   }


/**
* This function should generate a tagged byte stream attached with
* tag added to  converted x and y co -ordinates .
* @param machineID byte
* @param applicationID byte
* @param topicID byte
* @param eventID1 byte
* @param eventID2 byte
* @param x int
* @param y int
* @return byte[]
*/

 public byte[] GenerateHHMPmessage(byte machineID, byte applicationID, byte topicID, byte eventID1, byte eventID2, int x, int y , int length){
 		 // Fields 5 to 10 are always written, so length must be at least 6. Any extra length stays
 		 // as zero bytes after y.
 		 byte tdata [] =new byte[length + taglength];
        tdata[0] = machineID;
        tdata[1] = applicationID;
        tdata[2] = topicID;
        tdata[3] = eventID1;
        tdata[4] = eventID2;
 	// x and y keep only their low 24 bits, high byte first: x = 300 becomes 0, 1, 44.
 	tdata[5] = IntToByte (x)[0];
 	tdata[6] = IntToByte (x)[1];
 	tdata[7] = IntToByte (x)[2];
 	tdata[8] = IntToByte (y)[0];
 	tdata[9] = IntToByte (y)[1];
 	tdata[10] = IntToByte (y)[2];

        return tdata;

            }




/**
 * When the data returned is an array of pixels the we generate a HHMP message
 * as follows :<br>
 * 1) truncate the alpha bit and use only the rgb bits in each of the pixels<br>
 * 2) generate a three byte bytestream for rgb of a single pixel<br>
 * 3)Contatenate all the bytestreams into one single stream<br>
 * @param machineID byte
 * @param applicationID byte
 * @param topicID byte
 * @param eventID1 byte
 * @param eventID2 byte
 * @param pixels int[]
 * @param length int
 * @return byte[]
 */
 public byte[] GenerateHHMPmessage(byte machineID, byte applicationID, byte topicID, byte eventID1, byte eventID2, int pixels[], int length){
                 System.out.println (" 0pixel genereate message started");
                  // Each pixel takes three bytes after the tag, so 100 pixels give 305 bytes.
                  byte tdata [] =new byte[length*3 + taglength];
                  byte pixelbytes [];
        tdata[0] = machineID;
		tdata[1] = applicationID;
		tdata[2] = topicID;
		tdata[3] = eventID1;
		tdata[4] = eventID2;

         System.out.println (" 1pixel genereate message started");
  		pixelbytes = PixelsToBytes (pixels,length);
  		System.out.println (" 2pixel genereate message started");
  		 	for (int i = 0; i < (3 * length) ; i++)
   			{
   	 			tdata [i+taglength] = pixelbytes [i];
   			}

      for (int i = 0; i < length && i + 3 < pixelbytes.length; i+=3000)
     	         	{
   			System.out.println ("HHMP bytes are, "+ pixelbytes  [i+0] +" "+ pixelbytes  [i+1]+" "+pixelbytes  [i+2]+" "+pixelbytes  [i+3]);
   			}

          for (int i = 0; i < length; i+=3000)
     	         	{
   			System.out.println ("return bytes are, "+ tdata  [i+0] +" "+ tdata  [i+1]+" "+tdata  [i+2]+" "+tdata  [i+3]);
   			}


   	return tdata;
  }






   /**
    * Alpha is dropped, so 0xFF336699 becomes 0x33, 0x66, 0x99. Values above 127 come out as
    * negative bytes, e.g. 0xCC as -52.
    */
   public byte[] PixelsToBytes (int pixels[], int length)
   {
   System.out.println (" 5pixel genereate message started");
   byte tdata [] =new byte[length*3];
   	for (int i =0; i < length; i++)
   	{
   		tdata [i*3+0] = (byte) (pixels [i] >> 16 & 0xFF);
   		tdata [i*3+1] = (byte) (pixels [i] >> 8 & 0xFF);
   		tdata [i*3+2] = (byte) (pixels [i] & 0xFF);
     }
     System.out.println ("7 pixel genereate message started");
   	return tdata;
   }

   /**
    * Reads length * height pixels, so bytepixels needs 3 * length * height bytes. The resulting
    * pixels have an alpha of zero.
    */
   public int[] BytesToPixels (byte bytepixels[], int length, int height)
   {
   	int intpixels[] = new int [length*height];
   	for (int i = 0; i < length*height; i++)
   	{
   			// The masks undo sign extension: -52 << 16 is 0xFFCC0000, which is masked to
   			// 0x00CC0000.
   			intpixels [i] = (0xff0000 & (bytepixels  [i*3+0] << 16)) + (0xff00 & (bytepixels [i*3+1] << 8)) + (0xff & ((bytepixels [i*3+2])));
   	}
   	return intpixels;
   }


/**
* @param odata int
* @return byte[]
*/
   public byte[] IntToByte (int odata)
   {
   	byte abyte [] =new byte[3];

   	abyte [0] =(byte) (odata >> 16 & 0xFF);
   	abyte [1] =(byte) (odata >> 8 & 0xFF);
   	abyte [2] =(byte) (odata & 0xFF);
   	return abyte;
   }

/**
* This function is used to get the
* three byte x and y  co -ordinate values
* @param odata byte[]
* @param start int
* @return int
*/
public int ByteToInt (byte odata[], int start) {
	return (0xff0000 & (odata  [start+0] << 16)) +
	(0xff00 & (odata [start+1] << 8)) +
	(0xff & ((odata [start+2])));

}


}
