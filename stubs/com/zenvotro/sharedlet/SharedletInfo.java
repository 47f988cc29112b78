/* Stand-in for the conference client: what a sharedlet tells the host about itself. */
package com.zenvotro.sharedlet;

import java.util.Vector;

public interface SharedletInfo {
    String getDescription();

    String getMIMEType();

    double getVersion();

    String[] getSupportedDocumentTypes();

    Vector getViewInfos();

    Vector getLogicInfos();
}
