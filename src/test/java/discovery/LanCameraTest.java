/*
 * Runs the LAN camera stack against StandInCamera, a fake device on loopback whose threads speak
 * the stack's wire format. The test sends the camera's JSON port announcement by UDP until
 * MediaSdpThread reports a ProtocolConfig. LanTcpService then connects with that config. Its
 * readiness callbacks, the camera channel's frame callback and the LCD answer are each awaited on
 * a CountDownLatch with a timeout. The camera records each command as {code, sequence} in a shared
 * list, and tearDown releases the global channel, the service and the sockets in that order.
 */
package discovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.ChannelHolder;
import app.camera.LcdManager;
import app.transfer.ByteUtil;
import app.transfer.EventPacket;
import app.transfer.Frame;
import app.transfer.TransmissionSession;
import camera.device.CameraFramePacket;
import camera.device.ImageFrame;
import com.telrolin.iot.smartsdk.callback.OnLcdCallback;
import com.telrolin.iot.smartsdk.options.BkSmartCameraLcdOptions;

/**
 * Connects the LAN stack (discovery, command channel, camera channel, LCD commands) to a
 * stand-in camera on loopback that answers the stack's own protocol.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LanCameraTest {

    /** A LAN camera on 127.0.0.1: announces itself, answers commands, streams one frame. */
    static class StandInCamera {
        /**
         * Port 0 makes the system pick a free port and the backlog is 5. Binding to loopback keeps
         * the fake device off the real network, and the chosen ports reach the stack only through
         * announcement().
         */
        final ServerSocket cmdServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final ServerSocket imgServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final ServerSocket audServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        /**
         * Written by the command thread and read by the test thread, so both sides lock on the
         * list itself.
         */
        final List<int[]> commands = new ArrayList<>();
        /**
         * Holds the payload of the last code-13 (LCD) command so the test thread can read it after
         * the answer arrives.
         */
        final AtomicReference<byte[]> lcdPayload = new AtomicReference<>();
        final byte[] picture = "frame-bytes-of-one-picture".getBytes();
        /**
         * Volatile so the serving loops see close() set it to false.
         */
        volatile boolean running = true;

        /**
         * Each server thread accepts a single connection, so one service per camera instance.
         */
        StandInCamera() throws Exception {
            new Thread(this::serveCommands).start();
            new Thread(this::serveImages).start();
        }

        String announcement() {
            return "{\"serviceName\":\"door-camera\",\"cmd\":\"" + cmdServer.getLocalPort() + "\",\"img\":\""
                    + imgServer.getLocalPort() + "\",\"aud\":\"" + audServer.getLocalPort() + "\"}";
        }

        /**
         * Reads a fixed-size head, then takes the code as a short at offset 2, the sequence as an
         * int at offset 4 and the payload length as an int at offset 12. It reads that many
         * payload bytes and always replies with an EventPacket carrying the request's sequence.
         * For code 3 the reply is a camera description, for code 4 a display description, and for
         * any other code the reply body is empty. The loop ends on EOF or a socket error, which
         * the catch swallows.
         */
        void serveCommands() {
            try (Socket s = cmdServer.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                byte[] head = new byte[TransmissionSession.HEAD_LENGTH];
                while (running) {
                    readFully(in, head);
                    int code = ByteUtil.readShort(head, 2);
                    int sequence = ByteUtil.readInt(head, 4);
                    byte[] payload = new byte[ByteUtil.readInt(head, 12)];
                    readFully(in, payload);
                    synchronized (commands) {
                        commands.add(new int[]{code, sequence});
                    }
                    String reply = "";
                    if (code == 3) {
                        reply = "{\"name\":\"cam0\",\"id\":1,\"type\":\"UVC\",\"ppi\":[\"640X480\"]}";
                    } else if (code == 4) {
                        reply = "{\"name\":\"speaker\",\"id\":1,\"type\":\"rgb\",\"ppi\":\"480X320\"}";
                    } else if (code == 13) {
                        lcdPayload.set(payload);
                    }
                    out.write(new EventPacket(sequence, 0, true, 0, reply.getBytes()).pack());
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * The picture string is 26 bytes, so half is 13. The first packet carries bytes 0 to 12
         * with a zero eof flag. The second carries bytes 13 to 25 with the eof flag set.
         */
        void serveImages() {
            try (Socket s = imgServer.accept()) {
                OutputStream out = s.getOutputStream();
                // One picture in two packets: sequence 7, eof flag, 1-based count, index.
                int half = picture.length / 2;
                out.write(Frame.pack(Frame.CHANNEL_CAMERA, 1, packet(7, false, 1, 0, 0, half)));
                out.write(Frame.pack(Frame.CHANNEL_CAMERA, 1, packet(7, true, 2, 1, half, picture.length)));
                out.flush();
                while (running) Thread.sleep(50);
            } catch (Exception ignored) {
            }
        }

        /**
         * The 4-byte header is followed by picture[from, to). For example, from 13 and to 26 gives
         * a 17-byte packet.
         */
        byte[] packet(int sequence, boolean eof, int count, int index, int from, int to) {
            byte[] p = new byte[4 + to - from];
            p[0] = (byte) sequence;
            p[1] = (byte) (eof ? 1 : 0);
            p[2] = (byte) count;
            p[3] = (byte) index;
            System.arraycopy(picture, from, p, 4, to - from);
            return p;
        }

        /**
         * A single read may return fewer bytes than asked, so it loops until the buffer is full. A
         * -1 before then becomes an EOFException, which ends the serving loop.
         */
        static void readFully(InputStream in, byte[] buf) throws Exception {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) throw new java.io.EOFException();
                off += n;
            }
        }

        /**
         * Closing the server sockets makes any accept still blocked throw, which ends that thread.
         */
        void close() throws Exception {
            running = false;
            cmdServer.close();
            imgServer.close();
            audServer.close();
        }
    }

    private StandInCamera camera;
    private LanTcpService service;

    @After
    public void tearDown() throws Exception {
        // Clears the global channel first so no later code reaches this test's service. The
        // service disconnects before the camera closes, so the command thread sees EOF on its
        // accepted socket. The null checks cover a failure before either was assigned.
        ChannelHolder.INSTANCE.setChannel(null);
        if (service != null) service.disconnect();
        if (camera != null) camera.close();
    }

    @Test
    public void connectsReceivesAFrameAndOpensTheLcd() throws Exception {
        camera = new StandInCamera();

        // LAN discovery: the camera announces its ports to the discovery port on loopback.
        AtomicReference<ProtocolConfig> found = new AtomicReference<>();
        CountDownLatch discovered = new CountDownLatch(1);
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        MediaSdpThread discovery = new MediaSdpThread(config -> {
            found.set(config);
            discovered.countDown();
            return kotlin.Unit.INSTANCE;
        });
        discovery.start();
        byte[] announcement = camera.announcement().getBytes();
        try (DatagramSocket udp = new DatagramSocket()) {
            // A UDP datagram sent before the discovery thread binds its port is lost. The
            // announcement is therefore resent every 100 ms, up to 50 times (about 5 s), stopping
            // as soon as the latch reaches zero.
            for (int i = 0; i < 50 && discovered.getCount() > 0; i++) {
                udp.send(new DatagramPacket(announcement, announcement.length, InetAddress.getLoopbackAddress(), 52110));
                discovered.await(100, TimeUnit.MILLISECONDS);
            }
        }
        ProtocolConfig config = found.get();
        assertNotNull(config);
        assertTrue(config.isComplete());
        assertEquals(camera.cmdServer.getLocalPort(), (int) config.getCmdPort());

        // Command channel: the camera and display checks both come back.
        CountDownLatch ready = new CountDownLatch(2);
        service = new LanTcpService(config, new ServiceListener() {
            @Override public void onCameraReady() { ready.countDown(); }
            @Override public void onDisplayReady() { ready.countDown(); }
            @Override public void onConnected() { }
            @Override public void onDisconnected() { }
        });
        service.connect();
        assertTrue("camera and display checked", ready.await(5, TimeUnit.SECONDS));
        assertEquals(2, service.getState());
        // LcdManager below is given no channel, so the holder is set before openLcd runs.
        ChannelHolder.INSTANCE.setChannel(service);

        // Camera channel: the packets of one picture arrive and assemble into a whole frame.
        AtomicReference<byte[]> picture = new AtomicReference<>();
        CountDownLatch frameDone = new CountDownLatch(1);
        ImageFrame imageFrame = new ImageFrame();
        service.registerCameraChannel((state, reason) -> { }, frame -> {
            // The test treats a return of 0 from assemble as a complete picture. Only then are the
            // bytes kept and the latch released.
            if (imageFrame.assemble(new CameraFramePacket(frame.getData(), frame.getBasicHead())) == 0) {
                picture.set(imageFrame.getData());
                frameDone.countDown();
            }
        });
        assertTrue("frame received", frameDone.await(5, TimeUnit.SECONDS));
        assertArrayEquals(camera.picture, picture.get());
        assertEquals(7, imageFrame.getSequence());

        // LCD: the open command reaches the camera with the options' id and its answer comes back.
        AtomicReference<Boolean> lcdOn = new AtomicReference<>();
        CountDownLatch lcdAnswered = new CountDownLatch(1);
        LcdManager lcd = new LcdManager();
        // The id set here, 1, is what the camera must find as the first short of the LCD payload.
        lcd.setOptions(new BkSmartCameraLcdOptions.Builder().setId(1).setLcdCallback(new OnLcdCallback() {
            @Override public void onError(int code) { }
            @Override public void onLcdState(boolean on) {
                lcdOn.set(on);
                lcdAnswered.countDown();
            }
        }).build());
        assertTrue(lcd.openLcd());
        assertTrue("LCD answered", lcdAnswered.await(5, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, lcdOn.get());
        byte[] payload = camera.lcdPayload.get();
        assertNotNull(payload);
        assertEquals(1, ByteUtil.readShort(payload, 0));
        synchronized (camera.commands) {
            // The LCD request must be the last command the camera received, with code 13.
            assertEquals(13, camera.commands.get(camera.commands.size() - 1)[0]);
        }
    }
}
