/*
 * Holds the playback settings that PlayerThread reads: the output sample rate, channel mask and
 * PCM encoding, plus the codec type that decides how queued frames are decoded. The fields are
 * public, so callers can set them directly or through the setters.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class PlayConfig
{
  public boolean enabled = true;
  public int mode = 0;
  public int codecType = 1;

  /**
   * The defaults give 8000 Hz mono 16-bit PCM output, decoded with codec type 1.
   */
  public int sampleRate = 8000;
  public int channelMask = AudioFormat.CHANNEL_OUT_MONO;
  public int encoding = AudioFormat.ENCODING_PCM_16BIT;

  public int getChannelMask()
  {
    return this.channelMask;
  }

  public int getCodecType()
  {
    return this.codecType;
  }

  public int getEncoding()
  {
    return this.encoding;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
  }

  public void setSampleRate(int sampleRate)
  {
    this.sampleRate = sampleRate;
  }

  public void setCodecType(int codecType)
  {
    this.codecType = codecType;
  }

  public int getMinBufferSize()
  {
    // The size comes from the playback helper with the configured output channel mask.
    return AudioTrack.getMinBufferSize(getSampleRate(), getChannelMask(), getEncoding());
  }
  public int getSampleRate()
  {
    return this.sampleRate;
  }
}
