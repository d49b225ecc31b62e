/*
 * Measures the view as a square whose side comes from the incoming width and height specs, so the
 * measured width and height are always equal whatever constraints the parent sets.
 */
package com.android.samsung.icebox.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // If exactly one side is fixed, use that side; otherwise use the smaller one.
        if ((View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) ^ (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY)) {
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
                size = heightSize;
            }
        } else {
            // Reached when both specs are EXACTLY or neither is; for example, AT_MOST 300 wide and
            // AT_MOST 200 high gives a 200 by 200 square.
            size = Math.min(size, heightSize);
        }
        setMeasuredDimension(size, size);
    }
}
