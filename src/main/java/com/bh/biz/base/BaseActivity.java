/*
 * Base for screens: onCreate inflates the subclass's layout, binds annotated views with
 * ButterKnife, then calls initView, so initView can use the bound fields. Helpers set the status
 * bar style and fill a shared title bar; those helpers look views up by fixed ids, so the layout
 * must contain them.
 */
package com.bh.biz.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bh.biz.R;

import butterknife.ButterKnife;

/**
 * 页面基类：加载 getContentViewId() 的布局，绑定控件后调用 initView()；提供状态栏和标题栏设置
 */
public abstract class BaseActivity extends FragmentActivity {

	public abstract int getContentViewId();

	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, since ButterKnife finds the views in it.
		setContentView(getContentViewId());
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/**
	 * 透明状态栏，内容延伸到状态栏下
	 */
	public void setTransparentStatusBar(boolean darkFont) {
		// The translucent flag lets content draw under the status bar; the font setting then works
		// as in setColorStatusBar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setDarkFont(darkFont);
	}

	public void setColorStatusBar(int colorRes, boolean darkFont) {
		// The default keyboard mode resizes the window for the soft keyboard and keeps it hidden
		// on entry.
		setColorStatusBar(colorRes, darkFont, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * 状态栏颜色、字体深浅和软键盘模式
	 */
	public void setColorStatusBar(int colorRes, boolean darkFont, int keyboardMode) {
		// colorRes is a color resource id, resolved here to the color value.
		getWindow().setStatusBarColor(getResources().getColor(colorRes));
		getWindow().setSoftInputMode(keyboardMode);
		setDarkFont(darkFont);
	}

	private void setDarkFont(boolean darkFont) {
		View decor = getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		// Only the light-status-bar bit is set or cleared, keeping all other system UI flags; true
		// sets it, which gives dark status bar icons.
		decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/**
	 * 标题栏返回键关闭页面
	 */
	public void setBack() {
		findViewById(R.id.rl_back_bar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.tv_title_bar)).setText(title);
	}

	public void setRight(String text) {
		TextView right = (TextView) findViewById(R.id.tv_right_menu_bar);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
	}

	public void setRight(String text, View.OnClickListener listener) {
		setRight(text);
		findViewById(R.id.tv_right_menu_bar).setOnClickListener(listener);
	}

	/**
	 * 标题栏搜索框的提示文字
	 */
	public void setHint(String hint) {
		((EditText) findViewById(R.id.et_search_bar)).setHint(hint);
	}
}
