/*
 * Implements HomeSettingPresenter by passing each call on to the TrashApi obtained from
 * TrashManager.getInstance, together with the context given at construction.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.content.Context;

import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;

import java.util.Set;

public class HomeSettingPresenterImpl implements HomeSettingPresenter {
    private TrashApi store;
    private Context context;

    /**
     * The context is kept and passed with every store call.
     */
    HomeSettingPresenterImpl(Context context) {
        this.context = context;
        store = TrashManager.getInstance();
    }

    /**
     * Nothing to prepare, so start does nothing.
     */
    @Override
    public void start() {
    }

    @Override
    public void updateFilters(Set<String> addFilterSet, Set<String> removeTypeFilterSet) {
        // Both sets go to the store in a single call, so additions and removals are applied
        // together.
        store.setTypeFilter(context, addFilterSet, removeTypeFilterSet);
    }

    @Override
    public void addExternalBlacklist(Set<String> addFolderSet) {
        store.addExternalFolders(context, addFolderSet);
    }

    @Override
    public void removeExternalBlacklist(Set<String> removeFolderSet) {
        store.removeExternalFolders(context, removeFolderSet);
    }

    /**
     * The store's external-folder query is used for every storage id.
     */
    @Override
    public Set<String> getBlacklist(String storageId) {
        // Returns the store's blacklisted folders on the given storage.
        return store.getExternalFolders(this.context, storageId);
    }

    @Override
    public void updateAutoDeleteJob() {
        // updateAutoDeleteJob runs the store's autoDeleteFiles.
        this.store.autoDeleteFiles(this.context);
    }

    /**
     * Internal and external blacklists are kept apart by separate store methods;
     * FolderListFragment.stop picks one of them by service class.
     */
    @Override
    public void addInternalBlacklist(Set<String> addFolderSet) {
        store.addInternalFolders(context, addFolderSet);
    }

    @Override
    public void removeInternalBlacklist(Set<String> removeFolderSet) {
        store.removeInternalFolders(context, removeFolderSet);
    }
}
