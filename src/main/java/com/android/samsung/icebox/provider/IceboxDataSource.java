package com.android.samsung.icebox.provider;

import android.database.Cursor;

import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;
import java.util.Set;

public interface IceboxDataSource {

    int deleteItems(ArrayList<FileItem> items);

    boolean restoreItem(FileItem item);

    boolean restoreItemWithName(FileItem item, String id);

    int getTrashCount();

    Cursor queryAll(int id);
    Cursor queryAllSorted(int  search_id, String original_path, String UFSpath);

    String renameForFileOpening(String originalPath, String colum);

    /**
     * queryRecent takes a page number and size, while queryByType and queryByTypeSorted take a row offset
     * and limit directly.
     */
    Cursor queryRecent(int page, int pageSize);
    Cursor querySearch(int page, int pageSize, String search);
    Cursor queryByType(int offset, int limit);
    int deleteAll();
    Cursor queryByTypeSorted(int offset, int limit, String Path, String selectedDate);
    void updatePeriodicCheckJob();

    boolean addNonObserverExternalFolders(Set<String> nonObserverList);
    boolean addNonObserverInternalFolders(Set<String> nonObserverList);
    boolean removeNonObserverInternalFolders(Set<String> nonObserverList);
    Set<String> getNonObserverPaths(String uuid);
    void updateSettings(Set<String> enabledSettings, Set<String> disabledSettings);
}
