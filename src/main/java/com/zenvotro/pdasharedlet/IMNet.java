package com.zenvotro.pdasharedlet;

import java.util.Hashtable;

/**
 * Instant messages from PDAs (application id 0): the event data goes to the conference as a text
 * chat from the user "PDA" plus the machine id.
 */
public class IMNet
{
    protected PAdaptor parent;

    public IMNet(PAdaptor parent)
    {
        this.parent = parent;
    }

    public void getMessage(Hashtable h)
    {
        String mid = (String) h.get("mid");
        parent.pcv.broadcastMessage("textchat", "PDA" + mid, mid + "machine", (String) h.get("edata"), mid);
    }
}
