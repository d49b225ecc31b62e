/*
 * Quick settings tile that switches monitoring on and off. Clicking an active tile posts the
 * disabled notice 215, stops the internal and external services and saves the inactive state.
 * Clicking an inactive tile shows a toast and changes nothing when storage is low, the app is
 * background-restricted, or USB is connected with skipping enabled; otherwise it starts the
 * services and marks the tile active. onStartListening sets the tile from whether
 * IceBoxInternalService is running, not from the saved state.
 */
package com.android.samsung.icebox.provider;

import android.content.SharedPreferences;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class MonitoringQuickTileService extends TileService {

    @Override
    public void onClick() {
        super.onClick();

        DebugLog.info("Icebox", "onClick");

        // Unlike the receivers, only the R-launching flag is checked here, and the user gets a
        // toast instead of a silent return.
        if (IceBoxConstants.IS_R_LAUNCHING_MODEL) {
            DebugLog.error("Icebox","IceBox doesn't support from R-launching model, so return.");
            Toast.makeText(this, String.format(getString(R.string.icebox_incompatible), getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            return;
        }

        Tile qsTile = getQsTile();
        if (qsTile == null) {
            DebugLog.warning("Icebox", "tile is null");
            return;
        }
        switch (qsTile.getState()) {
            case Tile.STATE_ACTIVE:
                // The disabled notice is posted before the services are stopped.
                IceBoxFileUtils.showGeneralNotification(this,
                        215,
                        String.format(getString(R.string.dialog_and_notification_title_app_is_disabled), getString(R.string.app_name)),
                        String.format(getString(R.string.dialog_and_notification_message_app_is_disabled),
                                getString(R.string.app_name)),
                        1);
                IceBoxUtils.stopInternalService(this);
                IceBoxUtils.stopExternalService(this);
                DebugLog.info("Icebox", "tile: STATE_ACTIVE -> STATE_INACTIVE");
                qsTile.setState(Tile.STATE_INACTIVE);
                qsTile.updateTile();
                // The state is saved only after the tile itself is updated.
                IceBoxUtils.saveQsTileState(this, Tile.STATE_INACTIVE);
                break;
            case Tile.STATE_INACTIVE:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Both preferences default to false, so skipping happens only when both are
                // explicitly true.
                boolean isSkipMonitorWhenUsbConnected = prefs.getBoolean("skip_monitor_when_usb_connected", false);
                boolean isUsbConnected = prefs.getBoolean("is_usb_connected", false);
                // The checks run in order; the first that fails shows its toast, and the tile
                // stays inactive with no state saved.
                if ((IceBoxUtils.isInternalStorageLow())) {
                    DebugLog.error("Icebox", "IceBox DEVICE_STORAGE_EXHAUSTION, so do not start services & don't update tile state");
                    Toast.makeText(this, String.format(getString(R.string.storage_is_exhausted_cannot_activate),
                            getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                } else if (IceBoxUtils.isBackgroundRestricted(this)) {
                    DebugLog.error("Icebox", "App is in FAS, show popup check for sleeping");
                    Toast.makeText(this, String.format(getString(R.string.app_is_sleeping_cannot_activate),
                            getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                } else if (isUsbConnected && isSkipMonitorWhenUsbConnected) {
                    DebugLog.error("Icebox", "isSkipMonitorWhenUsbConnected true, then skip monitoring");
                    Toast.makeText(this, getString(R.string.toast_skip_monitoring_when_usb_connected), Toast.LENGTH_LONG).show();
                } else {
                    IceBoxUtils.startInternalService(this);
                    // The external service is started only if the helper decides it is needed; the
                    // internal one always is.
                    IceBoxUtils.startExternalServiceIfNeeded(this);
                    DebugLog.info("Icebox", "tile: STATE_INACTIVE -> STATE_ACTIVE");
                    qsTile.setState(Tile.STATE_ACTIVE);
                    qsTile.updateTile();
                    IceBoxUtils.saveQsTileState(this, Tile.STATE_ACTIVE);
                }
                break;
            // An unavailable tile is only logged and left unchanged.
            case Tile.STATE_UNAVAILABLE:
                DebugLog.warning("Icebox", "tile is unavailable");
                break;
         }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();

        Tile qsTile = getQsTile();
        DebugLog.info("Icebox", "onStartListening: tile = " + qsTile);
        if (qsTile == null) {
            return;
        }

        // Only the internal service decides the shown state, so the tile corrects itself if that
        // service was stopped elsewhere.
        if (IceBoxUtils.isServiceRunning(this, IceBoxInternalService.class)) {
            qsTile.setState(Tile.STATE_ACTIVE);
        } else {
            qsTile.setState(Tile.STATE_INACTIVE);
        }
        qsTile.updateTile();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();

        DebugLog.info("Icebox", "onStopListening");
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        DebugLog.info("Icebox", "onTileAdded");
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
        DebugLog.info("Icebox", "onTileRemoved");
    }
}
