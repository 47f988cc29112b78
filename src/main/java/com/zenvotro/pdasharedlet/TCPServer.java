package com.zenvotro.pdasharedlet;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Listens for PDAs on TCP port 5000, or on the port the system property pda.port names, and starts
 * a SocketHandler for each connection. The port is bound in the constructor, so PDAs can connect
 * as soon as the PAdaptor is built.
 */
public class TCPServer extends Thread
{
    protected PAdaptor parent;
    protected ServerSocket serverSocket;

    public TCPServer(PAdaptor parent)
    {
        this.parent = parent;
        try
        {
            serverSocket = new ServerSocket(Integer.getInteger("pda.port", 5000));
            System.out.println("[PDA-ADAPTOR] Listening for PDAs on port " + serverSocket.getLocalPort());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void run()
    {
        try
        {
            while (true)
            {
                new SocketHandler(this, serverSocket.accept()).start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
