/*
 * Stand-in for Android-PullToRefresh, modified copy (com.handmark.pulltorefresh.library), which
 * no registry serves: the texts and icon of the refresh header.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setLoadingDrawable(Drawable drawable);
}
