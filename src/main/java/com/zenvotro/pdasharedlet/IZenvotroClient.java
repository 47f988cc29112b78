/*
 * Callbacks for sender-tagged messages, raw XML, unsupported tags with namespace, errors and
 * closed connections.
 */
package com.zenvotro.pdasharedlet;

public interface IZenvotroClient
{
	public void	zenvotroMsgReceived	(String from, String text);

	public void	rawXML				(String xmlString);
	public void unsupportedTag		(String tag, String namespace);
	public void error				(String errMsg);
	public void connectionClosed	();

}
