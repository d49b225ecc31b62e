/*
 * Checks the settings screen against the system services it drives: the job scheduler, the queues
 * of started and stopped services, the notification settings page and a file manager activity.
 * Each test first sets preferences, fake storage volumes or the running-service list, then opens
 * the screen and acts on rows by their titles. Several assertions on jobs and services follow
 * leave(), the pause and stop of the screen. Service intents are read from the application
 * shadow's queues in the order they were issued.
 */
package com.android.samsung.icebox.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.trash.TrashManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SettingsJobsTest extends SettingsTestBase {

    @Test
    public void settingsScreenShowsItsTitleAndUpClosesIt() {
        open();
        assertTrue(screen() instanceof SettingFragment);
        // The title must show both in the support action bar and in the collapsing toolbar.
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertEquals("Settings", ((com.google.android.material.appbar.CollapsingToolbarLayout)
                activity.findViewById(R.id.collapsing_tool_bar)).getTitle());

        // android.R.id.home is the Up arrow's item id; clicking it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoDeleteChoiceSchedulesOrCancelsTheDailyJob() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // The warning rule is off ("-1"), so only the auto-delete choice is left to decide whether
        // job 1 stays scheduled.
        putPref("warning_trash_size", "-1");
        // Job 1 is scheduled beforehand, so choosing Never has a pending job to cancel.
        IceBoxFileUtils.scheduleJob(app, 1);
        open();

        choose("Delete items in the trash after", "Never");
        // Never is stored as the string "-1", the same off value the warning preference uses.
        assertEquals("-1", pref("auto_delete"));
        assertEquals("Never", summary("Delete items in the trash after").toString());
        leave();
        assertNull(scheduler.getPendingJob(1));

        // comeBack restarts and resumes the same activity, so the next choice is made on a screen
        // that has been through stop.
        comeBack();
        choose("Delete items in the trash after", "7 days");
        leave();

        // The value is stored in milliseconds: 7 x 86 400 000 ms = 604 800 000.
        assertEquals("604800000", pref("auto_delete"));
        assertNotNull(scheduler.getPendingJob(1));
    }

    @Test
    public void trashSizeWarningIsSavedAndSchedulesTheDailyJob() {
        // Both rules start off, so a pending job 1 afterwards follows from the warning choice
        // alone.
        putPref("auto_delete", "-1");
        putPref("warning_trash_size", "-1");
        open();

        choose("Warn when the trash takes more than", "20%");
        // The 20% entry is stored as the bare number "20", while the summary shows the entry text.
        assertEquals("20", pref("warning_trash_size"));
        assertEquals("20%", summary("Warn when the trash takes more than").toString());
        leave();
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1));
    }

    @Test
    public void skipMonitoringWhileUsbIsConnectedStopsAndRestartsMonitoring() throws Exception {
        // USB is marked connected first; the rules test shows that without it the same taps stop
        // and start nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_usb_connected", true).commit();
        // An internal and an SD volume are set up, and the stops and starts below cover one
        // service for each.
        internalStorage();
        sdCard();
        open();
        String title = "Skip while USB is connected";

        tap(title);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("skip_monitor_preference", false));
        // Stopped-service intents come out in stop order: internal first, then external.
        assertEquals(IceBoxInternalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(IceBoxExternalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Deleted files are not kept while USB is connected.", ShadowToast.getTextOfLatestToast());

        // A second tap turns the switch off, which starts both services again in the same order.
        tap(title);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("skip_monitor_preference", true));
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Exactly two starts, which also proves that the first tap started nothing.
        assertEquals(2, started.size());
        assertEquals(IceBoxInternalService.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(IceBoxExternalService.class.getName(), started.get(1).getComponent().getClassName());
    }

    @Test
    public void notificationsRowNamesTheAppAndOpensTheSystemSettings() {
        open();
        // The summary embeds the app's label.
        assertEquals("Manage the notifications of File Trash.", summary("Notifications").toString());

        tap("Notifications");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent targets the system's per-app notification page, with the package name as the
        // extra that names the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void fileTypesShowTheirExtensionsAndChangesReachTheStoreAndServices() {
        // Both monitoring services are reported as running before the screen opens, and the filter
        // update is then expected at each of them.
        servicesRunning();
        open();
        tap("File types to keep");
        assertEquals(Arrays.asList("Images", "Videos", "Audio", "Documents", "Others", "Installation files"), titles());

        tap("Images");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog takes its title from the row and its message from the images_all_type string.
        assertEquals("Images", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.images_all_type), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(isOn("Images"));
        // The neutral button must dismiss the dialog once the main looper has run.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // toggle clicks the switch and not the row, so no info dialog opens here.
        toggle("Videos");
        assertFalse(isOn("Videos"));
        // Back returns from the file-type subscreen to SettingFragment, and the stored values are
        // checked only after that.
        back();
        assertTrue(screen() instanceof SettingFragment);
        // setting() returns text, so the booleans compare as "false" and "true"; Images, left
        // alone, stays "true".
        assertEquals("false", setting("protect_video"));
        assertEquals("true", setting("protect_image"));
        List<Intent> sent = shadowOf(app).getAllStartedServices();
        assertEquals(2, sent.size());
        // Both services get the same action with only protect_video in the remove list; Images is
        // not mentioned at all.
        for (Intent intent : sent) {
            assertEquals("action_update_filter", intent.getAction());
            assertEquals(Collections.singletonList("protect_video"),
                    intent.getBundleExtra("update_filter_bundle").getStringArrayList("remove_filter_list"));
        }
    }

    @Test
    public void internalFoldersListTopFoldersAndSwitchingOneOffBlacklistsIt() throws Exception {
        // ".hidden" and "Android" are created but must not be listed; the other two follow the
        // file-manager row in alphabetical order.
        File root = internalStorage("Music", "DCIM", ".hidden", "Android");
        servicesRunning();
        open();
        tap("Internal storage");
        assertEquals(Arrays.asList("Open in file manager", "DCIM", "Music"), titles());
        assertTrue(isOn("Music"));

        toggle("Music");
        back();
        String music = new File(root, "Music").getPath();
        // The internal blacklist is read through getExternalFolders with the "primary" volume id,
        // and it must now hold Music's full path.
        assertTrue(TrashManager.getInstance().getExternalFolders(app, "primary").contains(music));
        // A single update goes to the internal service, with Music's path in the add set.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(IceBoxInternalService.class.getName(), sent.getComponent().getClassName());
        assertEquals("action_update_blacklist", sent.getAction());
        assertEquals(Collections.singletonList(music),
                sent.getBundleExtra("update_bundle").getStringArrayList("add_bundle_set"));
    }

    @Test
    public void openInFileManagerHandsTheFolderToThatApp() throws Exception {
        File root = internalStorage();
        // A launcher activity is registered for this component so that the row can resolve it; the
        // started intent must name it directly.
        ComponentName fileManager = new ComponentName("com.sec.android.app.myfiles", "com.sec.android.app.myfiles.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(fileManager);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(fileManager, launcher);
        open();
        tap("Internal storage");

        tap("Open in file manager");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(fileManager, intent.getComponent());
        assertEquals("samsung.myfiles.intent.action.LAUNCH_MY_FILES", intent.getAction());
        // The start path is the internal volume's root, the folder whose subscreen is open.
        assertEquals(root.getAbsolutePath(), intent.getStringExtra("samsung.myfiles.intent.extra.START_PATH"));
    }
}
