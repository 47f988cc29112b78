/* Stand-in for the conference client: a stream message with named properties. */
package com.zenvotro.gxo;

import java.util.Hashtable;

public class GMS_Message {
    private Hashtable properties = new Hashtable();

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }
}
