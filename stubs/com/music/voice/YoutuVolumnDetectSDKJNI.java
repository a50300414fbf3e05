/*
 * Stand-in for Tencent Youtu's volume detector (a JNI library in the WeBank SDK): measures the
 * loudness of 16-bit PCM and answers 1 (loud enough), 0 (too quiet) or -1 (bad arguments).
 */
package com.music.voice;

public class YoutuVolumnDetectSDKJNI {

    /** RMS level (per mille of full scale) below which speech counts as too quiet. */
    private static final int QUIET = 10;

    public void Reset() {
    }

    public int Process(byte[] pcm, int length, int channels) {
        if (pcm == null || length < 2 || length > pcm.length || channels < 1) {
            return -1;
        }
        double sum = 0;
        int n = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / n) / 32768.0 * 1000;
        return rms < QUIET ? 0 : 1;
    }
}
