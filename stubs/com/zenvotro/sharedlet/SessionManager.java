/* Stand-in for the conference client: the session's participants by name. */
package com.zenvotro.sharedlet;

import com.zenvotro.concepts.User;

import java.util.Hashtable;
import java.util.Vector;

public class SessionManager {
    private Hashtable participants = new Hashtable();
    private Vector listeners = new Vector();

    public void addSessionListener(SessionListener listener) {
        listeners.addElement(listener);
    }

    public Hashtable getParticipants() {
        return participants;
    }

    public void join(String name) {
        User user = new User(name);
        participants.put(name, user);
        for (Object listener : listeners.toArray()) {
            ((SessionListener) listener).userJoined(new SessionEvent(user));
        }
    }

    public void leave(String name) {
        User user = (User) participants.remove(name);
        for (Object listener : listeners.toArray()) {
            ((SessionListener) listener).userLeft(new SessionEvent(user));
        }
    }
}
