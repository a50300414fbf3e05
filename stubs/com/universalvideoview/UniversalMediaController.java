/*
 * Stand-in for UniversalVideoView (com.universalvideoview), which no registry serves: the video
 * controls bar (the app only keeps one in a field), here an empty FrameLayout.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UniversalMediaController extends FrameLayout {
    public UniversalMediaController(Context context) {
        super(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
