/*
 * Drives a test connection to the sharedlet, framing each message as a four-byte big-endian length
 * followed by its ISO-8859-1 bytes and reading replies the same way. Registration and leaving are
 * confirmed not by a reply but by polling the adaptor's Reghash for mid plus "machine".
 */
package com.zenvotro.pdasharedlet;

import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** A PDA for the tests: it speaks length-prefixed HHMP to the sharedlet's port. */
class Pda implements AutoCloseable {
    private final PAdaptor pa;
    private final char mid;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    /** Connects and registers as machine mid with a message of application 3, which nothing handles. */
    Pda(PAdaptor pa, char mid) throws Exception {
        this.pa = pa;
        this.mid = mid;
        // Requires the pda.port system property; the 15-second timeout turns a missing reply into
        // a SocketTimeoutException instead of a hang.
        socket = new Socket("localhost", Integer.getInteger("pda.port"));
        socket.setSoTimeout(15000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send(mid + "3000");
        await(this::registered);
    }

    boolean registered() {
        return pa.Reghash.containsKey(mid + "machine");
    }

    void send(String payload) throws IOException {
        byte[] bytes = payload.getBytes(StandardCharsets.ISO_8859_1);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    byte[] receive() throws IOException {
        // readFully blocks until every declared byte arrives, even when a frame spans several TCP
        // reads.
        byte[] message = new byte[in.readInt()];
        in.readFully(message);
        return message;
    }

    String receiveText() throws IOException {
        return new String(receive(), StandardCharsets.ISO_8859_1);
    }

    /** True when nothing arrives within a second. */
    boolean quiet() throws IOException {
        socket.setSoTimeout(1000);
        try {
            receive();
            return false;
        } catch (SocketTimeoutException e) {
            return true;
        } finally {
            // Restored in finally so later reads keep the 15-second limit.
            socket.setSoTimeout(15000);
        }
    }

    /** Leaves with event 99, then hangs up. */
    public void close() throws Exception {
        if (registered()) {
            send(mid + "3099");
            await(() -> !registered());
        }
        socket.close();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, about 10 seconds in all; the assert fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
