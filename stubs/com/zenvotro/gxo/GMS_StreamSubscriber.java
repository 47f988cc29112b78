/* Stand-in for the conference client: hands its stream's messages to one listener. */
package com.zenvotro.gxo;

public class GMS_StreamSubscriber {
    GMS_MessageListener listener;

    public void setMessageListener(GMS_MessageListener listener) {
        this.listener = listener;
    }
}
