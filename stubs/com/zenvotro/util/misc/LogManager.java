/* Stand-in for the conference client: its log, printed. */
package com.zenvotro.util.misc;

public class LogManager {
    public static void log(String source, String message) {
        System.out.println("[" + source + "] " + message);
    }

    public static void err(String source, String message, Throwable error) {
        System.err.println("[" + source + "] " + message + ": " + error);
    }
}
