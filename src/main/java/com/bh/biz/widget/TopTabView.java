/*
 * Builds a tab row, a divider and a ViewPager inside one vertical layout, with the pager driven by
 * a fragment adapter. addItemsView appends the titles and fragments, rebuilds one TabItemView per
 * adapter page and selects tab 0. Tapping a tab and swiping a page both go through setCurrentItem,
 * which shows that tab's indicator, recolours the titles and badges, and moves the pager. The
 * strings, fragments, itemViews and tipTextViews lists are indexed alike, so index i in each
 * refers to the same tab.
 */
package com.bh.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.adapter.CommonPagerViewAdapter;
import com.bh.biz.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面tab
 */
public class TopTabView extends LinearLayout {
    private static final String TAG = "TopTabView";
    private Context mContext;
    private CommonPagerViewAdapter mAdapter;
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    private float tabTextSize = getResources().getDimension(R.dimen.size_16);
    private int tabTextColor = getResources().getColor(R.color.gray);
    //当前选中Item指示条的颜色.
    private int tabColor = getResources().getColor(R.color.blue_color);
    private int tabHeight = (int) getResources().getDimension(R.dimen.top_tab_height);
    private List<String> strings;
    /**
     * Static, so each instance's ViewPager gets a distinct id: the first gets 1992, the next 1993.
     */
    private static int nextViewId = 1992;

    private List<TextView> tipTextViews = new ArrayList<TextView>();

    private List<TabItemView> itemViews;

