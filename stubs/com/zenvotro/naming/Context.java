/* Stand-in for the conference client: names bound by the start, null for any other name. */
package com.zenvotro.naming;

import java.util.Hashtable;

public class Context {
    private Hashtable bindings = new Hashtable();

    public void bind(String name, Object value) {
        bindings.put(name, value);
    }

    public Object lookup(String name) {
        return bindings.get(name);
    }
}
