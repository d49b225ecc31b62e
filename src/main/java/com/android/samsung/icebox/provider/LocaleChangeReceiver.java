/*
 * Handles a locale change by rebuilding the provider's search index and re-posting notifications
 * so their text uses the new language. If IceBoxInternalService runs, its foreground notification
 * 213 is refreshed. Otherwise, if IceboxStorageExhaustionService runs, notification 211 is
 * refreshed. Only when neither runs are the active notifications scanned, and 214, 212 and 215 are
 * posted again with fresh strings.
 */
package com.android.samsung.icebox.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.provider.FileProviderContract.FilesContract;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (IceBoxConstants.IS_R_LAUNCHING_MODEL
                || IceBoxConstants.isSOsPlatform) {
            DebugLog.error("Icebox","IceBox doesn't support from R-launching model or from S os platform, so return.");
            return;
        }

        DebugLog.info("Icebox_LocaleChangeReceiver", "onReceive intent " + intent);

        // getLocalContentProvider yields the provider object only when it runs in this process,
        // which the cast and the direct call rely on.
        ContentProviderClient providerClient = context.getContentResolver()
                .acquireContentProviderClient(FilesContract.uri);
        IceBoxProvider provider = (IceBoxProvider) providerClient.getLocalContentProvider();
        // The rebuild runs on its own thread, so the client is closed right away without waiting
        // for it.
        provider.refreshSearchIndex();
        providerClient.close();

        if (IceBoxUtils.isServiceRunning(context, IceBoxInternalService.class)) {
            IceBoxFileUtils.notifyForegroundById(context, 213);
        } else if (IceBoxUtils.isServiceRunning(context, IceboxStorageExhaustionService.class)) {
            IceBoxFileUtils.notifyForegroundById(context, 211);
        } else {
            NotificationManager notifyMgr = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] arrNoti =
                    notifyMgr != null ? notifyMgr.getActiveNotifications() : null;
            // A missing notification manager or an absent array ends the handling here.
            if (arrNoti == null) {
                return;
            }
            for (StatusBarNotification statusNotification : arrNoti) {

                // Notification 214 also re-sends a tip broadcast before it is re-posted.
                if (statusNotification.getId() == 214) {
                    IceBoxUtils.sendTipNotifyBroadcast(context,
                            "com.android.samsung.icebox.TIP_ID_FD_LIMIT",
                            null,
                            String.format(
                                    context.getString(R.string.dialog_message_too_many_open_files),
                                    context.getString(R.string.app_name)));

                    // The message is formatted twice: the inner format inserts the app name and
                    // the outer one inserts getFdSoftLimit() - 200, e.g. a soft limit of 1024
                    // shows 824.
                    IceBoxFileUtils.showGeneralNotification(context,
                            214,
                            context.getString(R.string.title_reached_threshold_of_limit_opened_fd_files),
                            String.format(String.format(context.getString(
                                    R.string.message_reached_threshold),
                                    context.getString(R.string.app_name)),
                                    IceBoxFileUtils.getFdSoftLimit() - 200),
                            1);
                } else if (statusNotification.getId() == 212) {
                    // Notification 212 is re-posted with a null title and only the message.
                    IceBoxFileUtils.showGeneralNotification(context,
                            212,
                            null,
                            String.format(context.getString(R.string.icebox_incompatible),
                                    context.getString(R.string.app_name)),
                            0);
                } else if (statusNotification.getId() == 215) {
                    IceBoxFileUtils.showGeneralNotification(context,
                            215,
                            String.format(context.getString(R.string.dialog_and_notification_title_app_is_disabled),
                                    context.getString(R.string.app_name)),
                            String.format(context.getString(R.string.dialog_and_notification_message_app_is_disabled),
                                    context.getString(R.string.app_name)),
                            1);
                }
            }
        }
    }

}
