/*
 * Callbacks for received data given as two strings, errors and closing.
 */
package com.zenvotro.pdasharedlet;

public interface IZenvotroConnectionClient
{

	public void	dataReceived	(String to, String from);


	public void error				(String errMsg);
	public void connectionClosed	();

}
