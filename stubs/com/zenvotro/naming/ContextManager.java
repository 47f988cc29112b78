/* Stand-in for the conference client: the one naming context of this process. */
package com.zenvotro.naming;

public class ContextManager {
    private static final Context initial = new Context();

    public static Context getInitialContext() {
        return initial;
    }
}
