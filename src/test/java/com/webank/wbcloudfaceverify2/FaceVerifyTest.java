package com.webank.wbcloudfaceverify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.bh.biz.BackendTest;
import com.webank.wbcloudfaceverify2.tools.ErrorCode;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyStatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;
import com.webank.wbcloudfaceverify2.ui.camera.CameraController;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J38: verify identity by face with the WeBank cloud SDK (login, then the verification screens). */
public class FaceVerifyTest extends BackendTest {

    /** A valid ID number (its check digit is right). */
    static final String ID_NO = "11010519491231002X";

    private Activity host;
    private final String[] login = new String[2];

    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        login[0] = null;
        login[1] = null;
    }

    static Bundle input(String idNo, String licence) {
        Bundle b = new Bundle();
        b.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, new WbCloudFaceVerifySdk.InputData("张三", "01", idNo, "ORD0001",
                "127.0.0.1", "29.6,106.5", "TIDA0001", "1.0.0", "nonce0001", "user0001", "sign0001",
                false, FaceVerifyStatus.Mode.EASY, licence));
        b.putBoolean(WbCloudFaceVerifySdk.SHOW_SUCCESS_PAGE, true);
        return b;
    }

    static String licence() {
        return Base64.encodeToString("licence-of-the-merchant-app".getBytes(), Base64.NO_WRAP);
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
    public void j38LoginOpensAVerificationOrder() throws Exception {
        init(input(ID_NO, licence()));
        waitFor(() -> login[0] != null);
        assertEquals("ok", login[0]);
        assertTrue(backend.data.getAsJsonObject("l3_face").getAsJsonObject("orders").has("ORD0001"));
        assertEquals("3571", WbCloudFaceVerifySdk.getInstance().getLipString());
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Runs the verification screens with a face in front of the camera until the result page shows. */
    private FaceVerifyActivity verify(Object[] result) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        init(input(ID_NO, licence()));
        waitFor(() -> login[0] != null);
        WbCloudFaceVerifySdk.getInstance().startActivity((code, success, faceCode, msg) -> {
            result[0] = code;
            result[1] = success;
            result[2] = msg;
        });
        FaceVerifyActivity a = Robolectric.buildActivity(FaceVerifyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment record = a.getFragmentManager().findFragmentById(R.id.fragment_container);
        Camera camera = (Camera) field(field(record, "cameraController"), "camera");
        byte[] face = new byte[176 * 144 * 3 / 2];
        for (int i = 0; i < face.length; i++) {
            face[i] = (byte) (i * 7);
        }
        waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(face);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return a.findViewById(R.id.face_result_done) != null;
        });
        return a;
    }

    @Test
    public void j38TheFaceIsComparedAndFailsUnlessTheServerMatchesIt() throws Exception {
        Object[] result = new Object[3];
        FaceVerifyActivity a = verify(result);
        assertEquals("验证未通过：人脸与证件照不一致", ((TextView) a.findViewById(R.id.face_result_text)).getText().toString());
        a.findViewById(R.id.face_result_done).performClick();
        assertEquals(ErrorCode.FACEVERIFY_ERROR_DEFAULT, result[0]);
        assertEquals(false, result[1]);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j38AMatchingFacePasses() throws Exception {
        backend.data.getAsJsonObject("l3_face").getAsJsonArray("passedIdNos").add(ID_NO);
        Object[] result = new Object[3];
        FaceVerifyActivity a = verify(result);
        assertEquals("验证通过", ((TextView) a.findViewById(R.id.face_result_text)).getText().toString());
        a.findViewById(R.id.face_result_done).performClick();
        assertEquals(ErrorCode.FACEVERIFY_NOERROR, result[0]);
        assertEquals(true, result[1]);
    }

    @Test
    public void aBadIdNumberOrLicenceIsRefusedBeforeAnyRequest() {
        init(input("110105194912310021", licence()));
        assertEquals(ErrorCode.FACEVERIFY_LOGIN_PARAMETER_ERROR, login[0]);
        assertEquals("身份证号码校验位错误", login[1]);
        init(input(ID_NO, "not a licence"));
        assertEquals("传入keyLicence不可用", login[1]);
        assertTrue(backend.data.getAsJsonObject("l3_face").getAsJsonObject("orders").entrySet().isEmpty());
    }
}
