package app.channel;

/**
 * Told when a command written to the device got no answer in time.
 */
public interface Listener {
    void onTimeout();
}
