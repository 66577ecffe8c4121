package com.cytebex.smarthome;

import app.transfer.ByteUtil;
import app.transfer.EventPacket;
import app.transfer.Frame;
import app.transfer.TransmissionSession;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import javax.imageio.ImageIO;

/**
 * Test device: a lock's camera, reached through the PPCS stand-in's loopback under the lock's P2P id
 * ({@code -Dppcs.loopback.<DID>}). Each command of the session's command channel gets a success reply; once the
 * camera is opened (command 7) it sends on the camera channel, as the camera stack frames it, a stream's first frame
 * (an H.264 start code and SPS, which the decoder waits for) and then a picture every 100 ms (JPEG: the frames the
 * decoder stand-in turns into bitmaps).
 */
public final class LockCamera implements AutoCloseable {
    /** The picture it sends: a 160x120 JPEG. */
    public static final int WIDTH = 160, HEIGHT = 120;

    private final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    private final String did;
    private final byte[] picture = picture();
    private volatile boolean running = true;

    public LockCamera(String did) throws IOException {
        this.did = did;
        System.setProperty("ppcs.loopback." + did, String.valueOf(server.getLocalPort()));
        Thread accept = new Thread(() -> {
            try {
                while (running) {
                    Socket session = server.accept();
                    new Thread(() -> serve(session), "lock-camera-session").start();
                }
            } catch (IOException closed) {
                // closed with the test
            }
        }, "lock-camera");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (running) {
                int channel = in.readUnsignedByte();
                byte[] block = new byte[in.readInt()];
                in.readFully(block);
                for (int at = 0; channel == 0 && at + TransmissionSession.HEAD_LENGTH <= block.length; ) {
                    int code = ByteUtil.readShort(block, at + 2);
                    int sequence = ByteUtil.readInt(block, at + 4);
                    at += TransmissionSession.HEAD_LENGTH + ByteUtil.readInt(block, at + 12);
                    String reply = code == 3 ? "{\"name\":\"cam0\",\"id\":1,\"type\":\"UVC\",\"ppi\":[\"480X864\"]}"
                            : code == 4 ? "{\"name\":\"speaker\",\"id\":1,\"type\":\"rgb\",\"ppi\":\"480X320\"}" : "";
                    write(out, 0, new EventPacket(sequence, 0, true, 0, reply.getBytes()).pack());
                    if (code == 7) {
                        Thread frames = new Thread(() -> sendFrames(out), "lock-camera-frames");
                        frames.setDaemon(true);
                        frames.start();
                    }
                }
            }
        } catch (IOException closed) {
            // the app closed the session
        }
    }

    /** One frame a packet: sequence, last-packet flag, packet count, packet index, then the frame. */
    private void sendFrames(DataOutputStream out) {
        try {
            byte[] frame = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1E};
            for (int sequence = 1; running; sequence++, frame = picture) {
                byte[] packet = new byte[4 + frame.length];
                packet[0] = (byte) sequence;
                packet[1] = 1;
                packet[2] = 1;
                System.arraycopy(frame, 0, packet, 4, frame.length);
                write(out, 2, Frame.pack(Frame.CHANNEL_CAMERA, 1, packet));
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException closed) {
            // the session ended
        }
    }

    private static void write(DataOutputStream out, int channel, byte[] data) throws IOException {
        synchronized (out) {
            out.writeByte(channel);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        }
    }

    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3878D8));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    @Override
    public void close() throws IOException {
        running = false;
        System.clearProperty("ppcs.loopback." + did);
        server.close();
    }
}
