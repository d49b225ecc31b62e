package com.android.samsung.icebox.app.presentation.category2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Custom ViewPager when swipe ViewPager in selection mode, do not change fragment
 */
public class CustomViewPager extends ViewPager {
	/** Enable when swipe ViewPager */
	private boolean pagingEnabled = true;

	/**
	 * Support constructor for layout instance
	 *
	 * @param context
	 * 		context
	 * @param attrs
	 * 		attribute set
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When paging is disabled, no touch is intercepted or consumed, so swipes do nothing;
		// setCurrentItem still changes the page from code.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

 	@Override
	public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * @param pagingEnabled
     * 		is enable
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
