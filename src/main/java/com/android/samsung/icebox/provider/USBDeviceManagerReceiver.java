/*
 * Handles USB attach and USB state broadcasts by deciding whether the device counts as connected
 * and keeping the previous answer in default shared preferences. A connection counts if a live
 * connection uses MTP, PTP or charging, or if an attached device exposes a storage-class
 * interface. On the first connected event it may open a transparent activity as a popup, and the
 * skip-monitor preference stops the internal and external services. On the first disconnected
 * event after a connection it posts a UsbDisconnectEvent, clears the stored flags and restarts the
 * services when storage and the quick setting allow.
 */
package com.android.samsung.icebox.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.core.bus.event.UsbDisconnectEvent;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import org.greenrobot.eventbus.EventBus;

public class USBDeviceManagerReceiver extends BroadcastReceiver {

    private static final String TAG = "Icebox";
    private static final String KEY_USB_CONNECTED = "is_usb_connected";
    private static final String SKIP_MONITOR_WHEN_USB_CONNECTED = "skip_monitor_when_usb_connected";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Returns before reading the intent on models flagged by either constant, so no
        // preferences or services are touched there.
        if (IceBoxConstants.IS_R_LAUNCHING_MODEL || IceBoxConstants.isSOsPlatform) {
            DebugLog.error(TAG, "IceBox doesn't support from R-launching models or from S os platform, so return.");
            return;
        }

        String action = intent.getAction();
        DebugLog.info(TAG, "  onReceive, action is " + action);
        // USB_STATE is matched by its literal action string, and any other action falls through
        // with nothing done.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) || "android.hardware.usb.action.USB_STATE".equals(action)) {
            // Each extra defaults to false when absent, so an attach intent without these extras
            // counts as connected only through the interface scan below.
            boolean isUSBconnected = intent.getBooleanExtra("connected", false);
            boolean isMPTPConnected = intent.getBooleanExtra("mtp", false);
            boolean isCharging = intent.getBooleanExtra("sec_charging", false);
            boolean isPTPConnected = intent.getBooleanExtra("ptp", false);
            DebugLog.info(TAG, "usb: connected =" + isUSBconnected + ", mtp =" + isMPTPConnected + ", ptp = "
                + isPTPConnected + ", charging = " + isCharging);
            boolean isUSBRemovableStorageAttached = false;
            UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // Scans every interface of every attached device. The break leaves only the inner
            // loop, but once the flag is true it never goes back to false.
            for (UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
                String deviceName = usbDevice.toString();
                int interfaceCount = usbDevice.getInterfaceCount();
                DebugLog.debug(TAG, "getInterfaceCount = " + interfaceCount);
                for (int i = 0; i < interfaceCount; i++) {
                    int deviceClass = usbDevice.getInterface(i).getInterfaceClass();
                    DebugLog.debug(TAG, "USB name= " + deviceName + ", getDeviceClass = " + deviceClass);
                    if ((deviceClass == UsbConstants.USB_CLASS_MASS_STORAGE) || (deviceClass == UsbConstants.USB_CLASS_VENDOR_SPEC) || (deviceClass == UsbConstants.USB_CLASS_STILL_IMAGE)) {
                        isUSBRemovableStorageAttached = true;
                        break;
                    }
                }
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored flag holds the previous state, which turns repeated state broadcasts into
            // one connect transition and one disconnect transition.
            boolean wasUsbConnected = prefs.getBoolean(KEY_USB_CONNECTED, false);
            boolean isSkipMonitorWhileUsbConnected = prefs.getBoolean(context.getString(R.string.skip_monitor_preference), false);
            boolean isNeverAskAgain = prefs.getBoolean(context.getString(R.string.never_ask_again_key), false);
            DebugLog.info(TAG, "isSkipMonitorWhileUsbConnected= " + isSkipMonitorWhileUsbConnected
                + ", isUsbConnected= " + wasUsbConnected + ", isNeverAskAgain= " + isNeverAskAgain);
            DebugLog.info(TAG, "STATE: usbConnected= " + isUSBconnected + ", mtp=" + isMPTPConnected + ",ptp="
                + isPTPConnected + ", charging=" + isCharging + ", isUSBRemovableStorageAttached= "
                + isUSBRemovableStorageAttached);

            // Example: connected=true with mtp, ptp and charging all false and no storage
            // interface fails this test and goes to the disconnect branch. Connected=false with a
            // mass-storage interface passes it.
            if ((isUSBconnected && (isMPTPConnected || isPTPConnected || isCharging))
                || isUSBRemovableStorageAttached) {
                // The flag write and the popup happen only on the transition from not connected.
                // Later connected broadcasts go straight to the skip-monitor check.
                if (!wasUsbConnected) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(KEY_USB_CONNECTED, true);
                    editor.apply();
                    // Either preference suppresses the popup, but the connected flag above is
                    // still saved.
                    if (!isNeverAskAgain && !isSkipMonitorWhileUsbConnected) {
                        DebugLog.info(TAG, "usb CONNECTED: SHOWING popup");
                        // Show the popup.
                        IceBoxUtils.startTransparentActivity(context);
                    }
                }
                // Runs on every connected broadcast, not only the first, so the stop calls and the
                // flag write repeat for each one.
                if (isSkipMonitorWhileUsbConnected) {
                    IceBoxUtils.stopInternalService(context);
                    IceBoxUtils.stopExternalService(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(SKIP_MONITOR_WHEN_USB_CONNECTED, true);
                    editor.apply();
                    DebugLog.info(TAG, "isSkipMonitorWhenUsbConnected is true, stop service while USB connected");
                }
            } else if (!isUSBRemovableStorageAttached && (!isUSBconnected
                || (!isMPTPConnected && !isPTPConnected && !isCharging))) {
                DebugLog.info(TAG, "usb STATE: usbConnected= " + isUSBconnected + ", mtp=" + isMPTPConnected + ",ptp="
                    + isPTPConnected + ", charging=" + isCharging + ", isUSBRemovableStorageAttached= "
                    + isUSBRemovableStorageAttached);
                DebugLog.info(TAG, "usb DISCONNECTED");
                // Without a recorded connection a disconnect broadcast does nothing, so the
                // dismiss event and the service restart happen once per connection.
                if (wasUsbConnected) {
                    DebugLog.info(TAG, "usb DISCONNECTED: DISMISS popup");
                    DebugLog.info(TAG, "Post Event to TransparentActivity@ Usb Disconnected");
                    // dismiss the Popup of it.
                    EventBus.getDefault().post(new UsbDisconnectEvent());

                    // Both flags are cleared before the storage and quick-setting checks, so an
                    // early return below still leaves the state recorded as disconnected.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(KEY_USB_CONNECTED, false);
                    editor.putBoolean(SKIP_MONITOR_WHEN_USB_CONNECTED, false);
                    editor.apply();

                    // Services stay stopped when internal storage is low or when the
                    // quick-settings tile is off.
                    if (IceBoxUtils.isInternalStorageLow()) {
                        DebugLog.error(TAG, " IceBox DEVICE_STORAGE_EXHAUSTION, so do not start services and push a notification here");
                        return;
                    }
                    if (!IceBoxUtils.isQsTileEnabled(context)) {
                        DebugLog.error(TAG, "Quick setting is off. Don't start service");
                        return;
                    }
                    // The internal service is always started at this point, while the external one
                    // starts only if its helper decides it is needed.
                    IceBoxUtils.startInternalService(context);
                    IceBoxUtils.startExternalServiceIfNeeded(context);
                }
            }
        }
    }

}
