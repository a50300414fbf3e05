/*
 * Shows one feedback record by placing a system or service form in a frame, chosen by the intent's
 * type extra and loaded with its feedbackId. A missing or zero type closes the screen at once.
 * Otherwise setCurrentView builds the fragment lazily and commits a replace transaction into the
 * frame.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.fragment.IssueServiceFragment;
import com.bh.biz.fragment.IssueSystemFragment;

public class IssueDetailActivity extends BaseActivity {
    FrameLayout fl_content_issue_detail;

    private IssueServiceFragment serviceFragment;
    private IssueSystemFragment systemFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_issue_detail;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("反馈详情");
            Intent intent = getIntent();
            // A missing extra reads as 0, which finishes the screen before any fragment is
            // created.
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                finish();
                return;
            }
            String feedbackId = intent.getStringExtra("feedbackId");
            setCurrentView(type, feedbackId);
        } catch (Exception exception) {

        }
    }

    private void setCurrentView(int type, String feedbackId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Type 1 shows the system form and type 2 the service form; any other value commits an
        // empty transaction and the frame stays blank.
        switch (type) {
            case 1:
                // Created only on first use; the same instance is reused if this runs again.
                if (systemFragment == null) {
                    systemFragment = IssueSystemFragment.newInstance(feedbackId);
                }
                transaction.replace(R.id.fl_content_issue_detail, systemFragment);
                break;
            case 2:
                if (serviceFragment == null) {
                    serviceFragment = IssueServiceFragment.newInstance(feedbackId);
                }
                transaction.replace(R.id.fl_content_issue_detail, serviceFragment);
                break;
        }
        transaction.commit();
    }
}
