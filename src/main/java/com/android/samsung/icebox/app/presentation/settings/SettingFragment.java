/*
 * Shows the main settings screen: an auto-delete period list, a trash-size warning list, a
 * skip-monitoring switch and a notification entry. One shared listener updates list summaries. For
 * the skip-monitor switch it saves the value, and when the stored "is_usb_connected" flag is true
 * it also stops or starts the internal and external monitoring services. Leaving the screen runs
 * the presenter's auto-delete job, and resuming sets the activity's titles.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeslListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class SettingFragment extends PreferenceFragmentCompat {
    /**
     * Always returns true, so the framework also keeps the new value.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            String value = String.valueOf(o);
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 when the value matches no entry, such as the "" that
                // bindPreferenceSummaryToValue passes when nothing is stored; the summary is then
                // cleared to null.
                int index = listPreference.findIndexOfValue(value);
                DebugLog.info("Icebox", " onPreferenceChange index " + index);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
                // For the auto-delete list the change is only logged; the job is updated later, in
                // onStop.
                if (preference.getContext() != null
                        && preference.getKey().equals(preference.getContext().getString(R.string.auto_delete))) {
                    DebugLog.info("Icebox", " onPreferenceChange auto delete after time " + value);
                }
            } else if (preference instanceof SwitchPreferenceCompat) {
                String key = preference.getKey();
                DebugLog.info("Icebox", " onPreferenceChange " + key + " SwitchPreference " + o);

                // The USB flag is read from the default shared preferences and is written outside
                // this class.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
                boolean isUsbConnected = prefs.getBoolean("is_usb_connected", false);

                // The new switch value is written at once, so it is stored before the services are
                // stopped or started below.
                SharedPreferences.Editor editor = preference.getSharedPreferences().edit();
                editor.putBoolean(key, (Boolean) o);
                editor.apply();

                // Handle USB connection state change
                if (key.equals(preference.getContext().getString(R.string.skip_monitor_preference))
                        && isUsbConnected) {
                    if ((boolean) o) {
                        // 1 -> if user turn ON in setting when USB connected: will turn STOP service monitoring
                        IceBoxUtils.stopInternalService(preference.getContext());
                        IceBoxUtils.stopExternalService(preference.getContext());
                        Toast.makeText(preference.getContext(),
                                getString(R.string.toast_skip_monitoring_when_usb_connected),
                                Toast.LENGTH_LONG).show();
                        DebugLog.info("Icebox", "skip_monitor_preference change to " + o + " when USB connected, so STOP service monitoring");
                    } else {
                        // Turning the switch off starts monitoring only when
                        // "skip_monitor_when_usb_connected" is false; when it is true, no service
                        // is started.
                        boolean skipMonitorWhenUsbConnected = prefs.getBoolean("skip_monitor_when_usb_connected", false);
                        if (!skipMonitorWhenUsbConnected) {
                            // 2 -> if user turn OFF in setting when USB connected and skipMonitorWhenUsbConnected == false: will START IMMEDIATELY service monitoring
                            IceBoxUtils.startInternalService(preference.getContext());
                            IceBoxUtils.startExternalServiceIfNeeded(preference.getContext());
                            DebugLog.info("Icebox", "skip_monitor_preference change to " + o + " when USB connected and PREF_SKIP_MONITOR_WHEN_USB_CONNECTED is true, so START service monitoring");
                        }
                    }
                }
            } else {
                DebugLog.info("Icebox", " onPreferenceChange for all other preferences ");
                // Any other preference shows its raw value as the summary.
                preference.setSummary(value);
            }
            return true;
        }
    };

    /**
     * Runs the listener once with the stored string, or "" if none is stored, so the summary is
     * right before the user changes anything.
     */
    private void bindPreferenceSummaryToValue(Preference preference) {
        DebugLog.debug("Icebox", "bindPreferenceSummaryToValue");
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
        preferenceChangeListener.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        DebugLog.debug("Icebox", "onCreatePreferences");
        setPreferencesFromResource(R.xml.pref_setting, rootKey);
        // The keys looked up here must exist in pref_setting, because the results are used without
        // null checks.
        SeslListPreference timePreference = findPreference(getString(R.string.auto_delete));
        timePreference.o0(getResources().getColor(R.color.ic_apk_color));
        bindPreferenceSummaryToValue(timePreference);

        // The switch shows the stored value, or off if nothing is stored.
        boolean isSkipMonitor = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean(getString(R.string.skip_monitor_preference), false);
        SwitchPreferenceCompat skipMonitorPreference = findPreference(getString(R.string.skip_monitor_preference));
        skipMonitorPreference.setChecked(isSkipMonitor);
        skipMonitorPreference.setOnPreferenceChangeListener(preferenceChangeListener);

        // With the feature disabled, the switch stays visible and keeps its state but cannot be
        // changed.
        if (IceBoxConstants.isDisabledFeature) {
            skipMonitorPreference.setEnabled(false);
        }

        // The trash-size list only gets its color here; it has no summary binding or listener.
        SeslListPreference trashSizePreference = findPreference(getString(R.string.warning_trash_size));
        trashSizePreference.o0(getResources().getColor(R.color.ic_apk_color));
        final Preference notificationPreference =
                findPreference(getString(R.string.notification_key));
        // The app name is formatted into the notification summary text.
        String summary =
                String.format(
                        getString(R.string.notifications_summary), getString(R.string.app_name));
        notificationPreference.setSummary(summary);
    }

    @Override
    public void onStop() {
        // The auto-delete and trash-size choices take effect: the daily job is scheduled or
        // cancelled to match them.
        new HomeSettingPresenterImpl(getContext()).updateAutoDeleteJob();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.info("Icebox", "onResume");
        // The host activity must be a SettingActivity; the cast relies on that.
        SettingActivity activity = (SettingActivity) getActivity();
        if (activity != null) {
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(R.string.setting);
            }
            activity.setToolbarTitle(getString(R.string.setting));
        } else {
            DebugLog.error("Icebox", "Activity is null");
        }
    }
}
