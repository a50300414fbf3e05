/*
 * Shows a looping image carousel with a row of indicator dots and a timed auto-advance. init sizes
 * the banner and stores the dot container. setDatas then copies the entries, syncs the dots,
 * creates the ViewPager on first use and jumps to the first entry. The adapter pads the list with
 * one mirror page at each end, so inner positions run from 0 to size+1, and toRealPosition maps
 * them back. When the pager settles on a mirror page, the listener jumps without animation to the
 * matching real page. A Runnable that reposts itself on the main Handler advances one page per
 * interval unless a touch has paused it.
 */
package com.talletia.business.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播栏
 */
public class BannerView extends RelativeLayout implements Runnable {
    /**
     * Receives the real index of a tapped image in the list given to setDatas, even when the tap
     * lands on a mirror page.
     */
    public interface BannerClickListener {
        void onClick(int pos);
    }

    public interface BannerEntity {
        String getImageUrl();
    }

    private ViewPager mViewPager;
    private ViewGroup pointView;
    private int pointResId;
    /**
     * Pixel height of every page, computed in init. It stays 0 until init runs.
     */
    private int bannerHeight = 0;
    private List<BannerEntity> bannerEntitys = new ArrayList<>();
    /**
     * Delay in milliseconds between automatic advances.
     */
    private int scrollTime;
    private Handler handler = new Handler();
    /**
     * Decides whether run moves the pager. The callback keeps reposting while this is false, so
     * pausing only skips moves.
     */
    private boolean handler_bool = false;
    /**
     * The dot currently enabled, meaning highlighted. It is disabled before another dot is
     * enabled, so only one shows as selected.
     */
    private ImageView nowIcon;
    private BannerClickListener bannerClick;
    private HeaderAdAdapter mAdapter;
    /**
     * Real index of the page last selected, which run uses to compute the next page.
     */
    protected int currentPositon;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * @param pointView 下方显示几个点的容器
     * @param resId     下方显示点的图片id
     * @param image_x   图片宽
     * @param image_y   图片高
     * @param scrollTime 未使用，滚动间隔固定为10000毫秒
     */
    public void init(ViewGroup pointView, int resId, int image_x, int image_y, int scrollTime, BannerClickListener bannerClick) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Scales the height to keep the image's aspect ratio at full screen width. For example, a
        // 750x300 image on a 1080-pixel-wide screen gives 300 * 1.44 = 432 pixels.
        bannerHeight = (int) (image_y * (dm.widthPixels / (double)image_x));
        this.bannerClick = bannerClick;
        this.scrollTime = 10000;
        // A null pointView keeps any earlier container. setDatas needs a container, so one must
        // have been supplied by some call.
        if (pointView != null) {
            this.pointView = pointView;
            pointResId = resId;
        }
    }

    /**
     * Replaces the shown entries by copying them, so later changes to the caller's list do not
     * reach the banner. Call it after init, because the pager created here takes bannerHeight.
     */
    public void setDatas(List<BannerEntity> bannerEntitys) {
        final int size = bannerEntitys.size();
        this.bannerEntitys.clear();
        this.bannerEntitys.addAll(bannerEntitys);
        // Reuses existing dots and adds only those past the current count. For example, going from
        // 2 to 4 entries adds dots 2 and 3.
        for (int i = 0; i < bannerEntitys.size(); i++) {
            if (i >= pointView.getChildCount()) {
                pointView.addView(createPoint(getContext(), i));
            }
        }
        // Removes surplus dots from the end. For example, going from 4 to 2 entries removes index
        // 3, then index 2.
        for (int i = pointView.getChildCount() - 1; i >= size; i--) {
            pointView.removeViewAt(i);
        }
        // Clears the old highlight. The matching dot is re-enabled after the pager is reset below.
        if(nowIcon != null){
            nowIcon.setEnabled(false);
        }
        // The pager, its adapter and its listener are built once. Later calls only refresh the
        // adapter.
        if (mViewPager == null) {
            mViewPager = new ViewPager(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    bannerHeight);
            mViewPager.setLayoutParams(layoutParams);
            addView(mViewPager);
            mAdapter = new HeaderAdAdapter();
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private float mPreviousOffset = -1;
                private float mPreviousPosition = -1;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Maps the position to the real page that a mirror copies. With 3 entries,
                    // inner 0 maps to 2 and inner 4 maps to 0.
                    int realPositon = mAdapter.toRealPosition(position);
                    // 停在首尾的辅助页时，无动画跳回对应的真实页
                    if (positionOffset == 0
                            && mPreviousOffset == 0
                            && (position == 0 || position == mAdapter.getCount() - 1)) {
                        Log.e("LoopView","onPageScrolled");
                        setCurrentItem(realPositon, false);
                    }
                    // Remembered so the jump needs two zero offsets in a row, meaning the page has
                    // actually settled.
                    mPreviousOffset = positionOffset;
                }

                @Override
                public void onPageSelected(int position) {
                    Log.e("LoopView", "onPageSelected");
                    int realPosition = mAdapter.toRealPosition(position);
                    if (mPreviousPosition != realPosition) {
                        mPreviousPosition = realPosition;

                    }
                    currentPositon = realPosition % BannerView.this.bannerEntitys.size();
                    Log.e("baseBanner", "currentPositon=" + currentPositon + ", realPosition=" + realPosition);
                    // 清除之前便是的点的选中状态
                    if (nowIcon != null) {
                        nowIcon.setEnabled(false);
                    }
                    // Dot indexes match real indexes, so the selected page's dot is the child at
                    // currentPositon. getChildAt gives null when no such child exists.
                    nowIcon = (ImageView) pointView.getChildAt(currentPositon);
                    if (nowIcon != null) {
                        nowIcon.setEnabled(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(final int state) {
                    Log.e("LoopView","onPageScrollStateChanged");
                    int currentItem = mViewPager.getCurrentItem();
                    int realPositon = mAdapter.toRealPosition(currentItem);
                    // Second path back from a mirror page: once the pager goes idle on inner 0 or
                    // the last inner page, it jumps to the same real page without animation.
                    if (state == ViewPager.SCROLL_STATE_IDLE
                            && (currentItem == 0 || currentItem == mAdapter
                            .getCount() - 1)) {
                        setCurrentItem(realPositon, false);
                    }
                }
            });
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new
        // entries.
        mAdapter.notifyDataSetChanged();
        // Real 0 is inner position 1, the first real page. currentPositon and the first dot are
        // reset to match.
        setCurrentItem(0, false);
        currentPositon = 0;
        nowIcon = (ImageView) pointView.getChildAt(0);
        if (nowIcon != null) {
            nowIcon.setEnabled(true);
        }
        // Auto-advance starts here only with at least two entries.
        if (size > 1) {
            startScroll();
        }
    }

    /**
     * Each page view is sized to bannerHeight and stretched to fill it with FIT_XY.
     */
    private ImageView createImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.height = bannerHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaders.display(context, imageView, url);
        return imageView;
    }

    /**
     * Each dot is a 10 dp square with a 10 dp gap before it, except the first. It starts disabled,
     * and the enabled state marks the selected dot.
     */
    private ImageView createPoint(Context context, int index) {
        ImageView view = new ImageView(context);
        int i = ViewUtil.dip2px(context, (float) 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i, i);
        if (index != 0) {
            params.leftMargin = i;
        }
        view.setLayoutParams(params);
        view.setBackgroundResource(pointResId);
        view.setEnabled(false);
        return view;
    }

    /**
     * Clearing first leaves at most one pending callback, so repeated calls do not speed up
     * scrolling.
     */
    public void startScroll() {
        clearScroll();
        handler_bool = true;
        handler.postDelayed(this, scrollTime);
    }

    public void clearScroll() {
        handler_bool = false;
        handler.removeCallbacks(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                goOnScroll();
                break;

            case MotionEvent.ACTION_DOWN:
                pauseScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void pauseScroll() {
        handler_bool = false;
    }

    public void goOnScroll() {
        handler_bool = true;
    }

    /**
     * Runs every scrollTime milliseconds and always reposts itself, so the loop lasts until
     * clearScroll. handler_bool only decides whether this tick moves the pager.
     */
    @Override
    public void run() {
        if (handler_bool) {
            // With fewer than two entries, the timer keeps ticking without moving.
            if (bannerEntitys.size() < 2) {
                handler.postDelayed(this, scrollTime);
                return;

            }
            Log.e("baseBanner", "scrollToNextItem " + currentPositon);
            // From the last entry, for example real 2 of 3, nextItem is 3. That maps to inner 4,
            // the trailing mirror, and the listener then returns to real 0, so scrolling keeps one
            // direction.
            int nextItem = currentPositon + 1;
            Log.e("baseBanner", "setCurrentItem " + nextItem);
            Log.e("LoopView", "setCurrentItem " + nextItem);
            // getCurrentItem returns a real index, so the move is skipped only when the pager
            // already shows nextItem.
            if (getCurrentItem() != nextItem) {
                setCurrentItem(nextItem, true);
            }
            handler.postDelayed(this, scrollTime);
        } else {
            handler.postDelayed(this, scrollTime);
        }
    }

    /**
     * Has size+2 pages: inner 0 mirrors the last entry, inner size+1 mirrors the first, and inner
     * 1..size show entries 0..size-1.
     */
    class HeaderAdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An empty list gives no pages at all, not two mirror pages.
            return bannerEntitys.isEmpty() ? 0 : bannerEntitys.size() + 2;
        }

        public int getRealCount() {
            return bannerEntitys.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("baseBanner", "destroyItem=" + position);
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.e("baseBanner", "instantiateItem=" + position);
            // A mirror page loads the same URL as the real page it copies, so the wrap-around
            // shows the same image.
            final int realPosition = toRealPosition(position);
            String url = bannerEntitys.get(realPosition).getImageUrl();
            ImageView view = createImageView(getContext(), url);
            // Clicks report the real index captured here, so a mirror and its real page report the
            // same entry.
            if (bannerClick != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerClick.onClick(realPosition);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        /**
         * Shifts by one for the leading mirror and then wraps. With 3 entries, inner 0 gives (-1)
         * % 3 = -1, plus 3 gives 2, and inner 4 gives 3 % 3 = 0. An empty list yields 0.
         */
        public int toRealPosition(int position) {
            int realCount = getRealCount();
            if (realCount == 0) {
                return 0;
            }
            int realPosition = (position - 1) % realCount;
            if (realPosition < 0) {
                realPosition += realCount;
            }
            return realPosition;
        }

        /**
         * Adds one for the leading mirror. Real indexes 0..size-1 land on real pages, while item
         * equal to size lands on the trailing mirror.
         */
        public int toInnerPosition(int realPosition) {
            return realPosition + 1;
        }
    }

    /**
     * Returns the real index of the shown page. The pager and adapter exist only after setDatas
     * has run.
     */
    public int getCurrentItem() {
        Log.e("LoopView", "view.getCurrentItem " + mViewPager.getCurrentItem());
        int currentItem = mAdapter.toRealPosition(mViewPager.getCurrentItem());
        Log.e("LoopView", "getCurrentItem " + currentItem);
        return currentItem;
    }

    /**
     * Takes a real index and shifts it past the leading mirror before moving the pager.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int realItem = mAdapter.toInnerPosition(item);
        Log.e("LoopView", "setCurrentItem realItem=" + realItem);
        mViewPager.setCurrentItem(realItem, smoothScroll);
    }
}
