/*
 * Builds a preference screen with one switch per visible subfolder of a root directory, where a
 * checked switch means the folder is monitored and an unchecked one means it is blacklisted.
 * addFolderSwitches fills the shared mFolders map, sorts it by folder name and attaches
 * folderSwitchListener to every switch. The listener keeps addFolderSet and removeFolderSet as a
 * net difference from the starting state. stop then sends that difference through the presenter
 * and to a running monitoring service, and clears both sets. Subclasses must set
 * mHomeSettingPresenter before stop is called, or stop does nothing.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeslSwitchPreferenceScreen;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Base for folder blacklist screens. Subclasses set mHomeSettingPresenter and call
 * addFolderSwitches and stop.
 */
abstract class FolderListFragment extends PreferenceFragmentCompat {
    /**
     * Set by subclasses; stop returns early while it is null.
     */
    HomeSettingPresenter mHomeSettingPresenter;
    private Set<String> addFolderSet = new HashSet<>();
    private Set<String> removeFolderSet = new HashSet<>();
    /**
     * Maps each folder path to its display name; once addFolderSwitches has run, it is a
     * LinkedHashMap whose order is the row order.
     */
    HashMap<String, String> mFolders;
    private Preference.OnPreferenceChangeListener folderSwitchListener = (preference, value) -> {
        if (addFolderSet == null || removeFolderSet == null) {
            return true;
        }
        DebugLog.info("Icebox", " folderSwitchListener");
        // Only switch rows change the sets; returning true in every case lets the preference keep
        // the new value.
        if (preference instanceof SeslSwitchPreferenceScreen) {
            String key = preference.getKey();
            DebugLog.info("Icebox", " onPreferenceChange " + key + " SwitchPreference " + value);
            // Turning a switch off cancels an earlier turn-on from this session, or else queues
            // the folder for blacklisting. For example, turning a folder off gives addFolderSet
            // {path}, and turning it back on removes it again, so stop sends nothing for that
            // folder.
            if (!(boolean) value) {
                if (removeFolderSet.contains(key)) {
                    removeFolderSet.remove(key);
                } else {
                    addFolderSet.add(key);
                }
            } else {
                if (addFolderSet.contains(key)) {
                    addFolderSet.remove(key);
                } else {
                    removeFolderSet.add(key);
                }
            }
        }
        return true;
    };

