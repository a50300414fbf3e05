/*
 * Base fragment that inflates a subclass layout once, binds it with ButterKnife and calls
 * initView, then turns user-visible hints and pause/resume into onVisible and onInvisible
 * callbacks. setUserVisibleHint, onResume and onPause share the _init, _pause, _visible and
 * _first_visible flags. A visible hint that arrives before the view exists is therefore delivered
 * on the next resume, and pausing or resuming a visible fragment reports invisible and then
 * visible again. Title-bar helpers search the fragment's own view, so they work only after
 * onCreateView has run, for example from initView. Status-bar helpers use ImmersionBar, and the
 * bar held in immersionBar is destroyed in onDestroyView.
 */
package com.talletia.business.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;

public abstract class BaseFragment extends Fragment {
    public abstract void initView();
    public abstract int getContentViewId();

    /**
     * Root view, kept across onCreateView calls; the title-bar helpers search inside it.
     */
    protected View view;
    /**
     * True once onCreateView has built the view; visibility events that arrive earlier are
     * deferred.
     */
    private boolean _init = false;
    /**
     * Set by onPause, so onResume can tell a return from a pause apart from a first resume.
     */
    private boolean _pause = false;
    /**
     * Latest visibility hint: true after setUserVisibleHint(true) and false after
     * setUserVisibleHint(false).
     */
    private boolean _visible = false;
    /**
     * Set when the fragment was marked visible before its view existed; onResume then fires the
     * pending onVisible.
     */
    private boolean _first_visible = false;
    private ImmersionBar immersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view only the first time; later calls return the same View and do not call
        // initView again.
        if(view == null){
            int id = this.getContentViewId();
            if(id != 0) {
                // Inflated without a parent, then bound and initialized; _init is set before
                // initView, so the visibility logic already treats the view as ready.
                view = inflater.inflate(id, null);
                ButterKnife.bind(this, view);
                _init = true;
                this.initView();
            }else {
                // With no layout id, a placeholder TextView is used instead; text color 0 is fully
                // transparent, so its label does not show.
                TextView txt = new TextView(getActivity());
                txt.setText("Fragment");
                txt.setTextColor(0);
                txt.setTextSize(16);
                view = txt;
                _init = true;
                this.initView();
            }
        }
        return view;
    }

    /**
     * Colored status bar tied to this fragment, with fitsSystemWindows on, a black navigation bar
     * and full screen off; no keyboard handling is set.
     */
    public void setColorStatu(int colorRes, boolean darkFont) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(colorRes).fitsSystemWindows(true). statusBarDarkFont(darkFont).
                navigationBarColor(R.color.black).
                fullScreen(false).
                        init();
    }

    /**
     * Colored status bar with keyboard mode ADJUST_RESIZE | STATE_HIDDEN, which resizes the window
     * for the keyboard and keeps the keyboard closed on entry.
     */
    public void setColorTitleBar(int colorRes, boolean darkFont) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(colorRes).fitsSystemWindows(true).   statusBarDarkFont(darkFont).
                keyboardEnable(true).
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                }).
                init();
    }

    /**
     * Applies the transparent, light-text status bar to the given activity rather than to this
     * fragment.
     */
    public void setTraditionalTitleBar(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().fitsSystemWindows(false).
                statusBarDarkFont(false).
                keyboardEnable(true).
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                }).
                init();
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views bound in onCreateView before super.onDestroyView tears the view down.
        if (view != null) {
            ButterKnife.unbind(view);
        }

        if (immersionBar != null)
            immersionBar.destroy();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager trace: a true hint before onCreateView only sets _first_visible, and the next
        // onResume fires onVisible. A true hint after the view exists fires onVisible at once and
        // clears any pending pause.
        if (this.getUserVisibleHint()) {// 可见的
            _visible = true;
            if (_init) {
                _pause = false;
                onVisible();
            } else {
                _first_visible = true;
            }
        } else {// 不可见的
            // onInvisible fires only when the fragment was visible and initialized, so a repeated
            // false hint, or one before the view exists, reports nothing.
            boolean was_visible = _visible;
            _visible = false;
            if (was_visible && _init) {
                onInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred first visibility takes priority over the pause path. Otherwise onVisible
        // fires only on return from a pause while still marked visible, so a fragment whose hint
        // is never set gets no onVisible here.
        if (_first_visible) {
            _first_visible = false;
            onVisible();
        } else {
            if (_pause) {
                _pause = false;
                if (_visible) {
                    onVisible();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Set before onInvisible, so the next onResume fires onVisible again for a fragment that
        // is still visible.
        _pause = true;
        super.onPause();
        if (_visible) {
            onInvisible();
        }
    }

    /**
     * Default hooks only log; subclasses override them.
     */
    protected void onVisible() {
        Log.e("db", "fragment onVisible " + getClass().getName());
    }

    protected void onInvisible() {
        Log.e("db", "fragment onInvisible " + getClass().getName());
    }

    /**
     * Requires the host activity to be a BaseActivity, or the cast throws. The activity is
     * captured when this method is called, and its finish() runs on click.
     */
    public void setLeftBack() {
        final BaseActivity activity = (BaseActivity) this.getActivity();
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Title-bar setters look up ids inside this fragment's view, so that view must already be
     * created and must contain those ids; text and icons become VISIBLE when set.
     */
    public void setLeftTxt(String txt) {
        TextView textView = (TextView) this.view.findViewById(R.id.title_left_txt);
        textView.setText(txt);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the ImageView so callers can change it further.
     */
    public ImageView setLeftIco(int resId) {
        ImageView imageView = (ImageView) this.view.findViewById(R.id.title_left_img);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        return imageView;
    }

    /**
     * Hides the left icon with GONE, so it takes no space in the title bar.
     */
    public void setLeftIcoNull() {
        ImageView imageView = (ImageView) this.view.findViewById(R.id.title_left_img);
        imageView.setVisibility(View.GONE);
    }

    public void setLeftListener(final View.OnClickListener listener) {
        View view = this.view.findViewById(R.id.title_left);
        view.setOnClickListener(listener);
    }



    public TextView setRightTxt(String txt) {
        TextView textView = (TextView) this.view.findViewById(R.id.title_right_txt);
        textView.setText(txt);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public void setRightIco(int resId) {
        ImageView imageView = (ImageView) this.view.findViewById(R.id.title_right_img);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setRightListener(final View.OnClickListener listener) {
        View view = this.view.findViewById(R.id.title_right);
        view.setOnClickListener(listener);
    }

    public void setRightLeftImgListener(final View.OnClickListener listener) {
        View view = this.view.findViewById(R.id.title_right_left_img);
        view.setOnClickListener(listener);
    }

    /**
     * Logs the text and leaves the view's visibility unchanged.
     */
    public void setCenterTxt(String txt) {
        Log.e("sss", txt + " ");
        TextView textView = (TextView) this.view.findViewById(R.id.title_center_txt);
        textView.setText(txt);
    }

    public void setCenterListener(final View.OnClickListener listener) {
        View view = this.view.findViewById(R.id.title_center_layout);
        view.setOnClickListener(listener);
    }

    public void setCenterLeftImg(int resId) {
        ImageView imageView = (ImageView) this.view.findViewById(R.id.title_center_limg);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setRightLeftIco(int resId) {
        ImageView imageView = (ImageView) this.view.findViewById(R.id.title_right_left_img);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setCenterRightImg(int resId) {
        ImageView imageView = (ImageView) this.view.findViewById(R.id.title_center_rimg);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

}
