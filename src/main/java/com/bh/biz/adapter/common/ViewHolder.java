/*
 * Row view holder shared by CommonAdapter. A new one inflates the item layout and attaches itself
 * as the view's tag, and get reuses that tag when a recycled view is passed in. Child views are
 * found by id once and cached in a sparse array, and each setter returns the holder so calls can
 * be chained. setImageByUrl hands remote images to the app's Universal Image Loader with rounded
 * corners.
 */
package com.bh.biz.adapter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ViewHolder {
	private final SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;
	// 异步加载网络图片用
	DisplayImageOptions options;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position, boolean isLoadNetImage) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// Inflating with the parent but attachToRoot false gives the row the parent's layout
		// params without adding it to the parent; the ListView adds it itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		mConvertView.setTag(this);
	}

	/***
	 * 拿到一个ViewHolder对象
	 * 
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @param isLoadNetImage
	 * @return
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position, boolean isLoadNetImage) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position,
					isLoadNetImage);
		} else {
			// A recycled view must have been made by this class, since its tag is cast to
			// ViewHolder. Only the position is refreshed, and the cached child views stay valid
			// for the same layout.
			holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
			convertView.setTag(holder);
		}

		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过控件的Id获取对于的控件，如果没有则加入views
	 * 
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId) {
		// Lookups are cached per id, so a second setText on the same id skips findViewById.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// This cast is unchecked: the caller's target type must match the real view, or a
		// ClassCastException is thrown at the assignment.
		return (T) view;
	}

	/**
	 * 为TextView设置字符串
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 * 
	 * @param viewId
	 * @param drawableId
	 * @return
	 */
	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);

		return this;
	}

	/**
	 * 为ImageView设置背景
	 * 
	 * @param viewId
	 * @param backgroundId
	 * @return
	 */
	public ViewHolder setImageBackground(Context context, int viewId,
			int backgroundId) {
		ImageView view = getView(viewId);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(
				BitmapFactory.decodeResource(context.getResources(),
						backgroundId));
		view.setBackgroundDrawable(bitmapDrawable);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 * 
	 * @param viewId
	 * @param bm
	 * @return
	 */
	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * 为ImageView设置图片 此方法是为了异步加载网络图片
	 * 
	 * @param viewId
	 * @param url
	 * @param defaultPageBitmap
	 *            url为空或加载失败时显示的图片ID
	 * @param isCacheInMemory
	 *            是否缓存在内存中
	 * @param displayedRadius
	 *            圆角半径
	 * @return
	 */

	public ViewHolder setImageByUrl(int viewId, String url,
			int defaultPageBitmap, boolean isCacheInMemory, int displayedRadius) {

		// TextUtils.isEmpty()既可以判断null也可以判断""
		if (!TextUtils.isEmpty(url)) {
			options = new DisplayImageOptions.Builder()
					// 设置图片Uri为空时显示的图片
					.showImageForEmptyUri(defaultPageBitmap)
					// 设置图片加载失败时显示的图片
					.showImageOnFail(defaultPageBitmap)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(isCacheInMemory)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.considerExifParams(true)
					// 设置为RGB565比起默认的ARGB_8888要省一半内存
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 设置显示方式为圆角
					.displayer(new RoundedBitmapDisplayer(displayedRadius))
					.build();

			App.getImageLoader().displayImage(url, (ImageView) getView(viewId),
					options);
		} else {
			setImageResource(viewId, defaultPageBitmap);
		}

		return this;
	}

	public int getPosition() {
		return mPosition;
	}
}
