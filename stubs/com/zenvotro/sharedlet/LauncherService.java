/* Stand-in for the conference client: the launcher service; the view looks it up and calls nothing on it. */
package com.zenvotro.sharedlet;

public class LauncherService {
}
