/*
 * Offers three ways to start a lookup: opening the camera to scan, choosing a picture for
 * recognition, or typing a VIN on InputVinActivity. Like the profile fragment, onCreateView
 * inflates, binds and wires the listeners once and caches the root view. On later calls it
 * detaches the cached view from its old parent and returns it. onDetach undoes the ButterKnife
 * binding.
 */
package com.bh.biz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.InputVinActivity;
import com.bh.biz.utils.ImageUtil;
import com.bh.biz.utils.Tool;

public class ModelFragment extends Fragment implements View.OnClickListener {
    RelativeLayout rl_scan_model;
    TextView tv_picture_recognition_model;
    TextView tv_manual_input_model;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view != null) {
            // The cached view must leave its old container first, because a view with a parent
            // cannot be attached again.
            ViewGroup parent = (android.view.ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Binding must come before initView, since initView calls methods on the bound fields.
            view = inflater.inflate(R.layout.fragment_model_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            rl_scan_model.setOnClickListener(this);
            tv_picture_recognition_model.setOnClickListener(this);
            tv_manual_input_model.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Any exception from unbinding is swallowed, so detaching always completes.
            ButterKnife.unbind(this);
        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scan_model://扫码
                ImageUtil.openCamera(getActivity());
                break;
            case R.id.tv_picture_recognition_model://图像识别
                ImageUtil.pictureSelector(getActivity(), false);
                break;
            case R.id.tv_manual_input_model://手动输入
                // Opens manual entry with an empty "vin" extra.
                Tool.startActivity(getActivity(), InputVinActivity.class, "vin", "");
                break;
        }
    }
}
