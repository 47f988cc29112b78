/* Stand-in for the conference client: told when the capabilities or role of the sharedlet it names change. */
package com.zenvotro.sharedlet;

import com.zenvotro.concepts.UserID;

public interface CapabilityListener {
    String getSharedletMIME();

    void capabilityChanged(String capability, boolean value);

    void remoteCapabilityChanged(String capability, boolean value, UserID user);

    void roleChanged(String role);
}
