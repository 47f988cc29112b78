/* Stand-in for the conference client: the conference's message streams by name. */
package com.zenvotro.sharedlet;

import com.zenvotro.gxo.GMS_Stream;

import java.util.Hashtable;

public class CommunicationService {
    private Hashtable streams = new Hashtable();

    public GMS_Stream findStream(String name) {
        return (GMS_Stream) streams.get(name);
    }

    public GMS_Stream createStream(String name) {
        GMS_Stream stream = new GMS_Stream();
        streams.put(name, stream);
        return stream;
    }
}
