/*
 * Stand-in for the LePos terminal's card reader (the smartpboc / smartcardjni libraries behind
 * SmartCardJni, which exist only on the device): a reader slot that holds the card the host puts
 * in (insert / remove) and answers card detection and card reading with its data, in the
 * library's formats (status codes; outputs as 2-byte big-endian length + UTF-8 value). Calls of
 * the library it does not stand in for (keys, PIN, MAC, transactions) stay native.
 */
package com.obrotra.utils;

import java.nio.charset.StandardCharsets;

public class LePosCardReader extends SmartCardJni {

    /** A card: type 1 contact IC, 2 magnetic stripe, 3 contactless; its account and track data. */
    public static class Card {
        final int type;
        final String pan;
        final String track2;
        final String track3;
        final String expiry;
        final String csn;
        final String field55;

        public Card(int type, String pan, String track2, String track3, String expiry, String csn, String field55) {
            this.type = type;
            this.pan = pan;
            this.track2 = track2;
            this.track3 = track3;
            this.expiry = expiry;
            this.csn = csn;
            this.field55 = field55;
        }
    }

    private static final int NO_CARD = 7;
    private static volatile Card slot;
    private boolean open;

    public static void insert(Card card) {
        slot = card;
    }

    public static void remove() {
        slot = null;
    }

    @Override
    public int Init(int d) {
        open = true;
        return 0;
    }

    @Override
    public int Release() {
        open = false;
        return 0;
    }

    @Override
    public int IInit(int timeout) {
        open = true;
        return 0;
    }

    @Override
    public int IRelease() {
        open = false;
        return 0;
    }

    @Override
    public int IQuickPassReaderControl(int e640Control, int msgDpu) {
        return 0;
    }

    /** 0x66 no card, 0x64 contact IC, 0x69 magnetic stripe swiped, 0x65 contactless */
    @Override
    public int ICheckCardStatus() {
        Card c = slot;
        if (c == null) {
            return 0x66;
        }
        return c.type == 1 ? 0x64 : c.type == 2 ? 0x69 : 0x65;
    }

    @Override
    public int IGetICCardInfo(int cardform, byte[] money, int moneyLen, byte[] pan, int panLen, byte[] track2, int track2Len,
                              byte[] f55, int f55Len, byte[] csn, int csnLen, byte[] expiry, int expiryLen) {
        Card c = slot;
        if (c == null || c.type == 2 || c.type != cardform) {
            return NO_CARD;
        }
        put(pan, c.pan);
        put(track2, c.track2);
        put(f55, c.field55);
        put(csn, c.csn);
        put(expiry, c.expiry);
        return 0;
    }

    @Override
    public int IGetMCardInfo(byte[] pan, int panLen, byte[] t1, int t1Len, byte[] t2, int t2Len, byte[] t3, int t3Len) {
        return IGetMCardInfoM(pan, panLen, t1, t1Len, t2, t2Len, t3, t3Len);
    }

    @Override
    public int IGetMCardInfoM(byte[] pan, int panLen, byte[] t1, int t1Len, byte[] t2, int t2Len, byte[] t3, int t3Len) {
        Card c = slot;
        if (c == null || c.type != 2) {
            return NO_CARD;
        }
        put(pan, c.pan);
        put(t1, "");
        put(t2, c.track2);
        put(t3, c.track3);
        return 0;
    }

    private static void put(byte[] out, String value) {
        byte[] v = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        out[0] = (byte) (v.length >> 8);
        out[1] = (byte) v.length;
        System.arraycopy(v, 0, out, 2, Math.min(v.length, out.length - 2));
    }
}
