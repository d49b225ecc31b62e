package com.android.samsung.icebox.app.presentation.settings;

import com.android.samsung.icebox.app.presentation.Startable;

import java.util.Set;

/**
 * Settings operations on the trash store. The add and remove blacklist methods take folder paths;
 * getBlacklist takes a storage id; updateFilters takes type keys.
 */
public interface HomeSettingPresenter extends Startable {
    void updateFilters(Set<String> addSet, Set<String> removeTypeFilterSet);

    void addExternalBlacklist(Set<String> addFolderSet);

    void removeExternalBlacklist(Set<String> removeFolderSet);

    Set<String> getBlacklist(String storageId);

    void updateAutoDeleteJob();

    void addInternalBlacklist(Set<String> addFolderSet);

    void removeInternalBlacklist(Set<String> removeFolderSet);
}
