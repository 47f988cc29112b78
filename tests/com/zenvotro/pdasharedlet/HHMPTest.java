/*
 * Checks the HHMP codec directly, with no host or sockets: HHMPconverter splitting a text tag into
 * fields and joining it back, GenerateHHMPmessage putting a five-byte tag before its payload, and
 * the HHMPUtil helpers between pixels, ints and byte triplets.
 */
package com.zenvotro.pdasharedlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/** Job 13: the HHMP tag layout and codec. */
public class HHMPTest {
    private final HHMPUtil util = new HHMPUtil();

    @Test
    public void converterSplitsTheTagAndJoinsItAgain() {
        // The first three characters become mid, aid and tid, one each, the next two the eid and
        // the rest the edata, so 1, 2, 3, 90 and "event data"; joining the table must give the
        // same bytes back.
        byte[] message = "12390event data".getBytes();
        Hashtable plain = new HHMPconverter().HHMPtoplain(message, message.length);
        assertEquals("1 2 3 90 event data", plain.get("mid") + " " + plain.get("aid") + " " + plain.get("tid") + " "
                + plain.get("eid") + " " + plain.get("edata"));
        assertArrayEquals(message, new HHMPconverter().plaintoHHMP(plain));
    }

    @Test
    public void generatedMessagesStartWithTheFiveByteTag() {
        // The length argument caps the payload bytes after the tag: 2 of "abc" gives a and b, and
        // 0 gives the tag alone.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 'a', 'b'},
                util.GenerateHHMPmessage((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, "abc".getBytes(), 2));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5},
                util.GenerateHHMPmessage((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, new byte[0], 0));
        // x and y take three bytes each, high byte first, and keep only their low 24 bits.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 0, 1, 44, 0, 0, 80},
                util.GenerateHHMPmessage((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, 300 + (1 << 24), 80, 6));
        // Each pixel becomes three bytes with its alpha dropped, so 0xFF336699 gives 33 66 99.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 0x33, 0x66, (byte) 0x99, 0, 0, (byte) 0xCC},
                util.GenerateHHMPmessage((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5,
                        new int[] {0xFF336699, 0xCC}, 2));
    }

    @Test
    public void bytesBackToNumbersWithoutSignOrAlpha() {
        int[] pixels = {0xFF336699, 0x00CCDDEE};
        // The round trip gives 0x336699, so alpha is not restored; IntToByte and ByteToInt also
        // keep only three bytes, ByteToInt reading them from the given offset.
        assertArrayEquals(new int[] {0x336699, 0xCCDDEE}, util.BytesToPixels(util.PixelsToBytes(pixels, 2), 2, 1));
        assertArrayEquals(new byte[] {(byte) 0xCC, (byte) 0xDD, (byte) 0xEE}, util.IntToByte(0x7FCCDDEE));
        assertEquals(0xCCDDEE, util.ByteToInt(new byte[] {0, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE}, 1));
    }
}
