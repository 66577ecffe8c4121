/*
 * Uses the same byte layout as the A-law codec: encode reads signed little-endian pairs into
 * linearToUlaw, and decode writes ulawToLinear's result low byte first.
 */
package codec;

/**
 * G.711 mu-law (audio format code 3): 16-bit little-endian PCM to one byte per sample and back.
 */
public final class AudioCodecTwo {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    private AudioCodecTwo() {
    }

    public static byte[] encode(byte[] pcm) {
        byte[] out = new byte[pcm.length / 2];
        for (int i = 0; i < out.length; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            out[i] = linearToUlaw(sample);
        }
        return out;
    }

    public static byte[] decode(byte[] ulaw) {
        byte[] out = new byte[ulaw.length * 2];
        for (int i = 0; i < ulaw.length; i++) {
            int sample = ulawToLinear(ulaw[i]);
            out[2 * i] = (byte) (sample & 0xff);
            out[2 * i + 1] = (byte) ((sample >> 8) & 0xff);
        }
        return out;
    }

    static byte linearToUlaw(short sample) {
        int pcm = sample;
        // A negative int keeps bit 7 set after the shift, while a short's positive value never
        // does, so sign is 0x80 or 0.
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) pcm = -pcm;
        if (pcm > CLIP) pcm = CLIP;
        pcm += BIAS;
        int exponent = 7;
        // The exponent is the position of the highest set bit from 14 down to 7, giving 0 to 7.
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static int ulawToLinear(byte value) {
        int u = ~value & 0xff;
        int sign = u & 0x80;
        int exponent = (u >> 4) & 0x07;
        int mantissa = u & 0x0F;
        // Example: 1000 biases to 1132, giving exponent 3, mantissa 1 and byte 0xCE, which decodes
        // to 988.
        int sample = (((mantissa << 3) + BIAS) << exponent) - BIAS;
        return sign != 0 ? -sample : sample;
    }
}
