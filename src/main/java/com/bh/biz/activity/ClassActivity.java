/*
 * Shows a single ClassFragment in fl_content_class under an app-colored status bar. initView puts
 * it in with replace, which removes any fragment already in that container.
 */
package com.bh.biz.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.ClassFragment;

public class ClassActivity extends BaseActivity {

    FrameLayout fl_content_class;
    /**
     * Created together with the activity, so the same instance is the one committed in initView.
     */
    private ClassFragment classFragment = new ClassFragment();

    @Override
    public void initView() {
        try {
            setColorStatusBar(R.color.app_color,false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_content_class,classFragment);
            transaction.commit();
        }catch (Exception e){

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class;
    }
}