    private OnClickListener myOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to TabItemView instances, so this cast holds.
            TabItemView itemView = (TabItemView) v;
            setCurrentItem(itemView.getIndex());
        }
    };

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        strings = new ArrayList<String>();
        itemViews = new ArrayList<TopTabView.TabItemView>();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(255, 255, 255));

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams linlps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                tabHeight);
        tabLayout.setLayoutParams(linlps);

        viewPager = new ViewPager(context);
        viewPager.setId(nextViewId++);

        // A height of 0 with weight 1 makes the pager fill all the height the tab row and divider
        // leave.
        LinearLayout.LayoutParams linlps0 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1);
        viewPager.setLayoutParams(linlps0);

        addView(tabLayout);

        //分割线
        TextView view = new TextView(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.light_gray));
        view.setHeight(2);
        addView(view);
        addView(viewPager);

        // The log does not stop construction, and the cast below throws ClassCastException for any
        // other context.
        if (!(context instanceof FragmentActivity)) {
            Log.e(TAG, "构造AbSlidingTabView的参数context,必须是FragmentActivity的实例。");
        }

        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();


        fragments = new ArrayList<Fragment>();

        mAdapter = new CommonPagerViewAdapter(fragmentManager, fragments);
        viewPager.setAdapter(mAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes pages.
                setCurrentItem(position);
            }
        });

    }

    /**
     * 设置tab标示.
     * @param index tab位置
     * @param tip 标示
     */
    public void setTipMsg(int index, String tip) {
        TextView tipsTextView = tipTextViews.get(index);
        // A tip shows only if it is non-null, not blank after trimming, and not "0": "  3 " is
        // shown as given, while "0" or " " hides the badge.
        if (tip != null && tip.trim().length() != 0 && !tip.trim().equals("0")) {
            tipsTextView.setMinWidth(45);
            tipsTextView.setMinHeight(45);
            tipsTextView.setText(tip);
            tipsTextView.setVisibility(View.VISIBLE);
        } else {
            tipsTextView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 获取viewPager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 添加tab内容.
     */
    public void addItemsView(List<String> titles, List<Fragment> fragmentList) {
        // Titles are appended, so titles must have at least as many entries as there are new
        // pages, or strings.get(i) fails during the rebuild.
        strings.addAll(titles);
        fragments.addAll(fragmentList);
        notifyTabDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // Needs at least one tab, because setCurrentItem(0) reads itemViews.get(0).
        setCurrentItem(0);

    }
    
    /**
     * 刷新tab数据.
     */
    public void notifyTabDataSetChanged() {
        // The tab count comes from the adapter, not from strings, so the adapter must already hold
        // the fragments.
        int count = mAdapter.getCount();

        // Tabs already in tabLayout are removed first, so each call rebuilds views for indexes 0
        // to count-1.
        tabLayout.removeAllViews();
        itemViews.clear();
        // The lists are cleared before the loop because each TabItemView constructor appends its
        // badge to tipTextViews, keeping badge i with tab i.
        tipTextViews.clear();
        for (int i = 0; i < count; i++) {
            TabItemView itemView = new TabItemView(mContext);
            itemView.init(i, strings.get(i), tabTextColor, tabTextSize, tabColor);
            itemView.setOnClickListener(myOnClickListener);

            tabLayout.addView(itemView);
            itemViews.add(itemView);
        }

        requestLayout();
    }

    /**
     * 设置当前Item.
     */
    public void setCurrentItem(int item) {
        // The index must lie in itemViews, or get(item) throws IndexOutOfBoundsException.
        for (TabItemView tabItemView : itemViews) {
            tabItemView.getImageView().setVisibility(View.INVISIBLE);
        }
        itemViews.get(item).getImageView().setVisibility(View.VISIBLE);
        // Selected and unselected title colours come from R.color.blue_color and R.color.gray, so
        // after a selection they replace the colour passed to init.
        itemViews.get(item).textView.setTextColor(getResources().getColor(R.color.blue_color));
        itemViews.get(item).tipsTextView.setBackgroundResource(R.drawable.tips_textview_bg);

        for (int i = 0; i < itemViews.size(); i++) {
            if (i != item) {
                itemViews.get(i).textView.setTextColor(getResources().getColor(R.color.gray));
                itemViews.get(i).tipsTextView
                        .setBackgroundResource(R.drawable.tips_textview_bg_no_select);
            }
        }

        viewPager.setCurrentItem(item);
    }

    /**
     * 设置字体大小.
     */
    public void setTabTextSize(float tabTextSize) {
        // The text and colour setters below affect only tabs built afterwards. setTabHeight
        // applies to the tab row at once.
        this.tabTextSize = tabTextSize;
    }

    /**
     * 设置tab字体颜色.
     */
    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    /**
     * 设置当前item指示条颜色.
     */
    public void setTabColor(int tabColor) {
        this.tabColor = tabColor;
    }

    /**
     * 设置tab高度.
     */
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
        // Works on the existing row at once, because tabLayout got LayoutParams in the
        // constructor.
        tabLayout.getLayoutParams().height = tabHeight;
        tabLayout.requestLayout();
    }

    /**
     * 单个Tab View.
     */
    private class TabItemView extends LinearLayout {
        private int index;
        private Context mContext;
        private TextView textView;
        private ImageView imageView;

        private TextView tipsTextView;

        public TabItemView(Context context) {
            this(context, null);
        }

        public TabItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams linlps = new LinearLayout.LayoutParams(
                    0, LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(linlps);

            this.mContext = context;

            textView = new TextView(context);
            // The fixed id lets the badge be placed RIGHT_OF the title; each tab has its own
            // RelativeLayout, so the same id in every tab resolves locally.
            textView.setId(100);
            LinearLayout.LayoutParams linlps0 = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(linlps0);
            textView.setGravity(Gravity.CENTER);

            imageView = new ImageView(context);
            // The indicator is 5 px tall with 5 dp side margins, and INVISIBLE keeps its space so
            // tab height does not change with the selection.
            LinearLayout.LayoutParams linlps1 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 5);
            linlps1.setMargins(Util.dip2px(mContext, 5), 0, Util.dip2px(mContext, 5), 0);
            imageView.setLayoutParams(linlps1);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setBackgroundColor(getResources().getColor(R.color.orange));
            imageView.setVisibility(View.INVISIBLE);

            tipsTextView = new TextView(context);
            tipsTextView.setBackgroundResource(R.drawable.tips_textview_bg);
            tipsTextView.setTextSize(12);
            tipsTextView.setTextColor(Color.WHITE);
            tipsTextView.setGravity(Gravity.CENTER);
            tipsTextView.setVisibility(View.GONE);
            
            RelativeLayout tabItemLayout = new RelativeLayout(context);  
            LinearLayout.LayoutParams tabItemParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1);
            tabItemLayout.setLayoutParams(tabItemParams);
          //设置textview及tips图标的Rule.
            RelativeLayout.LayoutParams textViewRelParams = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams tipImageRelParams = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViewRelParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
            
            tabItemLayout.addView(textView,textViewRelParams);
            
            tipImageRelParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
            tipImageRelParams.topMargin = 10;
            tipImageRelParams.leftMargin = 10;
            tipsTextView.setLayoutParams(tipImageRelParams);
            tipsTextView.setPadding(5, 0, 5, 0);
            
            tabItemLayout.addView(tipsTextView,tipImageRelParams);
            
            addView(tabItemLayout);
            
            addView(imageView);

            // Registration happens here, so building a TabItemView anywhere else would shift badge
            // indexes.
            tipTextViews.add(tipsTextView);
        }

        /**
         * 初始化.
         * @param index Item位置
         * @param title tab标题
         * @param titleColor 文字默认颜色
         * @param titleSize 文字大小
         * @param tabColor 当前item指示条颜色
         */
        public void init(int index, String title, int titleColor, float titleSize, int tabColor) {
            this.index = index;
            this.textView.setText(title);
            this.textView.setTextColor(titleColor);
            // Replaces the orange set in the constructor with the colour passed in.
            this.imageView.setBackgroundColor(tabColor);
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        public int getIndex() {
            return index;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }

    }
}
