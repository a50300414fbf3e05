/*
 * Base fragment offering the same title-bar and status-bar helpers as the base activity, but
 * looking views up through getView() and the host activity's window. Subclasses must implement
 * onClick, and the helpers only work once the fragment's view has been created.
 */
package com.bh.biz.activity;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.widget.WheelView.SystemBarTintManager;

public abstract class BaseFragment extends Fragment implements OnClickListener {
	private LinearLayout main;
	/**
	 * Uses getActivity(), so the fragment must be attached; on KitKat and later it sets the
	 * translucent-status flag, and on every version it tints both system bars with the title-bar
	 * drawable.
	 */
	public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.drawable.widget_titlebar_background);
	}

	/**
	 * getView() is null before onCreateView returns, so calling this earlier throws; title_back
	 * must exist in the fragment layout.
	 */
	public void setLeftBtn(String txt,OnClickListener onClickListener){
		TextView tv=getView().findViewById(R.id.title_back);
		tv.setText(txt);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(onClickListener);
	}
	public void setRightBtn(String txt,OnClickListener onClickListener){
		TextView tv_select_tv=getView().findViewById(R.id.title_select_tv);
		tv_select_tv.setText(txt);
		tv_select_tv.setVisibility(View.VISIBLE);
		tv_select_tv.setOnClickListener(onClickListener);
	}
	public void setRightBtn(int ico,OnClickListener onClickListener){
		ImageView tv_select_ico=getView().findViewById(R.id.title_select);
		tv_select_ico.setImageResource(ico);
		tv_select_ico.setVisibility(View.VISIBLE);
		tv_select_ico.setOnClickListener(onClickListener);
	}
	/**
	 * Puts the icon at the start of the text at its intrinsic size, with 10 px between icon and
	 * text.
	 */
	public void setLeftBtn(int ico ,String txt,OnClickListener onClickListener){
		TextView title_back=getView().findViewById(R.id.title_back);
		title_back.setText(txt);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(onClickListener);
		title_back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ico), null, null, null);
		title_back.setCompoundDrawablePadding(10);
	}
	/**
	 * When isico is true, any start icon is cleared; when false, whatever drawable the view
	 * already had stays in place.
	 */
	public void setLeftBtn(boolean isico ,String txt,OnClickListener onClickListener){
		TextView title_back=getView().findViewById(R.id.title_back);
		title_back.setText(txt);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(onClickListener);
		if(isico){
			title_back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		title_back.setCompoundDrawablePadding(10);
	}
	public void setCenterBtn(String txt){
		TextView tv_center_title=getView().findViewById(R.id.title_center);
		tv_center_title.setText(txt);
		tv_center_title.setVisibility(View.VISIBLE);
	}
	/**
	 * Redeclared abstract so every subclass must handle clicks on the buttons wired to this.
	 */
	@Override
	public abstract void onClick(View v);

}
