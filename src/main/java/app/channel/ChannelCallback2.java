package app.channel;

import app.transfer.Frame;

/**
 * Receives each whole frame read from a data channel (camera or sound).
 */
public interface ChannelCallback2 {
    void onFrame(Frame frame);
}
