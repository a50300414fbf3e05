package com.webank.wbcloudfaceverify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.bh.biz.BackendTest;
import com.webank.wbcloudfaceverify2.tools.ErrorCode;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Verify identity by face with the WeBank cloud SDK. The SDK's liveness licence can't be
 * checked here (its stand-in refuses every licence), so the verification stops at that check.
 */
public class FaceVerifyTest extends BackendTest {

    /** A valid ID number (its check digit is right). */
    static final String ID_NO = "11010519491231002X";

    private Activity host;
    private final String[] login = new String[2];

    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Bundle input(String idNo, String licence) {
        Bundle b = new Bundle();
        b.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, new WbCloudFaceVerifySdk.InputData("张三", "01", idNo, "ORD0001",
                "127.0.0.1", "29.6,106.5", "TIDA0001", "1.0.0", "nonce0001", "user0001", "sign0001",
                false, FaceVerifyStatus.Mode.EASY, licence));
        b.putBoolean(WbCloudFaceVerifySdk.SHOW_SUCCESS_PAGE, true);
        return b;
    }

    private void init(Bundle input) {
        WbCloudFaceVerifySdk.getInstance().init(host, input, new WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                login[0] = "ok";
            }

            @Override
            public void onLoginFailed(String errorProtocol, String msg) {
                login[0] = errorProtocol;
                login[1] = msg;
            }
        });
    }

    @Test
    public void verificationStopsAtTheLicenceCheck() {
        init(input(ID_NO, Base64.encodeToString("any licence text".getBytes(), Base64.NO_WRAP)));
        assertEquals("传入keyLicence不可用", login[1]);
        assertTrue(backend.data.getAsJsonObject("opening_face").getAsJsonObject("orders").entrySet().isEmpty());
    }

    @Test
    public void aMissingLicenceIsRefusedBeforeAnyRequest() {
        init(input(ID_NO, ""));
        assertEquals(ErrorCode.FACEVERIFY_LOGIN_PARAMETER_ERROR, login[0]);
        assertEquals("传入keyLicence为空", login[1]);
        assertTrue(backend.data.getAsJsonObject("opening_face").getAsJsonObject("orders").entrySet().isEmpty());
    }
}
