package com.zenvotro.pdasharedlet;

import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_StreamSubscriber;
import com.zenvotro.gxo.GMS_TextMessage;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.util.misc.LogManager;

/**
 * Listens to one conference stream and hands each text message to the PAdaptor under one type
 * letter. A null subscriber, left by a failed lookup, is not listened to.
 */
class StreamListener implements GMS_MessageListener
{
    private PdaControlView pcv;
    private char type;

    StreamListener(PdaControlView pcv, GMS_StreamSubscriber ss, char type)
    {
        this.pcv = pcv;
        this.type = type;
        if (ss != null)
        {
            ss.setMessageListener(this);
        }
    }

    public void onMessage(GMS_Message gmsmsg)
    {
        try
        {
            if (gmsmsg instanceof GMS_TextMessage)
            {
                String messagetype = (String) gmsmsg.getProperty("messagetype");
                String username = (String) gmsmsg.getProperty("username");
                String userid = (String) gmsmsg.getProperty("userid");
                pcv.pa.getGMSMessage(messagetype, username, userid, ((GMS_TextMessage) gmsmsg).getText(), type);
            }
        }
        catch (GXO_Exception ex)
        {
            LogManager.err("StreamListener", "Error on message", ex);
        }
    }

    /**
     * Requests get no reply.
     */
    public void onRequest(GMS_Message message, GMS_MessageReplyer replyer)
    {
    }
}
