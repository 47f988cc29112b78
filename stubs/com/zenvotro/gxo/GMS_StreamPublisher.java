/* Stand-in for the conference client: makes messages and broadcasts them on its stream. */
package com.zenvotro.gxo;

public class GMS_StreamPublisher {
    private GMS_Stream stream;

    GMS_StreamPublisher(GMS_Stream stream) {
        this.stream = stream;
    }

    public GMS_Message createMessage(short type, short priority) throws GXO_Exception {
        return new GMS_TextMessage();
    }

    public void broadcast(GMS_Message message) throws GXO_Exception {
        stream.deliver(message);
    }
}
