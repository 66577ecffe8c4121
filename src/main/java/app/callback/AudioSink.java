package app.callback;

/**
 * Receives each encoded block of microphone audio from the recorder.
 */
public interface AudioSink {
    void onAudioData(byte[] data);
}
