/* Stand-in for the conference client: a named message stream kept in memory; a broadcast reaches every subscriber's listener. */
package com.zenvotro.gxo;

import java.util.Vector;

public class GMS_Stream {
    private Vector subscribers = new Vector();

    public GMS_StreamPublisher createPublisher() {
        return new GMS_StreamPublisher(this);
    }

    public GMS_StreamSubscriber createSubscriber() {
        GMS_StreamSubscriber subscriber = new GMS_StreamSubscriber();
        subscribers.addElement(subscriber);
        return subscriber;
    }

    void deliver(GMS_Message message) {
        for (Object subscriber : subscribers.toArray()) {
            GMS_MessageListener listener = ((GMS_StreamSubscriber) subscriber).listener;
            if (listener != null) {
                listener.onMessage(message);
            }
        }
    }
}
