package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the device maker's fork of the preference library (not served by any registry),
 * whose list preference also takes a colour for its summary text: o0(int). The colour is applied
 * when the row is bound.
 */
public class SeslListPreference extends ListPreference {
    private Integer summaryColor;

    public SeslListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void o0(int color) {
        summaryColor = color;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (summaryColor != null) {
            ((TextView) holder.findViewById(android.R.id.summary)).setTextColor(summaryColor);
        }
    }
}
