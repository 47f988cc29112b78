/* Stand-in for the conference client: a stream message that carries a text. */
package com.zenvotro.gxo;

public class GMS_TextMessage extends GMS_Message {
    private String text;

    public void setText(String text) throws GXO_Exception {
        this.text = text;
    }

    public String getText() throws GXO_Exception {
        return text;
    }
}
