/*
 * Shows the outcome of the face check from the fragment's arguments. When 完成 is pressed, it marks
 * verification finished on the SDK singleton, hands the code, pass flag, face code and message to
 * whichever result listeners are set, and closes the host activity. The text and button are
 * appended to the base's column under the title bar.
 */
package com.webank.wbcloudfaceverify2.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;

/**
 * 刷脸结果页：显示通过或失败的原因，点完成时把结果交给调用方并结束
 */
public class FaceResultFragment extends BaseFragment {

    @Override
    public void initContent() {
        setTitle("验证结果");
        // Missing arguments are read as an empty Bundle, so the page then shows a failure with no
        // reason.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final boolean success = args.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS", false);
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView result = new TextView(getActivity());
        result.setId(R.id.face_result_text);
        String msg = args.getString("faceMsg");
        // The message is appended only on failure: with success false and faceMsg set, the text is
        // 验证未通过： followed by that message.
        result.setText(success ? "验证通过" : "验证未通过" + (msg == null ? "" : "：" + msg));
        Button done = new Button(getActivity());
        done.setId(R.id.face_result_done);
        done.setText("完成");
        done.setOnClickListener(v -> {
            WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
            sdk.setIsFinishedVerify(true);
            int code = args.getInt("errorCode");
            if (sdk.getFaceVerifyResultListener() != null) {
                sdk.getFaceVerifyResultListener().onFinish(code, success, args.getString("faceCode"), msg);
            }
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(code, success, args.getString("faceCode"), msg, args.getString("sign"), null);
            }
            getActivity().finish();
        });
        box.addView(result);
        box.addView(done);
        ((LinearLayout) getTitleBar().getParent()).addView(box);
    }
}
