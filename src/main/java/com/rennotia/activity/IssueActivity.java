/*
 * Hosts a feedback screen with three tabs, each showing one issue fragment inside a single content
 * frame. onCreate binds the views, sets up the status bar, title and listeners, then opens tab 1.
 * Each tab click hides the three indicator views, shows its own indicator and calls
 * setCurrentView, which records currentIndex and swaps in the cached fragment. onActivityResult
 * later reads currentIndex to hand a picked and scaled image to the fragment of the visible tab.
 * The title's right button opens FeedbackHistoryActivity, and the back row finishes the screen.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageFactory;
import com.bh.biz.utils.PreferencesUtil;
import com.rennotia.fragment.IssueGoodFragment;
import com.rennotia.fragment.IssueOtherFragment;
import com.rennotia.fragment.IssueServiceFragment;
import com.rennotia.fragment.IssueSystemFragment;
import com.gyf.barlibrary.ImmersionBar;

/**
 * “问题反馈中心”界面
 */

public class IssueActivity extends FragmentActivity implements View.OnClickListener {

    @Bind(R.id.view_1_issue)
    View view_1_issue;
    @Bind(R.id.view_2_issue)
    View view_2_issue;
    @Bind(R.id.view_3_issue)
    View view_3_issue;

    @Bind(R.id.rl_type1_issue)
    RelativeLayout rl_type1_issue;
    @Bind(R.id.rl_type2_issue)
    RelativeLayout rl_type2_issue;
    @Bind(R.id.rl_type3_issue)
    RelativeLayout rl_type3_issue;
    @Bind(R.id.ll_title_right)
    LinearLayout ll_title_right;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.fl_content_issue)
    FrameLayout fl_content_issue;

    @Bind(R.id.txt_title_name)
    TextView txt_title_name;
    @Bind(R.id.tv_title_right)
    TextView tv_title_right;

    /**
     * Each fragment is built on first use and then reused, so switching back to a tab shows the
     * same instance rather than a new one.
     */
    private IssueGoodFragment issueGoodFragment;
    private IssueSystemFragment issueSystemFragment;
    private IssueServiceFragment issueServiceFragment;
    private IssueOtherFragment issueOtherFragment;

    private Dialog uploadDialog;
    /**
     * Starts at 1 to match the tab opened in onCreate. onActivityResult uses the values 1, 2 and 3
     * to pick which fragment receives the image.
     */
    private int currentIndex = 1;//当前界面索引

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_old);
        // Binding must happen before initView, because initView and setListener dereference the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        // Only tab 1's fragment is shown at start. The indicator views keep the visibility set in
        // the layout until the first tab click.
        setCurrentView(1);
    }

    private void initView() {
        setColorStatu();

        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
        txt_title_name.setText("反馈问题");
        tv_title_right.setText("反馈记录");
        ll_title_right.setVisibility(View.VISIBLE);

        setListener();
    }

    //头部背景色
    private void setColorStatu() {
        // Kept in a field so that onDestroy can release it.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarColor(R.color.app_color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void setListener() {
        rl_type1_issue.setOnClickListener(this);
        rl_type2_issue.setOnClickListener(this);
        rl_type3_issue.setOnClickListener(this);
        ll_title_right.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type1_issue:
                // Hiding all three indicators first leaves only the clicked tab's indicator
                // visible.
                initViewVisibility();
                view_1_issue.setVisibility(View.VISIBLE);
                setCurrentView(1);
                break;
            case R.id.rl_type2_issue:
                initViewVisibility();
                view_2_issue.setVisibility(View.VISIBLE);
                setCurrentView(2);
                break;
            case R.id.rl_type3_issue:
                initViewVisibility();
                view_3_issue.setVisibility(View.VISIBLE);
                setCurrentView(3);
                break;
            case R.id.ll_title_right:
                Intent intent = new Intent();
                intent.setClass(this, FeedbackHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void initViewVisibility() {
        view_1_issue.setVisibility(View.GONE);
        view_2_issue.setVisibility(View.GONE);
        view_3_issue.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh transaction, records the index, and replaces whatever occupies
     * fl_content_issue with the tab's fragment. Index 4 maps to IssueOtherFragment, but onCreate
     * and the clicks pass only 1, 2 or 3. An index outside 1–4 still changes currentIndex and
     * commits an empty transaction, leaving the frame as it was.
     */
    private void setCurrentView(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        currentIndex = index;
        // Writes and commits the feedback_id preference on every tab switch, before the fragment
        // changes.
        PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", "sss");
        switch (index) {
            case 1:
                if (issueGoodFragment == null) {
                    issueGoodFragment = IssueGoodFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue, issueGoodFragment);
                break;
            case 2:
                if (issueSystemFragment == null) {
                    issueSystemFragment = IssueSystemFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue, issueSystemFragment);
                break;
            case 3:
                if (issueServiceFragment == null) {
                    issueServiceFragment = IssueServiceFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue, issueServiceFragment);
                break;
            case 4:
                if (issueOtherFragment == null) {
                    issueOtherFragment = IssueOtherFragment.newInstance();
                }
                fragmentTransaction.replace(R.id.fl_content_issue, issueOtherFragment);
                break;
        }
        // commit schedules the transaction, so the new fragment is attached when the transaction
        // runs, not when commit returns.
        fragmentTransaction.commit();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that setColorStatu set up.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Clears the bound fields through IssueActivity$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for request code 110 is handled here. Every other result
        // goes only to the superclass.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == 110) {
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Resolves the content Uri to a file path through the MediaStore DATA column. A
                // null cursor ends the handling.
                Cursor cursor = getContentResolver()
                        .query(uri, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                String picPath = null;
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // Reads only the first row. An empty cursor or a missing column (index -1)
                    // leaves picPath null and drops the result. The finally block closes the
                    // cursor even if reading throws.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picPath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
                if (picPath == null) {
                    return;
                }
                // Passes the path and a 500 by 500 bound to ImageFactory.ratio, then sends the
                // bitmap to the fragment of the current tab. For example, after the second tab is
                // tapped, currentIndex is 2 and issueSystemFragment.uploadImage receives it. If
                // that tab's fragment is null, or currentIndex is 4, the bitmap is not delivered.
                Bitmap bm = ImageFactory.ratio(picPath, 500f, 500f);
                if (currentIndex == 3 && issueServiceFragment != null){
                    issueServiceFragment.uploadImage(bm);
                }else if (currentIndex == 2 && issueSystemFragment != null){
                    issueSystemFragment.uploadImage(bm);
                }else if (currentIndex == 1 && issueGoodFragment != null){
                    issueGoodFragment.uploadImage(bm);
                }
            }
        }
    }

}
