/*
 * Drives the card reader through POSFunctionUtils with cards placed into LePosCardReader. One test
 * starts the status watch and checks that a swiped card is sensed and its info JSON read; the
 * other reads with no card and then with an IC card. Each test puts its own POSFunctionUtils into
 * pos, which the After method uses to stop the watch before the card is removed.
 */
package com.obrotra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bh.biz.BackendTest;
import com.obrotra.common.listener.GetCardInfoListener;
import com.obrotra.common.listener.OnSwipingCardListener;
import com.obrotra.utils.LePosCardReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The LePos terminal senses a swiped card and reads its account and track data. */
public class CardReaderTest extends BackendTest {

    private POSFunctionUtils pos;

    @After
    public void stop() {
        // A test that fails before assigning pos leaves it null, hence the check.
        if (pos != null) {
            pos.ICardStatusStop();
        }
        // Runs even when pos is null, so a card inserted by one test is gone before the next test
        // starts.
        LePosCardReader.remove();
    }

    /**
     * Slot 0 gets the success JSON and slot 1 the error code; the array is returned as soon as
     * IGetCardInfo returns, so callers see only what the listener set before that.
     */
    private String[] read(String cardType) {
        final String[] got = new String[2];
        pos.IGetCardInfo(cardType, "0.01", new GetCardInfoListener() {
            @Override
            public void getCradInfoSuccess(String info) {
                got[0] = info;
            }

            @Override
            public void getCradInfoFailed(String errCode) {
                got[1] = errCode;
            }
        });
        return got;
    }

    @Test
    public void aSwipedCardIsSensedAndRead() throws Exception {
        pos = new POSFunctionUtils(RuntimeEnvironment.getApplication());
        assertEquals(0, pos.Init());
        final String[] sensed = new String[1];
        pos.ICheckCardStatus(new OnSwipingCardListener() {
            @Override
            public void cardInsert(String cardType) {
                sensed[0] = cardType;
            }

            @Override
            public void cardAbsent() {
                sensed[0] = "absent";
            }
        });
        LePosCardReader.insert(new LePosCardReader.Card(2, "6222020200112233445", "6222020200112233445=25122010000000000",
                "", "2512", "", ""));
        // The watch reports the card type as a string, here "2" for the card inserted with type 2.
        waitFor(() -> "2".equals(sensed[0]));
        JSONObject info = new JSONObject(read("2")[0]);
        assertEquals("6222020200112233445", info.getString("PrimaryAccountNumber"));
        assertEquals("6222020200112233445=25122010000000000", info.getString("Track2Data"));
        assertEquals("2", info.getString("CardType"));
    }

    @Test
    public void anIcCardIsReadAsIcAndNoCardFails() throws Exception {
        pos = new POSFunctionUtils(RuntimeEnvironment.getApplication());
        // With no card inserted, reading type "2" ends in error code "7" and no info.
        assertEquals("7", read("2")[1]);
        LePosCardReader.insert(new LePosCardReader.Card(1, "6217000010001234567", "6217000010001234567=30012200000000000",
                "", "3001", "001", "9F2608A1B2C3D4E5F6A7B8"));
        String[] got = read("1");
        JSONObject info = new JSONObject(got[0]);
        assertEquals("6217000010001234567", info.getString("PrimaryAccountNumber"));
        assertEquals("9F2608A1B2C3D4E5F6A7B8", info.getString("Filed55"));
        // Success and failure do not both happen here: the error slot stays null.
        assertTrue(got[1] == null);
    }
}
