/*
 * Stand-in for RollViewPager (com.jude.rollviewpager.RollPagerView), which no registry serves:
 * shows the adapter's pages one at a time, turning to the next every 3 seconds (looping) until
 * paused (resume() turns again); a click on a page reports its position.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {
    private static final int DELAY = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoopPagerAdapter adapter;
    private OnItemClickListener listener;
    private int current;
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                show((current + 1) % adapter.getRealCount());
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        this.adapter = adapter;
        show(0);
        playing = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, DELAY);
    }

    /**
     * The page is swapped in whole, with no swipe or slide animation, unlike the library's
     * RollPagerView, which scrolls its pages in a ViewPager that the user can drag.
     */
    private void show(final int position) {
        removeAllViews();
        current = position;
        if (adapter == null || adapter.getRealCount() == 0) {
            return;
        }
        View page = adapter.getView(this, position);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        addView(page);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    public void resume() {
        playing = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, DELAY);
    }

    public boolean isPlaying() {
        return playing;
    }
}
