/*
 * Callbacks for a received message string, an error, and closing.
 */
package com.zenvotro.pdasharedlet;

public interface IConnectionClient
{

	public void	dataReceived	(String HHmpMsg);


	public void error				(String errMsg);
	public void connectionClosed	();

}
