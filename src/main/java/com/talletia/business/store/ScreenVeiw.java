/*
 * Builds and runs a slide-down filter panel in which each group of options becomes rows of up to
 * three buttons under the group's title. At most one button per group is selected; temp maps the
 * group's head id to that button, whose tag is the option key, and getSelectKeys and putToHttpPar
 * turn this into head id to key pairs for a request. The constructor fills the panel at once,
 * reset clears every selection, and ok hides the panel before passing the click to the caller's
 * listener.
 */
package com.talletia.business.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScreenVeiw implements View.OnClickListener {
    private LinearLayout ll;
    private View view_mask_bg;
    private View as_list_layout;
    /**
     * Height measured when showView lays the panel out and reused by hibeView as the slide
     * distance; it stays 0 until a showView layout has run.
     */
    int panelHeight;
    private View reset_btn;
    private View ok_btn;
    private Context context;
    private View.OnClickListener listener;

    /**
     * Head id of a group mapped to its highlighted button; an entry exists only while that group
     * has a selection.
     */
    private Map<String, Button> temp = new TreeMap<String, Button>();

    private List<SiftingWordsCache.SiftingWordsObj> sobjs = null;

    public ScreenVeiw(View view, Context context, List<SiftingWordsCache.SiftingWordsObj> sobjs, Map<String, String> selectKey, View.OnClickListener listener) {
        this.sobjs = sobjs;
        this.context = context;
        this.listener = listener;
        ininData(view, selectKey);
    }

    public Map<String, String> getSelectKeys() {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> it = temp.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Button b = temp.get(key);
            map.put(key, (String) b.getTag());
        }
        return map;
    }

    public void putToHttpPar(BaseClient.NetRequestParams params) {
        Map<String, String> keyAndTags = getSelectKeys();
        Iterator<String> it = keyAndTags.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String tag = keyAndTags.get(key);
            if (tag != null) {
                params.put(key, tag);
            }
        }
    }

    public void addView(SiftingWordsCache.SiftingWordsObj obj, Map<String, String> selectKey) {
        List<SiftingWordsCache.SiftingWordsType> tags = obj.getDetail();
        if (tags.size() == 0) {
            return;
        }
        String tag = null;
        if (selectKey != null) {
            tag = selectKey.get(obj.getHeadId());
        }
        // Rows needed is the option count divided by three, rounded up: 7 options give 2 + 1 = 3
        // rows, with the title shown only on the first.
        int needCount = tags.size() / 3 + (tags.size() % 3 > 0 ? 1 : 0);
        int index = 0;
        for (int i = 0; i < needCount; i++) {
            View con = LayoutInflater.from(context).inflate(R.layout.item_screen, null);
            TextView title = (TextView) con.findViewById(R.id.title);
            if (i == 0) {
                title.setText(obj.getHeadTitle());
            } else {
                title.setVisibility(View.GONE);
            }
            ll.addView(con);
            for (int j = 0; j < 3; j++) {
                final SiftingWordsCache.SiftingWordsType sType = tags.get(index);
                // Records the group on the option so ButtonOnClick can find the group's entry in
                // temp.
                sType.setPreHeadId(obj.getHeadId());
                Button btn;
                if (j == 0) {
                    btn = (Button) con.findViewById(R.id.first);
                } else if (j == 1) {
                    btn = (Button) con.findViewById(R.id.seccond);
                } else {
                    btn = (Button) con.findViewById(R.id.third);
                }
                btn.setText(sType.getValue());
                btn.setTag(sType.getKey());
                btn.setOnClickListener(new ButtonOnClick(sType));
                //默认选择
                if (temp.get(obj.getHeadId()) == null && tag != null && tag.equals(sType.getKey())) {
                    // Reached only for the button whose key matches the group's value in
                    // selectKey, and only while the group has no selection yet.
                    btn.setBackgroundResource(R.drawable.button_orange);
                    btn.setTextColor(Color.WHITE);
                    temp.put(obj.getHeadId(), btn);
                }
                index++;
                // After the last option, the row's unused buttons are made invisible, keeping
                // their space, and the method ends; 7 options leave only the third row's first
                // button, and a count divisible by three hides nothing.
                if (index >= tags.size()) {
                    for (int k = j + 1; k < 3; k++) {
                        Button btn2;
                        if (k == 0) {
                            btn2 = (Button) con.findViewById(R.id.first);
                        } else if (k == 1) {
                            btn2 = (Button) con.findViewById(R.id.seccond);
                        } else {
                            btn2 = (Button) con.findViewById(R.id.third);
                        }
                        btn2.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset restores every selected button's plain look and empties temp, so getSelectKeys
        // then returns an empty map.
        if (id == R.id.reset_btn) {
            Iterator<String> set = temp.keySet().iterator();
            while (set.hasNext()) {
                String key = set.next();
                Button b = temp.get(key);
                b.setBackgroundResource(R.drawable.button_white);
                b.setTextColor(context.getResources().getColor(R.color.font_color_66));
            }
            temp.clear();
        } else if (id == R.id.ok_btn) {
            if (listener != null) {
                // With no listener set, ok does nothing, not even hiding the panel.
                hibeView();
                listener.onClick(v);
            }
        }
    }

    public void hibeView() {
        // The mask goes at once; the panel slides up by its height over 200 ms and becomes GONE
        // only when the animation ends.
        view_mask_bg.setVisibility(View.GONE);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(as_list_layout, "translationY", 0, -panelHeight);
        hideAnim.setDuration(200);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                as_list_layout.setVisibility(View.GONE);
            }
        });
        hideAnim.start();
    }
    public void showView(){
        view_mask_bg.setVisibility(View.VISIBLE);
        // The height is unknown until the panel is laid out, so the listener is added before it
        // becomes visible; it removes itself on the first layout, measuring and sliding from minus
        // the height to 0 once per call.
        as_list_layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressWarnings("deprecation")
							@Override
                            public void onGlobalLayout() {
                                as_list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                panelHeight = as_list_layout.getHeight();
                                ObjectAnimator.ofFloat(as_list_layout, "translationY", -panelHeight, 0)
                                        .setDuration(200).start();
                            }
                        });
        as_list_layout.setVisibility(View.VISIBLE);
    }

    class ButtonOnClick implements View.OnClickListener {

        SiftingWordsCache.SiftingWordsType sType;

        public ButtonOnClick(SiftingWordsCache.SiftingWordsType sType) {
            this.sType = sType;
        }

        @Override
        public void onClick(View v) {
            // Toggles within one group: the group's current button is cleared first, and if it was
            // the one tapped (same tag) the group stays unselected; otherwise the tapped button
            // turns orange and replaces it. Tapping A, A again, then B leaves B selected.
            Button b = temp.remove(sType.getPreHeadId());
            if (b != null) {
                b.setBackgroundResource(R.drawable.button_white);
                b.setTextColor(context.getResources().getColor(R.color.font_color_66));
                if (b.getTag().equals(v.getTag())) {
                    return;
                }
            }
            v.setBackgroundResource(R.drawable.button_orange);
            Button b2 = (Button) v;
            b2.setTextColor(Color.WHITE);
            temp.put(sType.getPreHeadId(), b2);
        }

    }

    public void ininData(View view, Map<String, String> selectKey) {
        ll = (LinearLayout) view.findViewById(R.id.ll);
        view_mask_bg = view.findViewById(R.id.view_mask_bg);
        as_list_layout = view.findViewById(R.id.as_list_layout);
        reset_btn = view.findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(this);
        ok_btn = view.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        // Groups are added in list order; selectKey, which may be null, gives each group's
        // preselected key by head id.
        for (int i = 0; i < sobjs.size(); i++) {
            addView(sobjs.get(i), selectKey);
        }
    }
}
