/*
 * Base activity that inflates a subclass layout, binds its views with ButterKnife, registers
 * itself with ActivityManager and then hands control to initView; it also offers helpers that
 * style the status bar through ImmersionBar and fill a shared title bar. onCreate reads
 * getContentViewId first and calls initView last, and onDestroy reads the id again to decide
 * whether to unbind, so the id must stay the same for the activity's life. The immersionBar field
 * holds the last bar set up by any styling helper so onDestroy can release it. finish() sets the
 * flag that isActivityFinish reports and removes the activity from ActivityManager. On API 26,
 * orientation requests are reset or dropped for translucent or floating windows, and
 * getPersimmions asks at runtime for location, storage, phone, camera and vibrate permissions.
 */
package com.talletia.business.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.widget.WheelView.SystemBarTintManager;
import com.rennotia.utils.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity implements ActivityFinishLife{
    /**
     * Request code, 127, sent with the runtime permission request in getPersimmions, so a
     * permission-result callback can match on it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * getPersimmions appends a "Deny" line here for each permission that addPermission reports as
     * not queued.
     */
    private String permissionInfo;
    /**
     * Called once at the end of onCreate, after the layout is set, the views are bound and imm is
     * fetched, so subclasses can use all three.
     */
    public abstract void initView();
    /**
     * Layout resource id to inflate; returning 0 skips inflation and ButterKnife binding and
     * leaves rootView null. It must return the same value every time, because onDestroy calls it
     * again to decide whether to unbind.
     */
    public abstract int getContentViewId();
    /**
     * Root of the inflated layout, or null when getContentViewId returns 0; onPause uses its
     * window token to hide the keyboard.
     */
    protected View rootView;
    protected InputMethodManager imm;
    /**
     * Last bar set up by any of the status-bar helpers; onDestroy destroys it when one was set up.
     */
    private ImmersionBar immersionBar;
    /**
     * Uses reflection to reset the orientation stored in Activity's private mActivityInfo field to
     * unspecified, so a fixed orientation is not applied. Returns true when the write succeeded,
     * and false after printing the stack trace on any reflection failure.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Asks the platform whether this activity's theme makes the window translucent or floating. It
     * loads the internal Window styleable array by reflection, reads those attributes from the
     * theme and passes them to the hidden static ActivityInfo.isTranslucentOrFloating. Any
     * exception leaves the result false, so an unknown case is treated as an opaque window.
     */
    private boolean isTranslucentOrFloating(){
        boolean result = false;
        try {
            @SuppressLint("PrivateApi")
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            @SuppressLint("PrivateApi")
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean)m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, a translucent or floating activity drops orientation requests entirely;
        // every other version, and any opaque window, goes to the framework unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the cleared orientation is already in place while the
        // framework creates the activity; the API 26 and translucent-or-floating condition matches
        // setRequestedOrientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate; finish() removes it again.
        ActivityManager.addActivity(this);
        int resId = this.getContentViewId();
        // A 0 id means the subclass builds its own content, so nothing is inflated or bound here.
        if(resId != 0) {
            // Inflated without a parent and kept in rootView so onPause can reach its window
            // token.
            rootView = View.inflate(this, resId, null);
            this.setContentView(rootView);
            // Binding comes after setContentView so ButterKnife can find the annotated views in
            // the activity's layout.
            ButterKnife.bind(this);
        }

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * Sizes the placeholder view R.id.view_height to the status bar height, then makes the status
     * bar transparent with light text and fitsSystemWindows off. The layout then draws under the
     * bar while the placeholder keeps the content below it. The layout must contain view_height;
     * otherwise findViewById returns null and getLayoutParams throws.
     */
    public void setTraditionalTitleBar() {
        View height = findViewById(R.id.view_height);
        ViewGroup.LayoutParams params = height.getLayoutParams();
        int a = ScreenUtil.getStatusBarHeight(this);
        params.height = a;
        height.setLayoutParams(params);
        immersionBar = ImmersionBar.with(this);
        // ADJUST_RESIZE with STATE_HIDDEN resizes the window when the keyboard opens and keeps the
        // keyboard closed on entry; the keyboard listener does nothing.
        immersionBar.transparentStatusBar().fitsSystemWindows(false).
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

    /**
     * Sizes R.id.view_state_bar_acm the same way setTraditionalTitleBar sizes its placeholder;
     * state picks dark (true) or light (false) status-bar text, and no keyboard handling is set.
     */
    public void setTransparentStatus(boolean state){
        View height = findViewById(R.id.view_state_bar_acm);
        ViewGroup.LayoutParams params = height.getLayoutParams();
        int a = ScreenUtil.getStatusBarHeight(this);
        params.height = a;
        height.setLayoutParams(params);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar().statusBarDarkFont(state)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * Variant of setTraditionalTitleBar that takes the soft-input mode from the caller, as a
     * combination of WindowManager.LayoutParams SOFT_INPUT_* flags, instead of using ADJUST_RESIZE
     * with STATE_HIDDEN.
     */
    public void setTraditionalTitleBar(int keyboardMode) {
        View height = findViewById(R.id.view_height);
        ViewGroup.LayoutParams params = height.getLayoutParams();
        int a = ScreenUtil.getStatusBarHeight(this);
        params.height = a;
        height.setLayoutParams(params);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar().fitsSystemWindows(false).
                statusBarDarkFont(false).
                keyboardEnable(true).
                keyboardMode(keyboardMode).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                }).
                init();
    }

    /**
     * Colors the status bar with colorRes and keeps fitsSystemWindows on, so content is laid out
     * below the bar and needs no placeholder view. It also sets a black navigation bar, turns full
     * screen off and applies the caller's keyboard mode.
     */
    public void setColorStatu(int colorRes, boolean darkFont, int keyboardMode) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(colorRes).fitsSystemWindows(true). statusBarDarkFont(darkFont).
                keyboardEnable(true).
                keyboardMode(keyboardMode).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                }).
                navigationBarColor(R.color.black).
                fullScreen(false).
                        init();
    }

    /**
     * Colored status bar with fitsSystemWindows on and keyboard mode ADJUST_RESIZE | STATE_HIDDEN;
     * unlike setColorStatu it leaves the navigation bar as it is.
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
     * Same as the two-argument setColorTitleBar, but with the caller's keyboard mode.
     */
    public void setColorTitleBar(int colorRes, boolean darkFont, int keyboardMode) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(colorRes).fitsSystemWindows(true).  statusBarDarkFont(darkFont).
                keyboardEnable(true).
                keyboardMode(keyboardMode).
                setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                }).
                init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the condition in onCreate, so only an activity that was bound gets unbound.
        if (this.getContentViewId() != 0) {
            ButterKnife.unbind(this);
        }

        if (immersionBar != null)
            immersionBar.destroy();
    }

    /**
     * Set only by finish(); an activity destroyed without going through finish() keeps reporting
     * false.
     */
    private boolean activityFinish = false;
    @Override
    public void finish() {
        // The flag is set and the activity removed from ActivityManager before super.finish(), so
        // isActivityFinish already returns true while finishing proceeds.
        activityFinish = true;
        ActivityManager.removeActivity(BaseActivity.this);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Skipped when no layout was inflated, because there is then no root view whose window
        // token could be used.
        if (imm != null && rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Makes the status bar translucent on API 19 and above, then tints it with the title bar
     * background drawable through SystemBarTintManager; the tint manager is created on every
     * version.
     */
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window localWindow = getWindow();
            WindowManager.LayoutParams attrs = localWindow.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // ORs FLAG_TRANSLUCENT_STATUS into the current window flags, so flags that are already
            // set are kept.
            attrs.flags = (bits | attrs.flags | attrs.flags);
            localWindow.setAttributes(attrs);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.drawable.widget_titlebar_background);

    }

    /**
     * Title-bar helpers look up fixed ids in the activity's content view, so the layout must
     * include those ids, or the lookup returns null and the call throws. Text and icons become
     * VISIBLE when set, and nothing here hides them again.
     */
    public void setLeftTxt(String txt) {
        TextView textView = (TextView) this.findViewById(R.id.title_left_txt);
        textView.setText(txt);
        textView.setVisibility(View.VISIBLE);
    }

    public void setLeftIco(int resId) {
        ImageView imageView = (ImageView) this.findViewById(R.id.title_left_img);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setLeftListener(final View.OnClickListener listener) {
        View view = this.findViewById(R.id.title_left);
        view.setOnClickListener(listener);
    }

    /**
     * Shows the back icon and makes the left area call this class's finish(), so the finish flag
     * is set and the ActivityManager removal happens as with any other finish.
     */
    public void setLeftBack() {
        setLeftIco(R.drawable.back);
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the TextView so callers can change or style it further.
     */
    public TextView setRightTxt(String txt) {
        TextView textView = (TextView) this.findViewById(R.id.title_right_txt);
        textView.setText(txt);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public void setRightIco(int resId) {
        ImageView imageView = (ImageView) this.findViewById(R.id.title_right_img);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setRightListener(final View.OnClickListener listener) {
        View view = this.findViewById(R.id.title_right);
        view.setOnClickListener(listener);
    }

    /**
     * Unlike the other setters, this leaves the view's visibility unchanged.
     */
    public void setCenterTxt(String txt) {
        TextView textView = (TextView) this.findViewById(R.id.title_center_txt);
        textView.setText(txt);
    }

    public void setCenterListener(final View.OnClickListener listener) {
        View view = this.findViewById(R.id.title_center_layout);
        view.setOnClickListener(listener);
    }


    public void setCenterLeftImg(int resId) {
        ImageView imageView = (ImageView) this.findViewById(R.id.title_center_limg);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setCenterRightImg(int resId) {
        ImageView imageView = (ImageView) this.findViewById(R.id.title_center_rimg);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports whether finish() has been called on this activity.
     */
    @Override
    public boolean isActivityFinish() {
        return activityFinish;
    }



    /**
     * 请求用户给与6.0以上的权限
     */
    @TargetApi(23)
    protected void getPersimmions() {
        // Runtime permissions exist only from API 23, so below that nothing happens. Both location
        // permissions are queued whenever they are not granted; the others go through
        // addPermission, which also skips any permission whose rationale should be shown.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Example: if shouldShowRequestPermissionRationale is true for CAMERA, addPermission
            // returns true without queuing it, and a CAMERA line is appended to permissionInfo.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.CALL_PHONE)) {
                permissionInfo += "Manifest.permission.CALL_PHONE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.VIBRATE)) {
                permissionInfo += "Manifest.permission.VIBRATE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // The system dialog is requested only when something is queued; an empty list means no
            // request. Results come back under SDK_PERMISSION_REQUEST.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }


    /**
     * 权限申请
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Queues the permission and returns false only when it is not granted and no rationale is
        // due. It returns true without queuing both when the permission is already granted and
        // when a rationale should be shown.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission))
                return true;
            else {
                permissionsList.add(permission);
                return false;
            }
        } else
            return true;
    }

}
