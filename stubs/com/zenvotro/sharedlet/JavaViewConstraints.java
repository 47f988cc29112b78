/* Stand-in for the conference client: the area of the host's window where a Java view goes. */
package com.zenvotro.sharedlet;

public class JavaViewConstraints {
    private String area;

    public JavaViewConstraints(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }
}
