package app.channel;

import app.transfer.EventPacket;

/**
 * Receives events the device sends on its own on the command channel (opcode top byte 0xFF),
 * which answer no request.
 */
public interface ChannelCallback {
    void onEvent(EventPacket event);
}
