/* Stand-in for the conference client: the layout service; the view holds a field of this type and calls nothing on it. */
package com.zenvotro.sharedlet;

public class LayoutService {
}
