/*
 * Asks, in a non-cancelable dialog shown on creation, whether monitoring should be skipped while
 * USB is connected, with an option never to ask again. Agreeing stops both the internal and the
 * external services and stores the skip flags. Cancelling stores false for both flags. Either
 * button then finishes the activity. While open, it listens on the default EventBus and finishes
 * when a UsbDisconnectEvent arrives.
 */
package com.android.samsung.icebox.app.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.core.bus.event.UsbDisconnectEvent;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransparentActivity extends BaseDialogActivity {

    /**
     * Kept so that onDestroy can close it and showNeverAskDialog can avoid showing a second copy.
     */
    private AlertDialog neverAskDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.info("Icebox", " TransparentActivity onCreate");

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            DebugLog.info("TransparentActivity - ", "register event bus");
            EventBus.getDefault().register(this);
        }
        showNeverAskDialog();
    }

    @Override
    protected void onDestroy() {
        // The bus lets go of this activity, and the prompt goes with the window it belongs to.
        EventBus.getDefault().unregister(this);
        if (neverAskDialog != null && neverAskDialog.isShowing()) {
            neverAskDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Both skip flags become false, and the never-ask choice is stored only if the box was ticked.
     */
    private void onCancelClicked(CheckBox cb, SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        setSkipMonitor(false);
        setNeverAskAgain(cb.isChecked());
        editor.putBoolean("skip_monitor_when_usb_connected", false);
        editor.apply();
        dialog.dismiss();
        finish();
    }

    /**
     * "skip_monitor_when_usb_connected" is always set to true here. The skip_monitor preference
     * becomes true only when the box is ticked, so a one-time agree leaves its earlier value
     * unchanged.
     */
    private void onAgreeClicked(SharedPreferences.Editor editor, CheckBox cb, DialogInterface dialog, int which) {
        IceBoxUtils.stopInternalService(this);
        IceBoxUtils.stopExternalService(this);
        editor.putBoolean("skip_monitor_when_usb_connected", true);
        editor.apply();
        setNeverAskAgain(cb.isChecked());
        if (cb.isChecked()) {
            setSkipMonitor(true);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Only ever writes true, so passing false keeps any earlier choice.
     */
    private void setNeverAskAgain(boolean value) {
        if (value) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(getString(R.string.never_ask_again_key), true);
            editor.apply();
        }
    }

    private void setSkipMonitor(boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.skip_monitor_preference), value);
        editor.apply();
    }

    private void showNeverAskDialog() {
        // Returns early so that a repeated call does not stack a second prompt.
        if (neverAskDialog != null && neverAskDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor, shared by both button handlers; each handler applies its own changes.
        final SharedPreferences.Editor editor = prefs.edit();
        View view = getLayoutInflater().inflate(R.layout.layout_never_ask_again, null);
        builder.setView(view);
        builder.setIcon(R.mipmap.ic_launcher_file_guardian);
        builder.setTitle(R.string.skip_monitoring_data_title)
                .setMessage(String.format(getString(R.string.skip_monitoring_data_content_popup),
                        getString(R.string.app_name)));
        CheckBox cb = view.findViewById(R.id.cb_never_ask);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(cb, editor, dialog, which))
                .setPositiveButton(R.string.agree, (dialog, which) -> onAgreeClicked(editor, cb, dialog, which));
        // Back presses cannot close the prompt; only its buttons or a USB disconnect end it.
        builder.setCancelable(false);
        neverAskDialog = builder.create();
        neverAskDialog.show();
    }

    /**
     * Finishing the activity leads to onDestroy, which dismisses the prompt and unregisters from
     * the bus.
     */
    @Subscribe
    public void onUsbDisConnect(UsbDisconnectEvent event) {
        DebugLog.info("GalaxyLabs", "USB Disconnect@");
        finish();
    }
}
