/*
 * Holds the capture settings that RecorderThread reads: the codec type for encoding, and the
 * sample rate, channel mask and encoding for AudioRecord. The defaults are 8000 Hz mono 16-bit
 * PCM.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class RecordConfig {
    public int codecType = 1;
    public int sampleRate = 8000;
    public int channelMask = AudioFormat.CHANNEL_IN_MONO;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;

    public int getChannelMask() {
        return channelMask;
    }

    public int getCodecType() {
        return this.codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getEncoding() {
        return this.encoding;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getMinBufferSize() {
        // The size is always computed for CHANNEL_IN_MONO, even if channelMask is changed.
        return AudioRecord.getMinBufferSize(getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, getEncoding());
    }
}
