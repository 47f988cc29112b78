/* Stand-in for the conference client: the local user's capabilities in each sharedlet, granted by role or one at a time. */
package com.zenvotro.sharedlet;

import com.zenvotro.concepts.UserID;

import java.util.Hashtable;
import java.util.Vector;

public class CapabilitiesManager {
    private Hashtable sharedlets = new Hashtable();
    private Hashtable granted = new Hashtable();
    private Vector listeners = new Vector();

    public void addSharedlet(String mime, SharedletRCUtil info) {
        sharedlets.put(mime, info);
        granted.put(mime, new Hashtable());
    }

    public void addCapabilityListener(CapabilityListener listener) {
        listeners.addElement(listener);
    }

    public Hashtable getModeratableElements(String mime) {
        return ((SharedletRCUtil) sharedlets.get(mime)).getModeratable();
    }

    public boolean isCapable(String mime, String capability) {
        return Boolean.TRUE.equals(((Hashtable) granted.get(mime)).get(capability));
    }

    /** Grants the role's capabilities and takes away the sharedlet's others. */
    public void setRole(String mime, String role) {
        SharedletRCUtil info = (SharedletRCUtil) sharedlets.get(mime);
        String roleCapabilities = info.getRoleCapabilities(role);
        for (String capability : info.getCapabilities().split(",")) {
            setCapability(mime, capability, ("," + roleCapabilities + ",").contains("," + capability + ","));
        }
        for (CapabilityListener listener : listeners(mime)) {
            listener.roleChanged(role);
        }
    }

    public void setCapability(String mime, String capability, boolean value) {
        ((Hashtable) granted.get(mime)).put(capability, value);
        for (CapabilityListener listener : listeners(mime)) {
            listener.capabilityChanged(capability, value);
        }
    }

    public void setRemoteCapability(String mime, String capability, boolean value, UserID user) {
        for (CapabilityListener listener : listeners(mime)) {
            listener.remoteCapabilityChanged(capability, value, user);
        }
    }

    private Vector<CapabilityListener> listeners(String mime) {
        Vector<CapabilityListener> found = new Vector<CapabilityListener>();
        for (Object listener : listeners) {
            if (((CapabilityListener) listener).getSharedletMIME().equals(mime)) {
                found.addElement((CapabilityListener) listener);
            }
        }
        return found;
    }
}
