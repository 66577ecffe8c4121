package app.channel;

/**
 * Connection state of a channel or service, reported as (state, reason): state 0 disconnected,
 * 1 connecting, 2 connected, 3 closing; reason 2 means connecting failed, 3 a read failure or
 * timeout.
 */
public interface StateListener {
    void onStateChanged(int newState, int reason);
}
