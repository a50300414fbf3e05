/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary; no registry serves it, 3.x renamed its
 * package): the status/navigation bar chain the app calls, applied to the Activity's window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

public class ImmersionBar {

    private final Activity activity;
    private final Window window;
    private int statusBarColor;
    private int navigationBarColor;
    private boolean transparentStatusBar;
    private boolean transparentNavigationBar;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean fullScreen;
    private BarHide barHide;
    private boolean keyboardEnable;
    private int keyboardMode;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    /**
     * Each call builds a fresh chain with default settings, while the library's 2.x keeps one
     * instance per activity, so settings from an earlier chain are not kept here.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** colorRes: a colour resource */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = colorRes;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar transparentBar() {
        transparentStatusBar = true;
        transparentNavigationBar = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar fullScreen(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** mode: WindowManager.LayoutParams.SOFT_INPUT_* */
    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        if (transparentStatusBar || statusBarColor != 0) {
            window.setStatusBarColor(transparentStatusBar ? Color.TRANSPARENT : ContextCompat.getColor(activity, statusBarColor));
        }
        if (transparentNavigationBar || navigationBarColor != 0) {
            window.setNavigationBarColor(transparentNavigationBar ? Color.TRANSPARENT : ContextCompat.getColor(activity, navigationBarColor));
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        // Keyboard support here only sets the soft input mode and reports height changes; the
        // library also pads the content so the keyboard does not cover input fields.
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
            watchKeyboard();
        }
    }

    /** Tells the listener when the soft keyboard shows or hides (the visible frame shrinks). */
    private void watchKeyboard() {
        if (keyboardListener == null || layoutListener != null) {
            return;
        }
        final View decor = window.getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int last;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = Math.max(0, decor.getHeight() - r.bottom);
                if (height != last) {
                    last = height;
                    keyboardListener.onKeyboardChange(height > 0, height);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void destroy() {
        if (layoutListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
