/*
 * Shows one item's name, price, description and image, and lets the user change how many of it are
 * ordered. The quantity lives in item.num, which is shared with the hosting FoodDetailActivity,
 * and each change is also reported to it through setCartNum. Closing the page or tapping its
 * background asks the activity to set its result and finish. Clicks cast getActivity() to
 * FoodDetailActivity, so it must be hosted there.
 */
package com.bh.biz.activity.phone;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.activity.BaseFragment;
import com.bh.biz.domain.Item;
import com.bh.biz.utils.ImageLoaders;

public class FoodDetailFragment extends BaseFragment {
	private ImageView close, img;
	private Button addBtn ,subBtn ;
	private TextView tv_title;
	private TextView tv_msg;
	private TextView tv_price, select_num;
	private Button insertBtn;
	private Item item;
	private LinearLayout menu_detail, updateNum;

	/**
	 * Keeps a reference to the item, so changing item.num also changes the list the activity
	 * returns.
	 */
	public FoodDetailFragment(Item item) {
		this.item = item;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_detail, null);
		menu_detail = (LinearLayout) view.findViewById(R.id.menu_detail);
		img = (ImageView) view.findViewById(R.id.img);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		close = (ImageView) view.findViewById(R.id.img_close);
		insertBtn = (Button) view.findViewById(R.id.insertMenu);
		updateNum = (LinearLayout) view.findViewById(R.id.updateNum);
		select_num = (TextView) view.findViewById(R.id.select_num);
		subBtn = (Button) view.findViewById(R.id.subBtn);
		addBtn = (Button) view.findViewById(R.id.addBtn);
		close.setOnClickListener(this);
		subBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		// With no stock left today, the insert button is grayed and made unclickable, and no click
		// listener is set on it.
		if (item.menuDetail.getToday_repertory() <= 0) {
			if (item.menuDetail.getToday_repertory() <= 0)
				insertBtn.setText("已售完");
			else
				insertBtn.setText("已抢完");
			insertBtn.setClickable(false);
			insertBtn.setBackgroundColor(getResources().getColor(R.color.line_gray3));
		} else
			insertBtn.setOnClickListener(this);
		menu_detail.setOnClickListener(this);

		tv_title.setText(item.menuDetail.getName());
		tv_price.setText(item.menuDetail.getPrice() + "元");
		tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_msg.setText(item.menuDetail.getIntro());
		// Chooses which control is visible from the current num before the view is returned.
		checkNum();
		ImageLoaders.display(getActivity(), img, item.menuDetail.getImage(), R.drawable.menu_default);
		return view;
	}

	private void checkNum() {
		// When num is above 0, the +/- counter replaces the insert button. At 0 the insert button
		// comes back and the minus button is hidden with the counter.
		if (item.num > 0) {
			select_num.setText(item.num + "");
			updateNum.setVisibility(View.VISIBLE);
			insertBtn.setVisibility(View.INVISIBLE);
		} else {
			select_num.setText("0");
			updateNum.setVisibility(View.INVISIBLE);
			insertBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:
			// For example, with today's stock at 3 and num at 3, another tap leaves num at 3 and
			// disables the add button.
			if (item.num < item.menuDetail.getToday_repertory()) {
				item.num++;
				((FoodDetailActivity) getActivity()).setCartNum(0);
				checkNum();
			} else
				addBtn.setClickable(false);
			break;
		case R.id.subBtn:
			// Removing one unit frees room under the stock limit, so the add button is made
			// clickable again.
			if (!addBtn.isClickable())
				addBtn.setClickable(true);
			item.num--;
			((FoodDetailActivity) getActivity()).setCartNum(1);
			checkNum();

			break;
		case R.id.insertMenu:
			// Adds the first unit; checkNum then swaps in the counter.
			item.num++;
			((FoodDetailActivity) getActivity()).setCartNum(0);
			checkNum();
			break;
		case R.id.img_close:
		case R.id.menu_detail:
			((FoodDetailActivity) getActivity()).finishForResult();
			getActivity().finish();
			break;

		default:
			break;
		}
	}

}
