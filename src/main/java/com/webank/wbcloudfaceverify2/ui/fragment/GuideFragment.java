/*
 * Shows the guidance tip and a start button; pressing the button turns off the guide flag on the
 * SDK singleton and asks the host to swap in the recording page.
 */
package com.webank.wbcloudfaceverify2.ui.fragment;

import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.wbcloudfaceverify2.R;
import com.webank.wbcloudfaceverify2.tools.WbCloudFaceVerifySdk;
import com.webank.wbcloudfaceverify2.ui.FaceVerifyActivity;

/**
 * 刷脸指导页：说明后开始刷脸，以后不再显示
 */
public class GuideFragment extends BaseFragment {

    @Override
    public void initContent() {
        setTitle("人脸验证");
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView tip = new TextView(getActivity());
        tip.setText(R.string.tips);
        Button start = new Button(getActivity());
        start.setId(R.id.guide_start);
        start.setText("开始验证");
        start.setOnClickListener(v -> {
            // The flag is cleared before the swap so the guide is not offered again; the cast on
            // the next line needs the host to be FaceVerifyActivity.
            WbCloudFaceVerifySdk.getInstance().setIsShowGuide(false);
            ((FaceVerifyActivity) getActivity()).replaceFragment(FaceVerifyActivity.FragmentType.FaceRecordFragment, null);
        });
        box.addView(tip);
        box.addView(start);
        ((LinearLayout) getTitleBar().getParent()).addView(box);
    }
}
