/* Stand-in for the conference client: renders a view as its AWT component, which the host places in its window. */
package com.zenvotro.sharedlet;

import java.awt.Component;

public class JavaViewRenderer implements SharedletViewRenderer {
    private Component component;

    public JavaViewRenderer(SharedletView view, Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }
}
