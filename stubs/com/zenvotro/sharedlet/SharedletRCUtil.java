/* Stand-in for the conference client: records a sharedlet's capabilities, moderatable elements and roles for the host. */
package com.zenvotro.sharedlet;

import java.util.Hashtable;

public class SharedletRCUtil {
    private String capabilities = "";
    private Hashtable moderatable = new Hashtable();
    private Hashtable roles = new Hashtable();

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setModeratable(String element, String capabilities) {
        moderatable.put(capabilities, element);
    }

    public void setRole(String role, String capabilities, String views, String moderatables) {
        roles.put(role, capabilities);
    }

    public String getCapabilities() {
        return capabilities;
    }

    /** Element names, keyed by the capabilities they moderate. */
    public Hashtable getModeratable() {
        return moderatable;
    }

    /** The role's capabilities, separated by commas, or null for an unknown role. */
    public String getRoleCapabilities(String role) {
        return (String) roles.get(role);
    }
}
