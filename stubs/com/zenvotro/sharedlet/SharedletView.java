/* Stand-in for the conference client: a view of a sharedlet that the host shows. */
package com.zenvotro.sharedlet;

public interface SharedletView {
    String getID();

    SharedletViewRenderer getRenderer(String renderer);

    void activate();

    void deactivate();
}
