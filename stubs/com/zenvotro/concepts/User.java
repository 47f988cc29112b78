/* Stand-in for the conference client: a conference user. */
package com.zenvotro.concepts;

public class User {
    private UserID id;

    public User(String name) {
        id = new UserID(name);
    }

    public UserID getUserID() {
        return id;
    }
}
