/*
 * Shows a full-screen translucent dialog that cannot be cancelled, holding four dots that each
 * pulse between two colours. onCreateDialog inflates the layout and passes each dot to animateDot
 * with a growing start delay, so the pulse ripples across the row. Every animator started is kept
 * in mAnimators, and onDestroyView cancels and clears them.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.webank.wbcloudfaceverify2.R;

public class LogoProgressDialog extends DialogFragment {

    /**
     * Holds every animator started by animateDot; it is filled in onCreateDialog and emptied in
     * onDestroyView.
     */
    private final List<ValueAnimator> mAnimators = new ArrayList<ValueAnimator>();

    public static LogoProgressDialog newInstance() {
        LogoProgressDialog f = new LogoProgressDialog();
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Neither a touch outside nor Back dismisses the dialog, so it has to be dismissed from
        // code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View dlogView = LayoutInflater.from(getActivity()).inflate(R.layout.cf_dlg_logo_progress, null);


        View v0 = dlogView.findViewById(R.id.dotV0);
        animateDot(v0,  0);
        View v1 = dlogView.findViewById(R.id.dotV1);
        // Delays step by 200 ms against a 500 ms transition, so dot 3 starts at 600 ms while dot 0
        // is already running in reverse.
        animateDot(v1, 200);
        View v2 = dlogView.findViewById(R.id.dotV2);
        animateDot(v2, 400);
        View v3 = dlogView.findViewById(R.id.dotV3);
        animateDot(v3, 600);

        //完成构建工作
        dialog.setContentView(dlogView);
        return dialog;
    }


    //设置dot动画
    private void animateDot(final View dot, final int offset) {
        final String fromColor = "#CC232323";
        final float[] from = new float[3];
        final String toColor = "#DDFFFFFF";
        final float[] to = new float[3];

        // Both endpoint colours are converted once to hue, saturation and value, so the listener
        // can interpolate each part linearly.
        Color.colorToHSV(Color.parseColor(fromColor), from);
        Color.colorToHSV(Color.parseColor(toColor), to);

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);   // animate from 0 to 1
        anim.setDuration(500);                              // 500 ms transition

        final float[] hsv = new float[3];                  // transition color
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // Transition along each axis of HSV (hue, saturation, value)
                hsv[0] = from[0] + (to[0] - from[0]) * animation.getAnimatedFraction();
                hsv[1] = from[1] + (to[1] - from[1]) * animation.getAnimatedFraction();
                hsv[2] = from[2] + (to[2] - from[2]) * animation.getAnimatedFraction();

                // A new oval drawable with the interpolated colour is built on every frame, which
                // turns the dot's background into a circle.
                ShapeDrawable oval = new ShapeDrawable(new OvalShape());
                oval.getPaint().setColor(Color.HSVToColor(hsv));
                dot.setBackgroundDrawable(oval);
            }
        });
        anim.setRepeatCount(ValueAnimator.INFINITE);
        // INFINITE with REVERSE makes each dot fade forward and back with no end; only the cancel
        // in onDestroyView stops it.
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setStartDelay(offset);
        anim.start();
        mAnimators.add(anim);
    }

    @Override
    public void onDestroyView() {
        for (ValueAnimator a : mAnimators) {
            a.cancel();
        }
        mAnimators.clear();
        super.onDestroyView();
    }


}
