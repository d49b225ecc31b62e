/*
 * Wraps ViewPager so swiping can be switched off through setPagingEnabled. Turning it off blocks
 * only swipes by touch; setCurrentItem still changes pages from code.
 */
package com.android.samsung.icebox.app.presentation.file_list.category2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When paging is off, returns false without calling super, so touches pass through to the page
     * content and never start a swipe.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
