/* Stand-in for the conference client: receives the messages of a stream subscriber. */
package com.zenvotro.gxo;

public interface GMS_MessageListener {
    void onMessage(GMS_Message message);

    void onRequest(GMS_Message message, GMS_MessageReplyer replyer);
}