    /**
     * Sorts the entries by value with case ignored and collects them into a LinkedHashMap so that
     * iteration keeps the sorted order; the cast holds because LinkedHashMap extends HashMap. The
     * source keys are unique, so the merger is never called. For example, "Music" and "download"
     * come out as download, then Music.
     */
    private HashMap<String, String> sortHashMapByAlphabetValues(Map<String, String> originMap) {
        //使用 Collectors.toMap 轉換
        return (HashMap<String, String>) originMap.entrySet().stream()
                .sorted(Map.Entry.comparingByValue(String::compareToIgnoreCase))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        LastValueMerger.INSTANCE,
                        LinkedHashMap::new));
    }

    /**
     * Adds a switch for each direct subdirectory of rootFile that is not hidden and whose absolute
     * path does not contain "Android"; a switch is off when its path is in blackList. Rows are
     * added on each call and none are removed.
     */
    void addFolderSwitches(File rootFile, Set<String> blackList) {
        DebugLog.info("Icebox", " addFolderSwitches");
        PreferenceScreen preferenceScreen = this.getPreferenceScreen();
        SharedPreferences.Editor editor = preferenceScreen.getSharedPreferences().edit();
        if (mFolders == null) {
            mFolders = new HashMap<>();
            DebugLog.error("Icebox", " mFolders is null");
        }

        // listFiles returns null when rootFile is not a readable directory; in that case no
        // folders are added, but rows are still made for any entries already in mFolders.
        File[] listFolders = rootFile.listFiles(File::isDirectory);
        if (listFolders != null && listFolders.length > 0) {
            for (File folder : listFolders) {
                // The test is a substring match on the whole absolute path, so a folder such as
                // "MyAndroidBackups" is also left out.
                if (!folder.isHidden()
                        && !folder.getAbsolutePath()
                        .contains("Android")) {
                    // Clears any value saved under the folder's path key in the screen's shared
                    // preferences.
                    editor.remove(folder.getPath());
                    editor.apply();
                    DebugLog.info("Icebox", folder.getPath());
                    // The path is the key, so a folder found again on a later call overwrites its
                    // own entry instead of being added twice.
                    mFolders.put(folder.getPath(), folder.getName());
                }
            }
            mFolders = sortHashMapByAlphabetValues(mFolders);
        }


        for (Map.Entry<String, String> entry : mFolders.entrySet()) {
            SeslSwitchPreferenceScreen preference = new SeslSwitchPreferenceScreen(this.getContext());
            preference.setIcon(this.getContext().getDrawable(R.drawable.ic_folder));
            // A null or empty blacklist leaves every switch on.
            if (blackList != null && blackList.size() > 0) {
                if (blackList.contains(entry.getKey())) {
                    preference.setChecked(false);
                    DebugLog.info("Icebox", "get blackList = " + entry.getKey());
                } else {
                    preference.setChecked(true);
                }
            } else {
                preference.setChecked(true);
            }

            preference.setTitle(entry.getValue());
            // The path becomes the preference key, so the sets that the listener fills hold folder
            // paths.
            preference.setKey(entry.getKey());
            preference.setOnPreferenceChangeListener(folderSwitchListener);
            preferenceScreen.addPreference(preference);
        }
    }

    /**
     * If the file manager package has no launch intent, nothing happens and no toast is shown. The
     * toast appears only when the package exists but nothing handles the rewritten intent.
     */
    void openFolderInMyFile(final File rootFile) {
        DebugLog.info("Icebox", " openFolderInMyFile");
        Intent intent =
                Objects.requireNonNull(this.getContext()).getPackageManager()
                        .getLaunchIntentForPackage(
                                "com.sec.android.app.myfiles");
        if (intent != null) {
            // setFlags replaces the flags of the launch intent; SINGLE_TOP together with CLEAR_TOP
            // reuses a running instance, and NEW_TASK is needed to start an activity in another
            // app's task.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK /* 0x10000000 */);
            intent.setAction("samsung.myfiles.intent.action.LAUNCH_MY_FILES");
            intent.putExtra("samsung.myfiles.intent.extra.START_PATH", rootFile.getAbsolutePath());
            if (intent.resolveActivity(this.getContext().getPackageManager()) != null) {
                this.startActivity(intent);
            } else {
                Toast.makeText(
                        this.getContext(),
                        this.getString(R.string.cannot_open_folder),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A row that opens rootFile in the file manager.
     */
    void addOpenFolderRow(final File rootFile) {
        Preference open = new Preference(this.getContext());
        open.setTitle(R.string.open_in_file_manager);
        // Returning true marks the click as handled.
        open.setOnPreferenceClickListener(preference -> {
            openFolderInMyFile(rootFile);
            return true;
        });
        this.getPreferenceScreen().addPreference(open);
    }

    /**
     * cl chooses whether the internal or the external blacklist is updated. For any other class,
     * no presenter call is made and the bundle stays empty, but the intent is still sent if that
     * service is running.
     */
    void stop(Class<?> cl) {
        DebugLog.info("Icebox", " stop");
        if (addFolderSet == null
                || removeFolderSet == null
                || mHomeSettingPresenter == null) {
            return;
        }
        // With no net change there is nothing to save or send.
        if (addFolderSet.size() > 0
                || removeFolderSet.size() > 0) {
            Bundle bundle = new Bundle();
            Intent updateIntent = new Intent(this.getActivity(), cl);
            updateIntent.setAction("action_update_blacklist");

            if (addFolderSet.size() > 0) {
                DebugLog.info("Icebox", " blackList addFolderSet = " + addFolderSet.toString());
                if (cl == IceBoxInternalService.class) {
                    mHomeSettingPresenter.addInternalBlacklist(addFolderSet);
                    // The sets are copied into ArrayLists because a Bundle stores string lists as
                    // ArrayList.
                    bundle.putStringArrayList("add_bundle_set",
                            new ArrayList<>(addFolderSet));
                } else if (cl == IceBoxExternalService.class) {
                    mHomeSettingPresenter.addExternalBlacklist(addFolderSet);
                    bundle.putStringArrayList("add_bundle_set",
                            new ArrayList<>(addFolderSet));
                }
            }
            if (removeFolderSet.size() > 0) {
                DebugLog.info("Icebox", " blackList removeFolderSet = " + removeFolderSet.toString());
                if (cl == IceBoxInternalService.class) {
                    mHomeSettingPresenter.removeInternalBlacklist(removeFolderSet);
                    bundle.putStringArrayList("remove_bundle_set",
                            new ArrayList<>(removeFolderSet));
                } else if (cl == IceBoxExternalService.class) {
                    mHomeSettingPresenter.removeExternalBlacklist(removeFolderSet);
                    bundle.putStringArrayList("remove_bundle_set",
                            new ArrayList<>(removeFolderSet));
                }
            }
            updateIntent.putExtra("update_bundle", bundle);
            // The blacklist is already saved through the presenter; the intent only reaches a
            // service that is already running and is never used to start a stopped one.
            if (IceBoxUtils.isServiceRunning(this.getContext(), cl)) {
                this.getContext().startService(updateIntent);
            }

            DebugLog.info("Icebox", "update blacklist " + cl.getSimpleName());
            // Clearing the sets stops a later stop call from sending the same changes again.
            addFolderSet.clear();
            removeFolderSet.clear();

        }

    }

    /**
     * Used as the toMap merge function through LastValueMerger; on a duplicate key the newer value
     * wins.
     */
    static String lastValue(String oldValue, String newValue) {
        return newValue;
    }
}
