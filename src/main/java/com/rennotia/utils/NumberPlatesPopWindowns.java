/*
 * Builds one of two on-screen keyboards inside a full-width PopupWindow and sends every key press
 * to a single callback. createPop inflates a layout of 35 text keys plus a delete image, and
 * createNumberPop inflates a second layout. Both register this object as the click listener on
 * every key they look up, and both store their window in carPop, so the most recent call wins.
 * onClick turns a press into a string: "delete" for the image key, "dismiss" for id btn_0, and
 * otherwise the key's own text. Set a listener with setOnItemClickListener before the first key
 * press, because onClick forwards to it directly.
 */
package com.rennotia.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bh.biz.R;

/**
 * One object serves as the shared click handler for both layouts, so the key views need no
 * listeners of their own.
 */
public class NumberPlatesPopWindowns implements View.OnClickListener {
    /**
     * Used only to get a LayoutInflater in the two create methods.
     */
    private Context mContext;

    public NumberPlatesPopWindowns(Context context) {
        mContext = context;
    }

    /**
     * Holds the window from whichever create method ran last. Each call builds a new window around
     * a freshly inflated view tree and replaces this reference, so earlier windows are no longer
     * reachable here.
     */
    private PopupWindow carPop;

    /**
     * Returns the window without showing it, so the caller chooses where and when to show it.
     * Inflating with a null root leaves the view without parent params, which is why the size is
     * set in the PopupWindow constructor: full width, height wrapped to the keyboard.
     */
    public PopupWindow createPop() {

        View version = LayoutInflater.from(mContext).inflate(
                R.layout.pop_my_number_keyboard_view, null);
        carPop = new PopupWindow(version, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Outside touches are not delivered to the window, while the window itself stays touchable
        // so its keys can receive clicks.
        carPop.setOutsideTouchable(false);
        carPop.setTouchable(true);
        // The style's animations play when the window is shown and dismissed.
        carPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        // This key has the id that onClick maps to "dismiss", so pressing it reports "dismiss"
        // rather than its text.
        TextView btn_0 = (TextView) version.findViewById(R.id.btn_0);
        TextView btn_1 = (TextView) version.findViewById(R.id.btn_1);
        TextView btn_2 = (TextView) version.findViewById(R.id.btn_2);
        TextView btn_3 = (TextView) version.findViewById(R.id.btn_3);
        TextView btn_4 = (TextView) version.findViewById(R.id.btn_4);
        TextView btn_5 = (TextView) version.findViewById(R.id.btn_5);
        TextView btn_6 = (TextView) version.findViewById(R.id.btn_6);
        TextView btn_7 = (TextView) version.findViewById(R.id.btn_7);
        TextView btn_8 = (TextView) version.findViewById(R.id.btn_8);
        TextView btn_9 = (TextView) version.findViewById(R.id.btn_9);

        TextView btn_10 = (TextView) version.findViewById(R.id.btn_10);
        TextView btn_11 = (TextView) version.findViewById(R.id.btn_11);
        TextView btn_12 = (TextView) version.findViewById(R.id.btn_12);
        TextView btn_13 = (TextView) version.findViewById(R.id.btn_13);
        TextView btn_14 = (TextView) version.findViewById(R.id.btn_14);
        TextView btn_15 = (TextView) version.findViewById(R.id.btn_15);
        TextView btn_16 = (TextView) version.findViewById(R.id.btn_16);
        TextView btn_17 = (TextView) version.findViewById(R.id.btn_17);
        TextView btn_18 = (TextView) version.findViewById(R.id.btn_18);
        TextView btn_19 = (TextView) version.findViewById(R.id.btn_19);

        TextView btn_20 = (TextView) version.findViewById(R.id.btn_20);
        TextView btn_21 = (TextView) version.findViewById(R.id.btn_21);
        TextView btn_22 = (TextView) version.findViewById(R.id.btn_22);
        TextView btn_23 = (TextView) version.findViewById(R.id.btn_23);
        TextView btn_24 = (TextView) version.findViewById(R.id.btn_24);
        TextView btn_25 = (TextView) version.findViewById(R.id.btn_25);
        TextView btn_26 = (TextView) version.findViewById(R.id.btn_26);

        TextView btn_27 = (TextView) version.findViewById(R.id.btn_27);
        TextView btn_28 = (TextView) version.findViewById(R.id.btn_28);
        TextView btn_29 = (TextView) version.findViewById(R.id.btn_29);

        TextView btn_30 = (TextView) version.findViewById(R.id.btn_30);
        TextView btn_31 = (TextView) version.findViewById(R.id.btn_31);
        TextView btn_32 = (TextView) version.findViewById(R.id.btn_32);
        TextView btn_33 = (TextView) version.findViewById(R.id.btn_33);
        TextView btn_34 = (TextView) version.findViewById(R.id.btn_34);
        // The delete key is an ImageView with id btn_35. onClick matches it by id, so it never
        // reaches the default branch, which casts the view to TextView.
        ImageView btn_del = (ImageView) version.findViewById(R.id.btn_35);

        // Every key, including delete, is routed to this object's onClick. A key left out of this
        // list would do nothing when tapped.
        btn_0.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
        btn_10.setOnClickListener(this);
        btn_11.setOnClickListener(this);
        btn_12.setOnClickListener(this);
        btn_13.setOnClickListener(this);
        btn_14.setOnClickListener(this);
        btn_15.setOnClickListener(this);
        btn_16.setOnClickListener(this);
        btn_17.setOnClickListener(this);
        btn_18.setOnClickListener(this);
        btn_19.setOnClickListener(this);
        btn_20.setOnClickListener(this);
        btn_21.setOnClickListener(this);
        btn_22.setOnClickListener(this);
        btn_23.setOnClickListener(this);
        btn_24.setOnClickListener(this);
        btn_25.setOnClickListener(this);
        btn_26.setOnClickListener(this);
        btn_27.setOnClickListener(this);
        btn_28.setOnClickListener(this);
        btn_29.setOnClickListener(this);
        btn_30.setOnClickListener(this);
        btn_31.setOnClickListener(this);
        btn_32.setOnClickListener(this);
        btn_33.setOnClickListener(this);
        btn_34.setOnClickListener(this);
        btn_del.setOnClickListener(this);

        // The caller receives the same instance now stored in carPop.
        return carPop;
    }

    /**
     * Sets up the window the same way as createPop but with a different layout, and it also
     * replaces carPop.
     */
    public PopupWindow createNumberPop() {

        View version = LayoutInflater.from(mContext).inflate(R.layout.pop_my_keyboard_view, null);
        carPop = new PopupWindow(version, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        carPop.setOutsideTouchable(false);
        carPop.setTouchable(true);
        carPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView btn_0 = (TextView) version.findViewById(R.id.btn_0); // 收起键盘

        TextView btn_num_0 = (TextView) version.findViewById(R.id.btn_num_0);
        TextView btn_num_1 = (TextView) version.findViewById(R.id.btn_num_1);
        TextView btn_num_2 = (TextView) version.findViewById(R.id.btn_num_2);
        TextView btn_num_3 = (TextView) version.findViewById(R.id.btn_num_3);
        TextView btn_num_4 = (TextView) version.findViewById(R.id.btn_num_4);
        TextView btn_num_5 = (TextView) version.findViewById(R.id.btn_num_5);
        TextView btn_num_6 = (TextView) version.findViewById(R.id.btn_num_6);
        TextView btn_num_7 = (TextView) version.findViewById(R.id.btn_num_7);
        TextView btn_num_8 = (TextView) version.findViewById(R.id.btn_num_8);
        TextView btn_num_9 = (TextView) version.findViewById(R.id.btn_num_9);

        TextView btn_q = (TextView) version.findViewById(R.id.btn_q);
        TextView btn_w = (TextView) version.findViewById(R.id.btn_w);
        TextView btn_e = (TextView) version.findViewById(R.id.btn_e);
        TextView btn_r = (TextView) version.findViewById(R.id.btn_r);
        TextView btn_t = (TextView) version.findViewById(R.id.btn_t);
        TextView btn_y = (TextView) version.findViewById(R.id.btn_y);
        TextView btn_u = (TextView) version.findViewById(R.id.btn_u);
        TextView btn_i = (TextView) version.findViewById(R.id.btn_i);
        TextView btn_o = (TextView) version.findViewById(R.id.btn_o);
        TextView btn_p = (TextView) version.findViewById(R.id.btn_p);

        TextView btn_a = (TextView) version.findViewById(R.id.btn_a);
        TextView btn_s = (TextView) version.findViewById(R.id.btn_s);
        TextView btn_d = (TextView) version.findViewById(R.id.btn_d);
        TextView btn_f = (TextView) version.findViewById(R.id.btn_f);
        TextView btn_g = (TextView) version.findViewById(R.id.btn_g);
        TextView btn_h = (TextView) version.findViewById(R.id.btn_h);
        TextView btn_j = (TextView) version.findViewById(R.id.btn_j);
        TextView btn_k = (TextView) version.findViewById(R.id.btn_k);
        TextView btn_l = (TextView) version.findViewById(R.id.btn_l);

        TextView btn_z = (TextView) version.findViewById(R.id.btn_z);
        TextView btn_x = (TextView) version.findViewById(R.id.btn_x);
        TextView btn_c = (TextView) version.findViewById(R.id.btn_c);
        TextView btn_v = (TextView) version.findViewById(R.id.btn_v);
        TextView btn_b = (TextView) version.findViewById(R.id.btn_b);
        TextView btn_n = (TextView) version.findViewById(R.id.btn_n);
        TextView btn_m = (TextView) version.findViewById(R.id.btn_m);

        TextView btn_xue = (TextView) version.findViewById(R.id.btn_xue);
        TextView btn_ao = (TextView) version.findViewById(R.id.btn_ao);
        TextView btn_gang = (TextView) version.findViewById(R.id.btn_gang);
        TextView btn_jing = (TextView) version.findViewById(R.id.btn_jing);
        TextView btn_ling = (TextView) version.findViewById(R.id.btn_ling);

        // This uses the same id btn_35 as in createPop, so one onClick branch handles delete for
        // both layouts.
        ImageView btn_del = (ImageView) version.findViewById(R.id.btn_35);

        btn_0.setOnClickListener(this);

        btn_num_0.setOnClickListener(this);
        btn_num_1.setOnClickListener(this);
        btn_num_2.setOnClickListener(this);
        btn_num_3.setOnClickListener(this);
        btn_num_4.setOnClickListener(this);
        btn_num_5.setOnClickListener(this);
        btn_num_6.setOnClickListener(this);
        btn_num_7.setOnClickListener(this);
        btn_num_8.setOnClickListener(this);
        btn_num_9.setOnClickListener(this);

        btn_q.setOnClickListener(this);
        btn_w.setOnClickListener(this);
        btn_e.setOnClickListener(this);
        btn_r.setOnClickListener(this);
        btn_t.setOnClickListener(this);
        btn_y.setOnClickListener(this);
        btn_u.setOnClickListener(this);
        btn_i.setOnClickListener(this);
        btn_o.setOnClickListener(this);
        btn_p.setOnClickListener(this);

        btn_a.setOnClickListener(this);
        btn_s.setOnClickListener(this);
        btn_d.setOnClickListener(this);
        btn_f.setOnClickListener(this);
        btn_g.setOnClickListener(this);
        btn_h.setOnClickListener(this);
        btn_j.setOnClickListener(this);
        btn_k.setOnClickListener(this);
        btn_l.setOnClickListener(this);

        btn_z.setOnClickListener(this);
        btn_x.setOnClickListener(this);
        btn_c.setOnClickListener(this);
        btn_v.setOnClickListener(this);
        btn_b.setOnClickListener(this);
        btn_n.setOnClickListener(this);
        btn_m.setOnClickListener(this);

        btn_xue.setOnClickListener(this);
        btn_ao.setOnClickListener(this);
        btn_gang.setOnClickListener(this);
        btn_jing.setOnClickListener(this);
        btn_ling.setOnClickListener(this);
        btn_del.setOnClickListener(this);

        return carPop;
    }

    /**
     * The single receiver for presses from both layouts. Setting it again replaces the previous
     * listener, and it stays null until set.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 声明回调方法
     */
    public interface OnItemClickListener {
        /**
         * item is "delete", "dismiss", or the text shown on the pressed key.
         */
        void onItemClick(String item);
    }

    @Override
    public void onClick(View v) {
        // The two special ids are checked first, and any other view is treated as a text key. For
        // example, tapping a key labelled "5" leads to onItemClick("5").
        switch (v.getId()) {
            case R.id.btn_35:
                mOnItemClickListener.onItemClick("delete");
                break;
            case R.id.btn_0:
                mOnItemClickListener.onItemClick("dismiss");
                break;
            default:
                TextView textView = (TextView) v;
                // The String cast holds only when the key's text is a String instance rather than
                // a styled CharSequence.
                mOnItemClickListener.onItemClick((String) textView.getText());
                break;
        }
    }
}
