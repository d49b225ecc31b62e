package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the device maker's fork of the preference library (not served by any registry):
 * its switch row that is also a screen. A tap on the row does what a plain row does (opens its
 * fragment or intent, or reaches the fragment's onPreferenceTreeClick) and leaves the switch as it
 * is; a tap on the switch itself toggles it, through the change listener as usual.
 */
public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {
    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSwitchPreferenceScreen(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        // The row opens; only the switch toggles.
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.findViewById(R.id.switchWidget).setClickable(true);
    }
}
