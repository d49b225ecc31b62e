/*
 * Shows one switch per file type (image, video, audio, document, other and apk), where a checked
 * switch means files of that type are protected. Each switch's changes are kept as a net
 * difference in addTypeFilterSet and removeTypeFilterSet. onStop saves that difference through the
 * presenter, updates IceBoxFileUtils' supported types and sends the change to whichever monitoring
 * services are running. Tapping a type row other than apk opens a dialog that lists its
 * extensions, and only one such dialog is shown at a time.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeslSwitchPreferenceScreen;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TypeFilterFragment extends PreferenceFragmentCompat {
    /**
     * Created in onCreatePreferences and used in onStop, so onCreatePreferences must run first.
     */
    private HomeSettingPresenter mHomeSettingPresenter;
    /**
     * Both sets hold preference keys, which are the type keys passed to updateFilters.
     */
    Set<String> addTypeFilterSet = new HashSet<>();
    Set<String> removeTypeFilterSet = new HashSet<>();
    /**
     * Holds only the switch bound last, since each bindTypeSwitch call overwrites it.
     */
    private SeslSwitchPreferenceScreen switchPreference;
    private AlertDialog mExtensionSupportDialog;
    private Preference.OnPreferenceChangeListener typeSwitchListener = (Preference preference, Object value) -> {
        String stringValue = String.valueOf(value);
        String key = preference.getKey();
        if (preference instanceof SeslSwitchPreferenceScreen) {
            DebugLog.info("Icebox", " onPreferenceChange key " + preference.getKey() + " value " + value);
            // Turning a switch off cancels an earlier turn-on from this session, or else queues
            // the type for removal. For example, if image starts on, then off gives
            // removeTypeFilterSet {key}, and on again empties it, so nothing is sent.
            if (!(boolean) value) {
                if (addTypeFilterSet.contains(key)) {
                    addTypeFilterSet.remove(key);
                } else {
                    removeTypeFilterSet.add(key);
                }
            } else {
                if (removeTypeFilterSet.contains(key)) {
                    removeTypeFilterSet.remove(key);
                } else {
                    addTypeFilterSet.add(key);
                }

            }
        } else {
            // Rows that are not switches show their value as the summary.
            preference.setSummary(stringValue);
        }

        return true;
    };

    // attaches the change listener and restores the switch state from the stored preference
    private void bindTypeSwitch(Preference preference) {

        DebugLog.info("Icebox", " bindTypeSwitch ");
        preference.setOnPreferenceChangeListener(typeSwitchListener);
        // The switch is looked up again by key so it can be typed as SeslSwitchPreferenceScreen; a
        // type with no stored value is shown as on.
        switchPreference = findPreference(preference.getKey());

        switchPreference.setChecked(PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                .getBoolean(preference.getKey(), true));
    }

    private boolean isExtensionSupportDialogShowing() {
        return mExtensionSupportDialog != null && mExtensionSupportDialog.isShowing();
    }

    private void showExtensionSupportDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(title)
                .setMessage(message);
        // Clearing the field lets the next tap open a new dialog. A dialog closed some other way
        // is still reported as not showing, because isShowing is checked.
        builder.setNeutralButton(getString(R.string.close), (dialog, which) -> {
            dialog.dismiss();
            mExtensionSupportDialog = null;
        });

        mExtensionSupportDialog = builder.create();
        mExtensionSupportDialog.show();

    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.pref_type_filter, rootKey);
        mHomeSettingPresenter = new HomeSettingPresenterImpl(getContext());
        // Each of these keys must exist in pref_type_filter, because bindTypeSwitch uses the
        // result without a null check.
        bindTypeSwitch(findPreference(getString(R.string.image_type)));
        bindTypeSwitch(findPreference(getString(R.string.video_type)));
        bindTypeSwitch(findPreference(getString(R.string.audio_type)));
        bindTypeSwitch(findPreference(getString(R.string.document_type)));
        bindTypeSwitch(findPreference(getString(R.string.other_type)));
        bindTypeSwitch(findPreference(getString(R.string.apk_type)));

    }


    @Override
    public boolean onPreferenceTreeClick(androidx.preference.Preference preference) {
        // Taps are ignored while a dialog is showing. Keys are matched as literal strings, so the
        // apk row and any other key open no dialog, and true is returned for every row.
        if (!isExtensionSupportDialogShowing()) {
            switch (preference.getKey()) {
                case "protect_image":
                    showExtensionSupportDialog(getContext(), getString(R.string.images),
                            getString(R.string.images_all_type));

                    break;
                case "protect_video":
                    showExtensionSupportDialog(getContext(), getString(R.string.videos),
                            getString(R.string.videos_all_type));

                    break;
                case "protect_audio":
                    showExtensionSupportDialog(getContext(), getString(R.string.audios),
                            getString(R.string.audios_all_type));

                    break;
                case "protect_document":
                    showExtensionSupportDialog(getContext(), getString(R.string.documents),
                            getString(R.string.documents_all_type));

                    break;
                case "protect_other":
                    showExtensionSupportDialog(getContext(), getString(R.string.others),
                            getString(R.string.others_all_type));

                    break;
            }
        }

        return true;
    }

    @Override
    public void onStop() {
        DebugLog.info("Icebox", " onStop");
        if (addTypeFilterSet.size() > 0 || removeTypeFilterSet.size() > 0) {
            // The presenter saves the change first; the supported types and the service intents
            // are then updated from the same sets, and one bundle is shared by both intents.
            mHomeSettingPresenter.updateFilters(addTypeFilterSet, removeTypeFilterSet);
            Bundle bundle = new Bundle();
            Context mContext = getContext();
            Intent internalUpdateIntent = new Intent(mContext, IceBoxInternalService.class);
            internalUpdateIntent.setAction("action_update_filter");
            Intent externalUpdateIntent = new Intent(mContext, IceBoxExternalService.class);
            externalUpdateIntent.setAction("action_update_filter");

            if (addTypeFilterSet.size() > 0) {
                // Copied into an ArrayList because a Bundle stores string lists as ArrayList.
                bundle.putStringArrayList("add_filter_list", new ArrayList<>(addTypeFilterSet));
                for (String add : addTypeFilterSet) {
                    // Updates the supported types through IceBoxFileUtils right away, without
                    // waiting for a service.
                    IceBoxFileUtils.addSupportedType(add);
                }
            }
            if (removeTypeFilterSet.size() > 0) {
                bundle.putStringArrayList("remove_filter_list",
                        new ArrayList<>(removeTypeFilterSet));
                for (String remove : removeTypeFilterSet) {
                    IceBoxFileUtils.removeSupportedType(remove);
                }
            }

            // Only a running service receives the update; startService here never launches a
            // stopped one.
            if (IceBoxUtils.isServiceRunning(mContext, IceBoxInternalService.class)) {
                internalUpdateIntent.putExtra("update_filter_bundle", bundle);
                mContext.startService(internalUpdateIntent);
            }
            if (IceBoxUtils.isServiceRunning(mContext, IceBoxExternalService.class)) {
                externalUpdateIntent.putExtra("update_filter_bundle", bundle);
                mContext.startService(externalUpdateIntent);
            }
            // Clearing the sets stops a later onStop from sending the same changes again.
            addTypeFilterSet.clear();
            removeTypeFilterSet.clear();
        }

        super.onStop();
    }


}
