/*
 * encode joins each little-endian byte pair into a signed short and narrows it with linearToAlaw.
 * decode widens each byte with alawToLinear and writes the result low byte first, so its output is
 * twice the input length. encode drops an odd trailing PCM byte.
 */
package codec;

/**
 * G.711 A-law (audio format code 1): 16-bit little-endian PCM to one byte per sample and back.
 */
public final class AudioCodecOne {
    private AudioCodecOne() {
    }

    public static byte[] encode(byte[] pcm) {
        byte[] out = new byte[pcm.length / 2];
        for (int i = 0; i < out.length; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            out[i] = linearToAlaw(sample);
        }
        return out;
    }

    public static byte[] decode(byte[] alaw) {
        byte[] out = new byte[alaw.length * 2];
        for (int i = 0; i < alaw.length; i++) {
            int sample = alawToLinear(alaw[i]);
            out[2 * i] = (byte) (sample & 0xff);
            out[2 * i + 1] = (byte) ((sample >> 8) & 0xff);
        }
        return out;
    }

    static byte linearToAlaw(short sample) {
        int pcm = sample >> 3; // 13-bit magnitude
        int mask;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            // Negative samples take the one's complement, so -1 gives magnitude 0; mask 0x55 then
            // leaves the top bit clear, marking the sign.
            pcm = -pcm - 1;
        }
        int[] segmentEnd = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};
        int segment = 0;
        while (segment < 8 && pcm > segmentEnd[segment]) segment++;
        if (segment >= 8) return (byte) (0x7F ^ mask);
        int aval = segment << 4;
        // Example: 1000 gives pcm 125, segment 2, aval 0x2F and byte 0xFA; alawToLinear turns 0xFA
        // back into 1008.
        aval |= segment < 2 ? (pcm >> 1) & 0x0F : (pcm >> segment) & 0x0F;
        return (byte) (aval ^ mask);
    }

    static int alawToLinear(byte value) {
        int a = (value ^ 0x55) & 0xff;
        int t = (a & 0x0F) << 4;
        int segment = (a & 0x70) >> 4;
        switch (segment) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= segment - 1;
        }
        return (a & 0x80) != 0 ? t : -t;
    }
}
