/*
 * Translates HHMP messages between bytes and a Hashtable of strings keyed mid, aid, tid, eid and
 * edata. Decoding cuts fixed byte positions, while encoding joins the strings in the same order,
 * so field widths then depend only on the strings.
 */
package com.zenvotro.pdasharedlet;

import java.util.Hashtable;

public class HHMPconverter
{

    protected byte[] machineID 		= new byte[1];
    protected byte[] applicationID 	= new byte[1];
    protected byte[] topicID 		= new byte[1];
    protected byte[] eventID 		= new byte[2];


public HHMPconverter(){
		super();
	}



/**
 * Bytes 0, 1 and 2 give mid, aid and tid, bytes 3 and 4 give eid, and bytes 5 to size-1 give
 * edata, so size 8 yields three edata bytes.
 */
public Hashtable HHMPtoplain (byte[] odata, int size )

    {

	Hashtable hash_str = new Hashtable ();

	String str_machineID = new String (odata, 0, 1);
	String str_applicationID = new String (odata, 1 ,1);
	String str_topicID = new String (odata, 2 ,1);
	String str_eventID = new String (odata, 3 , 2);
	String str_eventdata = new String (odata, 5 , size - 5);

	hash_str.put ("mid" , str_machineID );
	hash_str.put ("aid" , str_applicationID );
	hash_str.put ("tid" , str_topicID);
	hash_str.put ("eid" , str_eventID);
	hash_str.put ("edata" , str_eventdata);

	return hash_str;

    }



public byte[] plaintoHHMP(Hashtable h)

    {

	String str_machineID = (String) h.get("mid");
	String str_applicationID = (String) h.get("aid");
	String str_topicID = (String) h.get("tid");
	String str_eventID = (String) h.get("eid");
	String str_eventdata = (String) h.get("edata");
	String str_hhmp = str_machineID.concat(str_applicationID).concat(str_topicID).concat(str_eventID).concat(str_eventdata);

	return str_hhmp.getBytes();


    }


}
