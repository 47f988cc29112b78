/* Stand-in for the conference client: a user's id, equal to any id of the same name. */
package com.zenvotro.concepts;

public class UserID {
    private String name;

    public UserID(String name) {
        this.name = name;
    }

    public boolean equals(Object other) {
        return other instanceof UserID && ((UserID) other).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
