package com.zenvotro.pdasharedlet;

/**
 * Callbacks for parsed Jabber message, presence and info-query stanzas. Tags the parser does not
 * handle arrive through unsupportedTag together with their namespace.
 */
public interface IJabberClient {
    /**
     * Called when a message is received
     * @param from
     * @param to
     * @param type
     * @param subject
     * @param body
     */
    public void msgReceived(String from, String to, String type, String subject, String body);

    /**
    * Called when a presence tag is received
    */

    public void presenceReceived(String from, String to, String type, String show, String status, String priority, String lang, String id);


    public void infoQueryReceived(String from, String to, String type, String id, String queryClass, String feature, String lang);



    public void rawXML(String xmlString);
    public void unsupportedTag(String string, String namespace);
    public void error(String errMsg);
    public void connectionClosed();
}
