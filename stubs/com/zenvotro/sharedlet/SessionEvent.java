/* Stand-in for the conference client: a user joining or leaving; the source is the User. */
package com.zenvotro.sharedlet;

import com.zenvotro.concepts.User;

import java.util.EventObject;

public class SessionEvent extends EventObject {
    public SessionEvent(User user) {
        super(user);
    }
}
