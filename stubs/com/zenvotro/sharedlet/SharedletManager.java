/* Stand-in for the conference client: the loaded sharedlets, by the MIME type of their info. */
package com.zenvotro.sharedlet;

import java.util.Hashtable;

public class SharedletManager {
    private Hashtable infos = new Hashtable();
    private Hashtable sharedlets = new Hashtable();

    public void addSharedlet(SharedletInfo info, Object sharedlet) {
        infos.put(info.getMIMEType(), info);
        sharedlets.put(info, sharedlet);
    }

    public SharedletInfo getInfo(String mime) {
        return (SharedletInfo) infos.get(mime);
    }

    public Object getSharedlet(SharedletInfo info) {
        return sharedlets.get(info);
    }
}
