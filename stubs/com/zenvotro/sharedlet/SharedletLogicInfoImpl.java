/* Stand-in for the conference client: names the session logic of a sharedlet. */
package com.zenvotro.sharedlet;

public class SharedletLogicInfoImpl {
    private String id;

    public SharedletLogicInfoImpl(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
