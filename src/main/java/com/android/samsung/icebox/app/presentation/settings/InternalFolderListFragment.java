/*
 * Builds the settings screen for internal storage: an empty preference screen, a row that opens
 * the storage, and folder switches checked against the blacklist kept under the primary volume id.
 * On stop, the changes go to IceBoxInternalService.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.os.Bundle;

import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.IceBoxInternalService;

import java.io.File;

/**
 * The top folders of internal storage as switches; off means not monitored. The first row opens
 * the storage in the file manager. Changes are saved and sent to the internal service on leaving.
 */
public class InternalFolderListFragment extends FolderListFragment {
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getContext()));
        // Created before the rows are built, because the blacklist lookup below reads from it.
        mHomeSettingPresenter = new HomeSettingPresenterImpl(getContext());
        // The path the internal scanner watches, so the blacklist entries match its folders.
        File root = new File(IceBoxFileUtils.getVolumePathByUuid("primary", getContext()));
        addOpenFolderRow(root);
        addFolderSwitches(root, mHomeSettingPresenter.getBlacklist("primary"));
    }

    @Override
    public void onStop() {
        stop(IceBoxInternalService.class);
        super.onStop();
    }
}
