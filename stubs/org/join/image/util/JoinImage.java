/*
 * Stand-in for the S600 receipt printer's image library (org.join.image, shipped only as the
 * vendor's jar): turns a Bitmap into 1-bit printer rows and cuts print data into the packets the
 * printer base takes.
 */
package org.join.image.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class JoinImage {

    /** Payload bytes in one packet. */
    public static final int PACKET = 240;
    /** The packet's command byte: image data. */
    public static final byte DATA_COM = (byte) 0xF4;

    /**
     * One bit a pixel, rows of width/8 bytes (rounded up), most significant bit leftmost; a pixel
     * prints (bit 1) when its luminance is below the threshold. Null for no bitmap.
     */
    public static byte[] binarization(Bitmap bitmap, int threshold) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int c = row[x];
                int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                // 透明的点按白纸算
                if (Color.alpha(c) > 127 && lum < threshold) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    /**
     * Cuts data into packets: 5A 5A 5A BF, length (2 bytes, high first, counting the command
     * byte and payload), F4, payload, A5, then the sum of every byte from index 2 on.
     */
    public static ArrayList<byte[]> formatData(byte[] data) {
        ArrayList<byte[]> packets = new ArrayList<byte[]>();
        if (data == null) {
            return packets;
        }
        for (int off = 0; off < data.length; off += PACKET) {
            int n = Math.min(PACKET, data.length - off);
            int len = n + 1;
            byte[] p = new byte[6 + len + 2];
            p[0] = 0x5A;
            p[1] = 0x5A;
            p[2] = 0x5A;
            p[3] = (byte) 0xBF;
            p[4] = (byte) (len >> 8);
            p[5] = (byte) len;
            p[6] = DATA_COM;
            System.arraycopy(data, off, p, 7, n);
            p[6 + len] = (byte) 0xA5;
            byte sum = 0;
            for (int i = 2; i < p.length - 1; i++) {
                sum += p[i];
            }
            p[p.length - 1] = sum;
            packets.add(p);
        }
        return packets;
    }
}
