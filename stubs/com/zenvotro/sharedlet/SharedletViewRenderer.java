/* Stand-in for the conference client: what the host draws a view with. */
package com.zenvotro.sharedlet;

public interface SharedletViewRenderer {
}
