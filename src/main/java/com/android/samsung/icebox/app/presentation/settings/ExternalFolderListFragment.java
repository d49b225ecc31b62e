/*
 * Builds the settings screen for the SD card's top folders. It starts from an empty preference
 * screen. If a card path is found, it adds the open-folder row and one switch per folder, marked
 * against the blacklist stored under the card's id. On stop, the base class pushes the changes to
 * IceBoxExternalService.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.os.Bundle;

import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.util.IceBoxUtils;

import java.io.File;

/**
 * The top folders of the SD card as switches; off means not monitored. The first row opens the
 * card in the file manager. Changes are saved and sent to the external service on leaving. With
 * no card mounted the screen is empty.
 */
public class ExternalFolderListFragment extends FolderListFragment {
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getContext()));
        mHomeSettingPresenter = new HomeSettingPresenterImpl(getContext());
        // "/mnt/media_rw/<uuid>", the form the blacklist takes the card's uuid from.
        String path = IceBoxUtils.getSdCardPath(getContext());
        // No card: the screen stays empty, but the presenter has already been created for the
        // later onStop.
        if (path == null) {
            return;
        }
        File root = new File(path);
        addOpenFolderRow(root);
        addFolderSwitches(root, mHomeSettingPresenter.getBlacklist(IceBoxUtils.getSdCardId(getContext())));
    }

    @Override
    public void onStop() {
        stop(IceBoxExternalService.class);
        super.onStop();
    }
}
