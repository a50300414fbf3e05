/*
 * Builds each face-verification page as a vertical column. onCreateView creates the root, puts the
 * title bar first, then calls setFragmentView, which by default runs initContent, where subclasses
 * add their content below the bar. The inflater, root and title bar are stored before that call,
 * so the protected helpers work from inside initContent and afterwards.
 */
package com.webank.wbcloudfaceverify2.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.wbcloudfaceverify2.ui.component.TitleBar;

/**
 * 刷脸各页面的基类：上面标题栏，下面是 setFragmentView（默认调 initContent）放进来的内容
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private LinearLayout root;
    private TitleBar titleBar;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for setContentLayout, which subclasses may call while setFragmentView runs below.
        this.inflater = inflater;
        root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getActivity());
        root.addView(titleBar);
        // Runs last, after root and titleBar exist, because subclass content code reaches both of
        // them.
        setFragmentView();
        return root;
    }

    /** 建页面内容，默认交给 initContent */
    public void setFragmentView() {
        initContent();
    }

    public void initContent() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void setContentLayout(int layoutId) {
        // Height 0 with weight 1 makes the content fill all the height left under the title bar.
        root.addView(inflater.inflate(layoutId, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected void setContentView(int layoutId) {
        setContentLayout(layoutId);
    }

    protected View findView(int id) {
        return root.findViewById(id);
    }

    protected void setTitle(String title) {
        titleBar.setTitle(title);
    }

    protected void setTitleText(String title) {
        setTitle(title);
    }

    protected void initTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    protected void setRightIcon(int resId) {
        titleBar.setRightIcon(resId);
    }

    protected void setTitleBarListener(TitleBar.ClickListener listener) {
        titleBar.setClickListener(listener);
    }

    protected TitleBar getTitleBar() {
        return titleBar;
    }
}
