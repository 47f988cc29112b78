/* Stand-in for the conference client: names one view of a sharedlet and where it goes. */
package com.zenvotro.sharedlet;

public class SharedletViewInfoImpl {
    private String id;
    private JavaViewConstraints constraints;

    public SharedletViewInfoImpl(String id, JavaViewConstraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }

    public String getID() {
        return id;
    }

    public JavaViewConstraints getConstraints() {
        return constraints;
    }
}
