/*
 * Builds a two-button confirmation dialog from a fluent Builder. The Builder first collects title,
 * message, button texts, optional text colors and one click listener. create() then inflates the
 * common_dialog layout and fills its four text views, falling back to default texts when values
 * are missing. It also attaches the button handlers and sizes the window from the Activity's
 * display. Builder.show() is create() followed by Dialog.show(), so each call builds a new dialog
 * from the Builder's current fields.
 */
package com.bh.biz.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bh.biz.R;

public class CommonDialog extends Dialog {
	
	private Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CommonDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Builder fields outlive each create() call, and create() writes its default message and
	 * button texts back into them, so a later create() on the same Builder reuses those defaults.
	 */
	public static class Builder {
		private Context context;
		private CharSequence Message, Title, negativeButtonRight,
				positiveButtonLeft;
		/**
		 * The value -1 marks "no color set", and create() then leaves the layout's own color.
		 * Because -1 is also the ARGB int for opaque white, passing that color has no effect.
		 */
		private int messageColor = -1;
		private int titleColor = -1;
		private int negativeButtonTextColor = -1;
		private int positiveButtonTextColor = -1;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each method returns true to keep the dialog open after the click; returning false lets
		 * create()'s handler dismiss it.
		 */
		public interface OnCustomClickListener {
			boolean onPositiveButtonClick();

			boolean onNegativeButtonClick();
		}

		private OnCustomClickListener mActionListener;

		public Builder setTitle(int color, CharSequence title) {
			this.titleColor = color;
			Title = title;
			return this;
		}
		
		/**
		 * The color-less setters change only the text, so a color from an earlier colored setter
		 * still applies.
		 */
		public Builder setTitle(String title) {
			 Title = title;
			return this;
		}
		
		public Builder setMessage(int color, CharSequence Message) {
			this.messageColor = color;
			this.Message = Message;
			return this;
		}
		
		public Builder setMesage(CharSequence Message) {
			this.Message = Message;
			return this;
		}

		/**
		 * Only one listener is kept; a second call replaces the first.
		 */
		public Builder addOnCustomClickListener(OnCustomClickListener listener) {
			this.mActionListener = listener;
			return this;
		}

		/**
		 * 左侧按钮
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int color, CharSequence positiveButtonText) {
			this.positiveButtonTextColor = color;
			this.positiveButtonLeft = positiveButtonText;
			return this;
		}

		/**
		 * 左侧按钮
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(CharSequence positiveButtonText) {
			this.positiveButtonLeft = positiveButtonText;
			return this;
		}

		/**
		 * 右侧按钮
		 * 
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(int color,
				CharSequence negativeButtonText) {
			this.negativeButtonTextColor = color;
			this.negativeButtonRight = negativeButtonText;
			return this;
		}

		/**
		 * 右侧按钮
		 * 
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(CharSequence negativeButtonText) {
			this.negativeButtonRight = negativeButtonText;
			return this;
		}

		/**
		 * create and show the CommonDialog
		 */
		public CommonDialog show() {
			CommonDialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * create the CommonDialog that uses the created View
		 */

		public CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonDialog dialog = new CommonDialog(context,
					R.style.DialogWindowTitle);
			// Touching outside the window cancels the dialog.
			dialog.setCanceledOnTouchOutside(true);
			View layout = inflater.inflate(R.layout.common_dialog, null);
			TextView titleView = (TextView) layout
					.findViewById(R.id.common_dialog_title);
			TextView messageView = (TextView) layout
					.findViewById(R.id.common_dialog_content);
			TextView positiveButton = (TextView) layout
					.findViewById(R.id.common_dialog_left);
			TextView negativeButton = (TextView) layout
					.findViewById(R.id.common_dialog_right);
			// set the title
			if (isNull(Title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(Title);
				if (titleColor != -1) {
					titleView.setTextColor(titleColor);
				}
			}
			if (isNull(Message)) {
				Message = "提示信息不明确!";
			}
			// The message is parsed as HTML, so markup in the caller's text is rendered rather
			// than shown literally.
			messageView.setText(Html.fromHtml(String.valueOf(Message)));
			messageView.setVisibility(View.VISIBLE);

			if (messageColor != -1) {
				messageView.setTextColor(messageColor);
			}
			// set the left button
			if (isNull(positiveButtonLeft)) {
				positiveButtonLeft = "确定";
			}
			positiveButton.setText(positiveButtonLeft);
			if (positiveButtonTextColor != -1) {
				positiveButton.setTextColor(positiveButtonTextColor);
			}
			// Dismissal is decided here: with no listener every click closes the dialog, and with
			// a listener only a false return does.
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (mActionListener != null) {
						if (!mActionListener.onPositiveButtonClick()) {
							dialog.dismiss();
						}
					} else {
						dialog.dismiss();
					}
				}
			});

			// set the right button text
			if (isNull(negativeButtonRight)) {
				negativeButtonRight = "取消";
			}
			negativeButton.setText(negativeButtonRight);
			if (negativeButtonTextColor != -1) {
				negativeButton.setTextColor(negativeButtonTextColor);
			}
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (mActionListener != null) {
						if (!mActionListener.onNegativeButtonClick()) {
							dialog.dismiss();
						}
					} else {
						dialog.dismiss();
					}
				}
			});
			dialog.setContentView(layout);
			Window mWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			// The cast needs the Builder's context to be an Activity; any other Context throws
			// ClassCastException here.
			WindowManager wm = ((Activity) context).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			// The window is sized from the display, not from the content. On a 1080x1920 display
			// it is 720 px wide and 1920*2/9 = 426 px high, using integer division.
			lp.width = width * 2 / 3;
			if (Title != null && !"".equals(Title)) {
				lp.height = height * 2 / 9;
			} else {
				lp.height = height * 2 / 9;
			}

			mWindow.setAttributes(lp);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * The check counts null and the String "" as empty. Because String.equals needs another
		 * String, an empty non-String CharSequence such as a Spannable counts as not empty.
		 */
		private boolean isNull(CharSequence str) {
			if (null == str || "".equals(str)) {
				return true;
			} else {
				return false;
			}
		}

	}
}
