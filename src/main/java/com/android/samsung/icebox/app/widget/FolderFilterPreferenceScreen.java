package com.android.samsung.icebox.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeslSwitchPreferenceScreen;

import com.android.samsung.icebox.R;

/**
 * Switch preference screen whose title text color can be replaced after binding.
 */
public class FolderFilterPreferenceScreen extends SeslSwitchPreferenceScreen {
    public FolderFilterPreferenceScreen(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This runs after the superclass binding so the color set here is not overwritten by it.
        // When isEnabled() is false, the title keeps whatever the superclass applied.
        if (isEnabled()) {
            ((TextView) holder.itemView.findViewById(android.R.id.title)).setTextColor(getContext().getColor(R.color.main_text_color));
        }
    }

    public FolderFilterPreferenceScreen(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public FolderFilterPreferenceScreen(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FolderFilterPreferenceScreen(Context context) {
        super(context);
    }
}
