/* Stand-in for the conference client: the checked error of the message streams. */
package com.zenvotro.gxo;

public class GXO_Exception extends Exception {
    public GXO_Exception(String message) {
        super(message);
    }
}
