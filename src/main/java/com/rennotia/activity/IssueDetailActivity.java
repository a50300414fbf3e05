/*
 * Shows the details of one feedback issue by placing a single fragment in a content frame under a
 * title bar with a back button. The fragment is chosen by the intent's "type" extra.
 * getContentViewId supplies the layout, and initView sets the title, then reads the type. A value
 * of 0, which is also the result when the extra is missing, closes the screen at once; any other
 * value goes to setCurrentView. The back row is the only click handled, and it finishes the
 * activity.
 */
package com.rennotia.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.rennotia.fragment.IssueOtherFragment;
import com.rennotia.fragment.IssueServiceFragment;
import com.rennotia.fragment.IssueSystemFragment;

/**
 * “问题反馈详情”界面
 */

public class IssueDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_left)
    LinearLayout title_left;

    @Bind(R.id.fl_content_issue_detail)
    FrameLayout fl_content_issue_detail;

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_left_img)
    ImageView title_left_img;


    private IssueSystemFragment issueSystemFragment;
    private IssueServiceFragment issueServiceFragment;
    private IssueOtherFragment issueOtherFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_issue_detail_old;
    }

    @Override
    public void initView() {
        // Title setup comes before the type check, so it runs even when the screen then closes
        // immediately.
        setTraditionalTitleBar();
        title_center_txt.setText("反馈详情");

        title_left_img.setImageResource(R.drawable.back);
        title_left_img.setVisibility(View.VISIBLE);
        int type = getIntent().getIntExtra("type",0);
        // Returning right after finish skips the fragment transaction and the listener setup,
        // since the screen is closing.
        if (type == 0){
            finish();
            return;
        }
        setCurrentView(type);
        title_left.setOnClickListener(this);
    }

    /**
     * The type numbers here differ from IssueActivity's tabs: 1 gives IssueSystemFragment, 2 gives
     * IssueServiceFragment and 3 gives IssueOtherFragment. A value outside 1–3 commits an empty
     * transaction and adds no fragment.
     */
    private void setCurrentView(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        switch (index) {
            case 1:
                if (issueSystemFragment == null) {
                    issueSystemFragment = IssueSystemFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue_detail, issueSystemFragment);
                break;
            case 2:
                if (issueServiceFragment == null) {
                    issueServiceFragment = IssueServiceFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue_detail, issueServiceFragment);
                break;
            case 3:
                if (issueOtherFragment == null) {
                    issueOtherFragment = IssueOtherFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue_detail, issueOtherFragment);
                break;
        }
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

}
