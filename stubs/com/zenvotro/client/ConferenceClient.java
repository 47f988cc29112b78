/*
 * Stand-in for the conference client: the start that does the host's part for the PDA sharedlet.
 * It binds the services, creates the conference streams, registers the SD drawing sharedlet, loads
 * PdaSharedletInfo, grants the local user the capabilities of a role (the first argument, Host by
 * default), builds PdaControlView, shows it in a window and activates it, and prints what arrives
 * on the private text stream. Each line of standard input stands for the rest of the conference:
 *   send <stream> <text>          a textchat message on the named stream
 *   draw <image file>             the image becomes the SD drawing, announced on its stream
 *   join <user> / leave <user>    a user joins or leaves the session
 *   role <role>                   the local user's role changes
 *   cap <capability> <true|false> [user]   one capability of the local user, or of a remote user
 * At the end of input it deactivates the view and exits.
 */
package com.zenvotro.client;

import com.zenvotro.concepts.UserID;
import com.zenvotro.gxo.GMS_Message;
import com.zenvotro.gxo.GMS_MessageListener;
import com.zenvotro.gxo.GMS_MessageReplyer;
import com.zenvotro.gxo.GMS_StreamPublisher;
import com.zenvotro.gxo.GMS_TextMessage;
import com.zenvotro.gxo.GXO_Exception;
import com.zenvotro.naming.Context;
import com.zenvotro.naming.ContextManager;
import com.zenvotro.pdasharedlet.PdaControlView;
import com.zenvotro.pdasharedlet.PdaSharedletInfo;
import com.zenvotro.sdsharedlet.SDBitmap;
import com.zenvotro.sdsharedlet.SDSharedlet;
import com.zenvotro.sharedlet.CapabilitiesManager;
import com.zenvotro.sharedlet.CommunicationService;
import com.zenvotro.sharedlet.JavaViewRenderer;
import com.zenvotro.sharedlet.LauncherService;
import com.zenvotro.sharedlet.SessionManager;
import com.zenvotro.sharedlet.SharedletInfo;
import com.zenvotro.sharedlet.SharedletManager;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class ConferenceClient {
    public static final String LOCAL_USER = "local";
    public static final String PRIVATE_TEXT = "application/x-sharedlet-communication/private";
    public static final String SD_STREAM = "application/x-sharedlet-sdsharedlet";
    private static final String[] STREAMS = {"application/x-sharedlet-communication/public", PRIVATE_TEXT,
            "application/x-sharedlet-whiteboard/public", "application/x-sharedlet-garnetsvg", SD_STREAM,
            "application/x-sharedletservice-layout"};

    public final CommunicationService communication = new CommunicationService();
    public final SharedletManager sharedlets = new SharedletManager();
    public final CapabilitiesManager capabilities = new CapabilitiesManager();
    public final SessionManager session = new SessionManager();
    public final SDSharedlet sd = new SDSharedlet();
    public final PdaSharedletInfo info = new PdaSharedletInfo();
    public final PdaControlView view;

    public ConferenceClient(String role) {
        Context ctx = ContextManager.getInitialContext();
        ctx.bind("services/CommunicationService", communication);
        ctx.bind("services/SharedletManager", sharedlets);
        ctx.bind("services/CapabilitiesManager", capabilities);
        ctx.bind("services/SessionManager", session);
        ctx.bind("services/LauncherService", new LauncherService());
        for (String stream : STREAMS) {
            communication.createStream(stream);
        }
        sharedlets.addSharedlet(new SharedletInfo() {
            public String getDescription() { return "Shared drawing"; }
            public String getMIMEType() { return "application/x-sharedlet-sd"; }
            public double getVersion() { return 1.0; }
            public String[] getSupportedDocumentTypes() { return new String[0]; }
            public Vector getViewInfos() { return new Vector(); }
            public Vector getLogicInfos() { return new Vector(); }
        }, sd);
        System.out.println("Loaded " + info.getDescription() + " (" + info.getMIMEType() + " " + info.getVersion() + ")");
        capabilities.addSharedlet(info.getMIMEType(), info);
        capabilities.setRole(info.getMIMEType(), role);
        session.join(LOCAL_USER);

        view = new PdaControlView();
        JFrame frame = new JFrame(info.getDescription());
        frame.add(((JavaViewRenderer) view.getRenderer("application/java")).getComponent());
        frame.setSize(320, 120);
        frame.setVisible(true);
        view.activate();

        communication.findStream(PRIVATE_TEXT).createSubscriber().setMessageListener(new GMS_MessageListener() {
            public void onMessage(GMS_Message message) {
                try {
                    System.out.println("private text from " + message.getProperty("username") + ": "
                            + ((GMS_TextMessage) message).getText());
                } catch (GXO_Exception e) {
                    System.out.println("private text unreadable: " + e);
                }
            }

            public void onRequest(GMS_Message message, GMS_MessageReplyer replyer) {
            }
        });
    }

    /** Carries out one input line. */
    public void handle(String line) throws Exception {
        String[] words = line.trim().split(" +");
        String mime = info.getMIMEType();
        switch (words[0]) {
            case "":
                break;
            case "send":
                send(words[1], line.trim().split(" +", 3)[2]);
                break;
            case "draw":
                draw(new File(words[1]));
                break;
            case "join":
                session.join(words[1]);
                break;
            case "leave":
                session.leave(words[1]);
                break;
            case "role":
                capabilities.setRole(mime, words[1]);
                break;
            case "cap":
                boolean value = Boolean.parseBoolean(words[2]);
                if (words.length > 3) {
                    capabilities.setRemoteCapability(mime, words[1], value, new UserID(words[3]));
                } else {
                    capabilities.setCapability(mime, words[1], value);
                }
                break;
            default:
                System.out.println("unknown input: " + line);
        }
    }

    private void send(String stream, String text) throws GXO_Exception {
        GMS_StreamPublisher publisher = communication.findStream(stream).createPublisher();
        GMS_TextMessage message = (GMS_TextMessage) publisher.createMessage((short) 1, (short) 1);
        message.setProperty("messagetype", "textchat");
        message.setProperty("username", LOCAL_USER);
        message.setProperty("userid", LOCAL_USER);
        message.setText(text);
        publisher.broadcast(message);
    }

    /** The SD drawing holds RGB triplets with its rows from the bottom up. */
    private void draw(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int width = image.getWidth(), height = image.getHeight();
        byte[] data = new byte[width * height * 3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, height - 1 - y), i = (y * width + x) * 3;
                data[i] = (byte) (rgb >> 16);
                data[i + 1] = (byte) (rgb >> 8);
                data[i + 2] = (byte) rgb;
            }
        }
        sd.setBitmap(new SDBitmap(width, height, data));
        send(SD_STREAM, file.getName());
    }

    public static void main(String[] args) throws Exception {
        ConferenceClient client = new ConferenceClient(args.length > 0 ? args[0] : "Host");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                client.handle(line);
            } catch (Exception e) {
                System.out.println("input not carried out: " + line + ": " + e);
            }
        }
        client.view.deactivate();
        System.exit(0);
    }
}
