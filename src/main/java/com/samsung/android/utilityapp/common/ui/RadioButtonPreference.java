/*
 * Draws a checkbox preference as a radio-button row. The row can also show a second summary line
 * in the primary color and a settings button with a divider, and it is dimmed when the enabled
 * field is false. onBindViewHolder applies these private fields to the row views on every bind. It
 * also keeps the radio button view so that onClick can update the radio button to match the
 * checked state.
 */
package com.samsung.android.utilityapp.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.utilityapp.common.ColorResources;
import com.samsung.android.utilityapp.common.LayoutIds;
import com.samsung.android.utilityapp.common.StringIds;
import com.samsung.android.utilityapp.common.ViewIds;

public class RadioButtonPreference extends CheckBoxPreference {

    private RadioButton checkBox;
    private View.OnClickListener clickListener;
    /**
     * When null, the second summary is hidden whatever summaryVisible says.
     */
    private String summary = null;

    private boolean summaryVisible = false;
    private boolean showSettingButton = false;
    /**
     * Separate from the preference's own enabled state. The shown code uses it only to set alpha,
     * not to block clicks.
     */
    private boolean enabled = true;

    private ColorStateList summaryColor;

    public RadioButtonPreference(Context context, AttributeSet attr) {
        // Uses the platform checkBoxPreferenceStyle as the default style attribute.
        super(context, attr, android.R.attr.checkBoxPreferenceStyle);

        setLayoutResource(LayoutIds.settings_item_with_radio_button);
        setWidgetLayoutResource(LayoutIds.preference_widget_radio_button);
        // Loaded once here and applied to the second summary on each bind.
        summaryColor = getContext().getColorStateList(ColorResources.colorPrimary);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The accessibility description is getTitle() followed by a selected or not-selected label,
        // chosen by isChecked().
        holder.itemView.setContentDescription(getTitle() + ", " +
                (isChecked()
                        ? getContext().getString(StringIds.desc_selected)
                        : getContext().getString(StringIds.desc_not_selected)));

        TextView secondSummary = (TextView) holder.itemView.findViewById(ViewIds.second_summary);
        if (summary != null) {
            secondSummary.setText(summary);
            secondSummary.setTextColor(summaryColor);
            // The line shows only when summary is non-null and summaryVisible is true.
            secondSummary.setVisibility(summaryVisible ? View.VISIBLE : View.GONE);
        } else {
            // Clearing the text stops a reused row from showing a stale summary.
            secondSummary.setText(null);
            secondSummary.setVisibility(View.GONE);
        }

        ImageView settingButton = (ImageView) holder.findViewById(ViewIds.setting_button);
        View settingDivider = holder.findViewById(ViewIds.config_divider);
        if (showSettingButton) {
            // The listener is attached only when the button is shown. Hiding the button does not
            // detach it.
            settingButton.setOnClickListener(clickListener);
            settingButton.setVisibility(View.VISIBLE);
            settingDivider.setVisibility(View.VISIBLE);
        } else {
            settingButton.setVisibility(View.GONE);
            settingDivider.setVisibility(View.GONE);
        }

        LinearLayout checkBoxFrame = (LinearLayout) holder.itemView.findViewById(android.R.id.widget_frame);
        LinearLayout listItem = (LinearLayout) holder.itemView.findViewById(ViewIds.list_item);

        // Both frames use the same factor: 1.0 when enabled and 0.5 otherwise.
        checkBoxFrame.setAlpha(enabled ? 1.0f : 0.5f);
        listItem.setAlpha(enabled ? 1.0f : 0.5f);

        // Kept so onClick() can update the radio button after binding. It stays null until the first
        // bind.
        checkBox = (RadioButton) holder.itemView.findViewById(ViewIds.checkbox);
        if (checkBox != null) {
            // mChecked is the checked state that CheckBoxPreference inherits, so the radio button
            // matches it after each bind.
            checkBox.setChecked(mChecked);
        }
    }

    @Override
    protected void onClick() {
        // Brings the bound radio button in line with mChecked. Nothing happens before the first bind.
        super.onClick();
        if (checkBox != null) {
            checkBox.setChecked(mChecked);
        }
    }
}
