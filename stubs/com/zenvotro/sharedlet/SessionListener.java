/* Stand-in for the conference client: told when users join or leave the session. */
package com.zenvotro.sharedlet;

public interface SessionListener {
    void userJoined(SessionEvent event);

    void userLeft(SessionEvent event);
}
