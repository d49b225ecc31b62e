/*
 * Declares the operations of the store behind deleted items: deleting, restoring and counting
 * items, and cursor queries filtered by storage type, file type, search text or recency, with
 * optional sort key and mode. It also covers upkeep of a periodic check job, the sets of folder
 * paths excluded from observation, and settings updates passed as enabled and disabled sets.
 */
package com.android.samsung.icebox.provider;

import android.database.Cursor;

import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;
import java.util.Set;

public interface IceboxDataSource {

    int deleteItems(ArrayList<FileItem> items);

    boolean restoreItem(FileItem item);

    boolean restoreItemWithName(FileItem item, String name);

    int getTrashCount();

    Cursor queryAll(int storageType);
    Cursor queryAllSorted(int storageType, String sortKey, String sortMode);

    String renameForFileOpening(String name, String path);

    Cursor queryRecent(int storageType, int limit);
    Cursor querySearch(int storageType, int fileType, String query);
    Cursor queryByType(int storageType, int fileType);
    int deleteAll();
    Cursor queryByTypeSorted(int storageType, int fileType, String sortKey, String sortMode);
    void updatePeriodicCheckJob();

    boolean addNonObserverExternalFolders(Set<String> nonObserverList);
    boolean addNonObserverInternalFolders(Set<String> nonObserverList);
    boolean removeNonObserverInternalFolders(Set<String> nonObserverList);
    Set<String> getNonObserverPaths(String uuid);
    void updateSettings(Set<String> enabledSettings, Set<String> disabledSettings);
}
