/*
 * Runs the PDA sharedlet end to end: one ConferenceClient host is built for the whole class, and
 * each test plays PDAs over TCP with Pda, feeds conference input through host.handle, and checks
 * what the PDA receives, what the view's controls show and what was printed. All tests share that
 * host, its PAdaptor and the files it writes, so state carries over: job 5's renders feed job 6,
 * job 7's layout switch feeds jobs 8 and 9. The system property pda.port must name the port the
 * PAdaptor listens on.
 */
package com.zenvotro.pdasharedlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvotro.client.ConferenceClient;
import com.zenvotro.concepts.UserID;
import com.zenvotro.sharedlet.CapabilitiesManager;
import com.zenvotro.sharedlet.JavaViewRenderer;
import com.zenvotro.sharedlet.SharedletViewInfoImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test a job, on the view as the start builds it in the stand-in host. They run in name order:
 * job 7 leaves the SD view on, which jobs 8 and 9 need.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    static final String MIME = "application/x-sharedlet-adaptor";
    /**
     * Collects all of System.out from the start of the class; LogManager.err writes to System.err,
     * so its lines are not here.
     */
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static ConferenceClient host;
    static Path dir;

    /**
     * System.out is swapped before the host is built so the lines printed while the view is built
     * and activated, which job 2 checks, are caught; the console still gets everything,
     * autoflushed.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public synchronized void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                log.write(b, off, len);
            }

            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }
        }, true));
        host = new ConferenceClient("Host");
        dir = Files.createTempDirectory("pda");
    }

    /**
     * Searches all output since startHost, so an earlier test's text matches too; negative checks
     * need text only this test could print, such as PDA3.
     */
    static boolean logged(String text) {
        return log.toString().contains(text);
    }

    static Object field(String name) throws Exception {
        return field(host.view, name);
    }

    /**
     * Reflection reads the view's private buttons and user list.
     */
    static Object field(PdaControlView view, String name) throws Exception {
        Field field = PdaControlView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    static PAdaptor pa() {
        return host.view.pa;
    }

    @Test
    public void job01RegistrationAndRoles() {
        PdaSharedletInfo info = host.info;
        assertEquals("Session Document Navigator", info.getDescription());
        assertEquals(MIME, info.getMIMEType());
        assertEquals(1.1, info.getVersion(), 0);
        assertArrayEquals(new String[] {"*"}, info.getSupportedDocumentTypes());
        SharedletViewInfoImpl view = (SharedletViewInfoImpl) info.getViewInfos().get(0);
        assertEquals("PDA " + "control", view.getID() + " " + view.getConstraints().getArea());
        assertTrue(info.getLogicInfos().get(0) instanceof PdaSessionLogicInfo);
        assertEquals("Application Control", info.getModeratable().get("1:start"));

        // A fresh manager leaves the host's grants untouched; setRole grants the role's
        // capabilities and takes the rest, and got lists them in fixed order, so Participant gives
        // ",1:start" and substring(1) drops the comma, which needs each role to grant one.
        CapabilitiesManager granted = new CapabilitiesManager();
        granted.addSharedlet(MIME, info);
        String[][] roles = {{"Participant", "1:start"}, {"Moderator", "1:start,take,give"},
                {"Host", "1:start,take,give,moderate"}};
        for (String[] role : roles) {
            granted.setRole(MIME, role[0]);
            String got = "";
            for (String capability : new String[] {"1:start", "take", "give", "moderate"}) {
                got += granted.isCapable(MIME, capability) ? "," + capability : "";
            }
            assertEquals(role[0], role[1], got.substring(1));
        }
    }

    @Test
    public void job02ViewStart() throws Exception {
        assertSame(host.view, ((JavaViewRenderer) host.view.getRenderer("application/java")).getComponent());
        assertNull(host.view.getRenderer("text/html"));
        assertTrue(logged("Visible Moderatable Element: Application Control"));
        assertTrue(logged("PDA view activated"));
        assertTrue(((JButton) field("m_promoteButton")).isEnabled());
        // The adaptor registers a PDA while the view is active; deactivation is checked only after
        // that PDA has gone.
        try (Pda pda = new Pda(pa(), '2')) {
            assertTrue(pda.registered());
        }
        host.view.deactivate();
        assertTrue(logged("PDA view deactivated"));
    }

    @Test
    public void job03PdaConnectsAndLeaves() throws Exception {
        try (Pda pda = new Pda(pa(), '3')) {
            assertTrue(pa().Reghash.get("3machine") instanceof SocketHandler);
            // Event 99 wins over application id 0: the PDA leaves, and no instant message goes out.
            pda.send("30099not an instant message");
            Pda.await(() -> !pda.registered());
            // A layout change reaches every registered PDA (job 7), so silence here shows the PDA
            // that left is no longer sent to.
            host.handle("send application/x-sharedletservice-layout application/x-sharedlet-garnetsvg");
            assertTrue(pda.quiet());
            assertFalse(logged("private text from PDA3"));
        }
        // A PDA that hangs up gets its connection closed.
        try (Socket socket = new Socket("localhost", Integer.getInteger("pda.port"))) {
            socket.setSoTimeout(15000);
            socket.shutdownOutput();
            assertEquals(-1, socket.getInputStream().read());
        }
    }

    @Test
    public void job04InstantMessage() throws Exception {
        try (Pda pda = new Pda(pa(), '4')) {
            // Application id 0 makes this an instant message, broadcast as text chat from PDA4
            // that the host prints on the private stream; the PDA's handler thread delivers it,
            // hence await.
            pda.send("40000hello conference");
            Pda.await(() -> logged("private text from PDA4: hello conference"));
        }
    }

    /** Receives OpenEventBus, the UpdateImage chunks and EndofImage; gives the JPEG as written. */
    static byte[] receiveImage(Pda pda, String tag, String file) throws Exception {
        byte[] open = pda.receive();
        // Each image message is 64 bytes; the open message's fifth byte is 1 and each chunk's 2,
        // so the first other value ends the loop.
        assertEquals(64, open.length);
        assertEquals(tag + "\1", new String(open, 0, 5, "ISO-8859-1"));
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        for (byte[] chunk = pda.receive(); chunk[4] == 2; chunk = pda.receive()) {
            assertEquals(64, chunk.length);
            image.write(chunk, 5, 59);
        }
        byte[] jpeg = Files.readAllBytes(new File(file).toPath());
        // A chunk holds 59 data bytes after its tag, so the last may run past the file's end and
        // only the file's length is compared.
        assertArrayEquals(jpeg, Arrays.copyOf(image.toByteArray(), jpeg.length));
        return jpeg;
    }

    static int width(byte[] jpeg) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth();
    }

    @Test
    public void job05SvgShownOnPda() throws Exception {
        Path svg = dir.resolve("page.svg");
        Files.writeString(svg, "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='50'>"
                + "<rect width='100' height='50' fill='blue'/></svg>");
        try (Pda pda = new Pda(pa(), '5')) {
            host.handle("send application/x-sharedlet-garnetsvg 1" + svg.toUri());
            assertEquals(230, width(receiveImage(pda, "\1\1\0\0", "tmpout2.jpg")));
            // Zooming renders into the other file each time: in by 1.2, then out again.
            host.handle("send application/x-sharedlet-garnetsvg 2");
            // 230 × 1.2 = 276, written to tmpout1.jpg; zooming out gives 230 again in tmpout2.jpg.
            assertEquals(276, width(receiveImage(pda, "\1\1\0\0", "tmpout1.jpg")));
            host.handle("send application/x-sharedlet-garnetsvg 3");
            assertEquals(230, width(receiveImage(pda, "\1\1\0\0", "tmpout2.jpg")));
            // A page that fails to render is not sent, and stays out of job 6.
            Path bad = dir.resolve("bad.svg");
            Files.writeString(bad, "<svg xmlns='http://www.w3.org/2000/svg'><rect");
            host.handle("send application/x-sharedlet-garnetsvg 1" + bad.toUri());
            assertTrue(pda.quiet());
        }
    }

    @Test
    public void job06PdaAsksForSvgImage() throws Exception {
        try (Pda pda = new Pda(pa(), '6')) {
            // The reply echoes the request's first four bytes; it must be the 230-wide tmpout2.jpg
            // job 5 left, which job 5's failed page did not replace.
            pda.send("61000");
            assertEquals(230, width(receiveImage(pda, "6100", "tmpout2.jpg")));
        }
    }

    @Test
    public void job07ViewChange() throws Exception {
        try (Pda pda = new Pda(pa(), '7')) {
            host.handle("send application/x-sharedletservice-layout application/x-sharedlet-garnetsvg");
            // Switching to the SD drawing sets isSDChanged and starts the GSDListener thread that
            // jobs 8 and 9 need.
            assertEquals("01090test", pda.receiveText());
            assertFalse(pa().isSDChanged);
            host.handle("send application/x-sharedletservice-layout application/x-sharedlet-sd");
            assertEquals("02090test", pda.receiveText());
            assertTrue(pa().isSDChanged);
            assertTrue(((GSDListener) host.view.sdlistener).isAlive());
        }
    }

    /** Receives the size header and the pixels of a drawing; gives the pixels' RGB. */
    static int[][] receiveDrawing(Pda pda, int width, int height) throws Exception {
        HHMPUtil util = new HHMPUtil();
        byte[] header = pda.receive();
        assertEquals(11, header.length);
        // The header is a five-byte tag, then width and height as three bytes each at offsets 5
        // and 8; the pixel message is the tag plus three bytes a pixel, row by row.
        assertEquals(width + "x" + height, util.ByteToInt(header, 5) + "x" + util.ByteToInt(header, 8));
        byte[] pixels = pda.receive();
        assertEquals(5 + 3 * width * height, pixels.length);
        int[] rgb = util.BytesToPixels(Arrays.copyOfRange(pixels, 5, pixels.length), width, height);
        int[][] rows = new int[height][];
        for (int row = 0; row < height; row++) {
            rows[row] = Arrays.copyOfRange(rgb, row * width, (row + 1) * width);
        }
        return rows;
    }

    @Test
    public void job08SharedDrawingSentToPda() throws Exception {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        int[] quarters = {0xff0000, 0x00ff00, 0x0000ff, 0xffffff};
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                // (y / 10) × 2 + x / 20 picks the quarter: red, green on top, blue, white below; x
                // = 25, y = 0 gives 1, green.
                image.setRGB(x, y, quarters[(y / 10) * 2 + x / 20]);
            }
        }
        File png = dir.resolve("drawing.png").toFile();
        ImageIO.write(image, "png", png);
        try (Pda pda = new Pda(pa(), '8')) {
            host.handle("draw " + png);
            // draw also announces the drawing on the SD stream, which makes the adaptor send it to
            // the PDA at 240 × 320.
            int[][] drawing = receiveDrawing(pda, 240, 320);
            // Turned a quarter to the left: the top right comes to the top left.
            assertEquals(0x00ff00, drawing[0][0]);
            assertEquals(0xffffff, drawing[0][239]);
            assertEquals(0xff0000, drawing[319][0]);
            assertEquals(0x0000ff, drawing[319][239]);
        }
    }

    @Test
    public void job09PdaZoomsDrawing() throws Exception {
        try (Pda pda = new Pda(pa(), '9')) {
            // n = 1 to 8 gives 60n x 80n, and 9 the default 240 x 320; 3n and 9n alike.
            for (int n = 1; n <= 9; n++) {
                // Tag 9, 2, 0, then event id "3n" or "9n" and "zoom n"; n = 3 sends "92033zoom3"
                // and expects 180 × 240.
                pda.send("920" + (n % 2 == 0 && n < 9 ? "9" : "3") + n + "zoom" + n);
                int size = n;
                // The zoom is applied on the PDA's handler thread, so the test waits for its log
                // line before getSDMessage resends the drawing.
                Pda.await(() -> logged("eventData zoom" + size));
                pa().getSDMessage(host.sd.getBitmap(0));
                receiveDrawing(pda, n < 9 ? 60 * n : 240, n < 9 ? 80 * n : 320);
            }
        }
    }

    @Test
    public void job10TextChatDropped() throws Exception {
        try (Pda pda = new Pda(pa(), 'a')) {
            host.handle("send application/x-sharedlet-whiteboard/public on the whiteboard");
            host.handle("send application/x-sharedlet-communication/public on the public stream");
            assertTrue(logged("[PDA-ADAPTOR] textchat local local on the whiteboard"));
            assertTrue(logged("[PDA-ADAPTOR] textchat local local on the public stream"));
            assertTrue(pda.quiet());
        }
    }

    @Test
    public void job11SessionUsers() throws Exception {
        JComboBox users = (JComboBox) field("m_userList");
        // The local user joined before the view was built, so it comes first; join appends and
        // leave removes by name.
        assertEquals(new UserID("local"), users.getItemAt(0));
        host.handle("join bob");
        assertEquals(new UserID("bob"), users.getItemAt(1));
        host.handle("leave bob");
        assertEquals(1, users.getItemCount());
    }

    @Test
    public void job12CapabilitiesAndRoles() throws Exception {
        // Revoking 1:start disables the action button; role Participant grants only 1:start again,
        // so that button alone comes back on.
        host.handle("cap 1:start false");
        assertFalse(((JButton) field("m_actionButton")).isEnabled());
        host.handle("role Participant");
        String[] buttons = {"m_actionButton", "m_takeButton", "m_giveButton", "m_promoteButton", "m_demoteButton"};
        String enabled = "";
        for (String button : buttons) {
            enabled += ((JButton) field(button)).isEnabled() ? button + " " : "";
        }
        assertEquals("m_actionButton ", enabled);
        assertTrue(logged("Role changed to : Participant"));
        host.handle("cap take true bob");
        assertTrue(logged("Remote 'take' is now true for user: bob"));
        host.handle("role Host");
        assertTrue(((JButton) field("m_demoteButton")).isEnabled());
        // A user without the start capability when the view is built gets the other buttons set too.
        String port = System.getProperty("pda.port");
        // Port 0 lets the second host bind any free port instead of the one taken. Guest is none
        // of the sharedlet's roles, so it is granted nothing; its client also rebinds the
        // process's one naming context, which suits the last job.
        System.setProperty("pda.port", "0");
        PdaControlView guest = new ConferenceClient("Guest").view;
        System.setProperty("pda.port", port);
        assertFalse(((JButton) field(guest, "m_takeButton")).isEnabled());
    }
}
