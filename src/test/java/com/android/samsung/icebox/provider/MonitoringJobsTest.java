/*
 * Exercises the monitoring services, jobs, receivers and activities against a real temporary file
 * system. Services are started through the app's helpers and run by runServices(), and folder
 * watchers are awaited before any deletion. Results are read back from the trash rows, the stage
 * and trash folders, notifications by id, and the broadcasts sent. Work on background threads is
 * polled with waitFor, so each test keeps the order: create files, start and run services, wait
 * for watching, act, then wait for the effect.
 */
package com.android.samsung.icebox.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.service.quicksettings.Tile;
import android.widget.CheckBox;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.RemoveHardLinkActivity;
import com.android.samsung.icebox.app.presentation.TransparentActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.holder.AppStateHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MonitoringJobsTest extends MonitoringTestBase {

    @Test
    public void internalDeletionIsKeptInTheTrash() throws Exception {
        File photo = new File(media, "DCIM/photo.png");
        // The file gets real image content, and its bytes are read before deletion to compare with
        // the trash copy.
        writePng(photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        AtomicReference<FileItem> heard = new AtomicReference<>();
        // Keeps the last item the notifier reports, so the listener path is checked as well as the
        // database.
        FileChangeNotifier.getInstance(app).addListener(heard::set);

        IceBoxUtils.startInternalService(app);
        runServices();
        // Both the volume root and DCIM are awaited, so the delete cannot race the start of the
        // watcher.
        awaitWatching(media, photo.getParentFile());
        // Staging happens on start: the photo already has a copy at the same relative path under
        // stage.
        assertTrue(new File(stage, "DCIM/photo.png").exists());
        assertNotNull(shadowOf(notifications()).getNotification(213));

        assertTrue(photo.delete());
        // Three separate effects of one delete are awaited together: a single row, a listener call
        // and the news broadcast.
        waitFor(() -> rows().size() == 1 && heard.get() != null && sent("com.android.samsung.utilityapp.ACTION_NEWS_NOTIFY"));
        // The row columns as checked below: 0 is the volume id, 1 the original path, 2 the kept
        // copy's path, and 3 a further file that must exist.
        String[] row = rows().get(0);
        assertEquals("primary", row[0]);
        assertEquals(photo.getPath(), row[1]);
        assertArrayEquals(bytes, Files.readAllBytes(new File(row[2]).toPath()));
        // Internal deletions are kept under the app's files/.trash, keeping the original relative
        // folder, here DCIM.
        assertTrue(row[2].startsWith(new File(dataDir, "files/.trash/DCIM/").getPath()));
        assertTrue(new File(row[3]).exists());
        assertEquals(photo.getPath(), heard.get().getOriginalPath());
    }

    @Test
    public void sdCardDeletionIsKeptInTheCardsTrash() throws Exception {
        File sd = mountSdCard();
        File song = new File(sd, "Music/song.mp3");
        write(song, 300);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(sd, song.getParentFile());

        assertTrue(song.delete());
        waitFor(() -> rows().size() == 1);
        String[] row = rows().get(0);
        assertEquals(SD, row[0]);
        assertEquals(song.getPath(), row[1]);
        File copy = new File(row[2]);
        // Card deletions stay on the card, directly in the app's external .trash folder without
        // the Music subfolder.
        assertEquals(new File(sd, "Android/data/com.android.samsung.icebox/files/.trash"), copy.getParentFile());
        // Same length as written: 300 bytes.
        assertEquals(300, copy.length());
    }

    @Test
    public void fileMovedToTheCardIsNotTrashed() throws Exception {
        File sd = mountSdCard();
        File photo = new File(media, "DCIM/move.jpg");
        write(photo, 500);
        IceBoxUtils.startInternalService(app);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(media, photo.getParentFile(), sd);
        File staged = new File(stage, "DCIM/move.jpg");
        assertTrue(staged.exists());

        // a move to another volume is a copy there and a delete here
        File moved = new File(sd, "move.jpg");
        Files.copy(photo.toPath(), moved.toPath());
        // The delete is made only after the card's path cache maps the file name to the new copy.
        waitFor(() -> moved.getPath().equals(IceBoxFileUtils.getExternalPathCache().get("move.jpg")));
        assertTrue(photo.delete());
        // The staged copy is dropped, index 1 of the trash folder's summary is 0, and no row is
        // written.
        waitFor(() -> !staged.exists());
        assertEquals(0, IceBoxFileUtils.getFolderSummary(new File(dataDir, "files/.trash").getPath())[1]);
        assertEquals(0, rows().size());
    }

    @Test
    public void applicationStartSetsTheAnalyticsHolderAndKeepsTheTile() {
        AppStateHolder.getInstance().saveStatus(R.string.status_DeletedFileCount, 7, null);
        SharedPreferences sa = app.getSharedPreferences("com.samsung.android.utilityapp.common.sa.prefs", 0);
        // Polled, because the saved count reaches the analytics preferences only after a delay.
        waitFor(() -> sa.getLong(app.getString(R.string.status_DeletedFileCount), 0) == 7);
        // The quick tile component must not be left disabled after the application starts.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, MonitoringQuickTileService.class)));
    }

    @Test
    public void tileTurnsMonitoringOffAndOn() throws Exception {
        IceBoxUtils.startInternalService(app);
        runServices();
        MonitoringQuickTileService tile = Robolectric.buildService(MonitoringQuickTileService.class).create().get();
        // onStartListening makes the tile show the current state, which is active while the
        // internal service runs.
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        // The first click turns monitoring off and posts notification 215, and the second click
        // undoes each of these effects.
        tile.onClick();
        runServices();
        assertFalse(services.containsKey(IceBoxInternalService.class));
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertFalse(IceBoxUtils.isQsTileEnabled(app));
        assertNotNull(shadowOf(notifications()).getNotification(215));

        tile.onClick();
        runServices();
        assertTrue(services.containsKey(IceBoxInternalService.class));
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertTrue(IceBoxUtils.isQsTileEnabled(app));
        assertNull(shadowOf(notifications()).getNotification(215));
    }

    @Test
    public void bootStartsMonitoringAndForgetsTheUsbState() throws Exception {
        // Both USB values are set to true so that boot is seen clearing the connected flag.
        prefs().edit().putBoolean("is_usb_connected", true).putBoolean("skip_monitor_when_usb_connected", true).commit();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runServices();
        assertTrue(services.containsKey(IceBoxInternalService.class));
        // The default of true means this passes only if false was stored, not if the key were
        // merely absent.
        assertFalse(prefs().getBoolean("is_usb_connected", true));
    }

    @Test
    public void packageUpdateReconcilesTheTrashAndReschedulesJobs() throws Exception {
        long now = System.currentTimeMillis();
        File kept = trash(media + "/DCIM/kept.jpg", "primary", 1, 10, now);
        // Both files get rows, and gone's copy is then deleted so its row points at nothing.
        File gone = trash(media + "/DCIM/gone.jpg", "primary", 1, 10, now);
        assertTrue(gone.delete());
        // A trash file with no row and a leftover staged file, both of which the update must
        // remove.
        File orphan = new File(dataDir, "files/.trash/DCIM/orphan.jpg");
        write(orphan, 5);
        File staged = new File(stage, "DCIM/old.jpg");
        write(staged, 5);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // job 1 as an earlier version scheduled it
        jobs.schedule(new JobInfo.Builder(1, new ComponentName(app, IceboxJobService.class)).setMinimumLatency(1000).build());

        broadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // The one-shot job 1, with only a minimum latency, must be replaced by a periodic one, and
        // the wait ends when it is.
        waitFor(() -> jobs.getPendingJob(1) != null && jobs.getPendingJob(1).isPeriodic());
        runServices();
        assertTrue(services.containsKey(IceBoxInternalService.class));
        assertFalse(staged.exists());
        assertFalse(orphan.exists());
        assertTrue(kept.exists());
        // Only kept's row remains and points at its copy, while gone's row has been removed.
        assertEquals(1, rows().size());
        assertEquals(kept.getPath(), rows().get(0)[2]);
    }

    @Test
    public void lowStorageStopsMonitoringAndEmptiesTheTrashUntilStorageIsOk() throws Exception {
        File trashed = trash(media + "/DCIM/a.jpg", "primary", 1, 10, System.currentTimeMillis());
        IceBoxUtils.startInternalService(app);
        runServices();

        // Low storage swaps services: the internal one stops, the exhaustion service starts and
        // notification 211 is posted, then the trash is emptied.
        broadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        runServices();
        assertFalse(services.containsKey(IceBoxInternalService.class));
        assertTrue(services.containsKey(IceboxStorageExhaustionService.class));
        assertNotNull(shadowOf(notifications()).getNotification(211));
        waitFor(() -> rows().isEmpty() && !trashed.exists());
        assertTrue(sent("com.android.samsung.utilityapp.ACTION_TIP_NOTIFY"));

        // Storage OK reverses the swap and sends the tip removal.
        broadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_OK));
        runServices();
        assertTrue(services.containsKey(IceBoxInternalService.class));
        assertFalse(services.containsKey(IceboxStorageExhaustionService.class));
        assertTrue(sent("com.android.samsung.utilityapp.ACTION_TIP_REMOVE"));
    }

    @Test
    public void dailyJob0RecoversMissedDeletionsAndCleansTheTrash() throws Exception {
        File photo = new File(media, "DCIM/missed.jpg");
        write(photo, 40);
        // staged by the scanner, then deleted while nothing watched
        File staged = new File(stage, "DCIM/missed.jpg");
        staged.getParentFile().mkdirs();
        // A hard link makes the staged file share the photo's data, so after the delete that data
        // is reachable only through the stage.
        Files.createLink(staged.toPath(), photo.toPath());
        assertTrue(photo.delete());
        File orphan = new File(dataDir, "files/.trash/DCIM/orphan.jpg");
        write(orphan, 5);

        // Job 0 turns the staged copy into a trash row with the original path and 40 bytes, and
        // removes the orphan.
        IceboxJobService job = runJob(0);
        assertFalse(orphan.exists());
        assertFalse(staged.exists());
        assertEquals(1, rows().size());
        String[] row = rows().get(0);
        assertEquals(photo.getPath(), row[1]);
        assertEquals(40, new File(row[2]).length());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        // Each job stores its last-run text under its id as the key, here "0".
        assertTrue(prefs().getString("0", "").startsWith("Job run from"));
    }

    @Test
    public void dailyJob1RemovesExpiredItemsAndWarnsOnTrashSize() throws Exception {
        long now = System.currentTimeMillis();
        // Ages of 31 days and 1 day fall on either side of the 30-day default shown in settings.
        File old = trash(media + "/DCIM/old.jpg", "primary", 1, 10, now - 31 * DAY);
        File recent = trash(media + "/DCIM/new.jpg", "primary", 1, 10, now - DAY);
        // One byte more than a tenth of getStorageSize(app, 2) puts the trash just past the 10%
        // default, so notification 216 is expected.
        setSize(media + "/DCIM/new.jpg", IceBoxFileUtils.getStorageSize(app, 2) / 10 + 1);

        runJob(1);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(1, rows().size());
        assertNotNull(shadowOf(notifications()).getNotification(216));
        assertTrue(prefs().getString("1", "").startsWith("Job run from"));
    }

    @Test
    public void localeChangeRefreshesTheSearchIndexAndTheNotifications() throws Exception {
        trash(media + "/DCIM/holiday.jpg", "primary", 1, 10, System.currentTimeMillis());
        // The search index is emptied, so the single entry counted later must have been rebuilt by
        // the locale change.
        IceBoxProvider.DatabaseHelper.getInstance(app).getWritableDatabase().delete("search_index", null, null);
        // Posted with other text; after the change it must carry the app-disabled title formatted
        // with the app name.
        IceBoxFileUtils.showGeneralNotification(app, 215, "earlier title", "earlier text", 1);

        broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        waitFor(() -> DatabaseUtils.queryNumEntries(
                IceBoxProvider.DatabaseHelper.getInstance(app).getReadableDatabase(), "search_index") == 1);
        Notification n = shadowOf(notifications()).getNotification(215);
        assertEquals(String.format(app.getString(R.string.dialog_and_notification_title_app_is_disabled),
                app.getString(R.string.app_name)), n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void sdMonitoringFollowsTheCard() throws Exception {
        IceBoxUtils.startInternalService(app);
        runServices();
        File sd = mountSdCard();
        // Robolectric registers manifest receivers by their actions alone, so the file: data that
        // the system adds would keep this one from matching
        broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
        runServices();
        assertTrue(services.containsKey(IceBoxExternalService.class));
        awaitWatching(sd);

        StorageManager storage = app.getSystemService(StorageManager.class);
        // The unmount is shown by leaving only the primary volume in the storage list before
        // broadcasting.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(primary);
        broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
        runServices();
        assertFalse(services.containsKey(IceBoxExternalService.class));
        assertTrue(services.containsKey(IceBoxInternalService.class));
    }

    @Test
    public void usbPromptSkipsMonitoringWhileConnected() throws Exception {
        IceBoxUtils.startInternalService(app);
        runServices();
        usb(true);
        // The USB broadcast starts the prompt activity, which is built here from that started
        // intent.
        ActivityController<TransparentActivity> first = Robolectric.buildActivity(TransparentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TransparentActivity prompt = first.get();
        // Disconnecting while the prompt shows must finish it, and destroying it must unregister
        // it from the event bus.
        usb(false);
        assertTrue(prompt.isFinishing());
        first.destroy();
        assertFalse(EventBus.getDefault().isRegistered(prompt));

        usb(true);
        prompt = Robolectric.buildActivity(TransparentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_never_ask)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        assertTrue(prompt.isFinishing());
        assertFalse(services.containsKey(IceBoxInternalService.class));
        assertTrue(prefs().getBoolean(app.getString(R.string.never_ask_again_key), false));
        assertTrue(prefs().getBoolean(app.getString(R.string.skip_monitor_preference), false));

        // Disconnecting restarts monitoring, and reconnecting stops it again without starting the
        // prompt.
        usb(false);
        runServices();
        assertTrue(services.containsKey(IceBoxInternalService.class));
        usb(true);
        runServices();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(services.containsKey(IceBoxInternalService.class));
    }

    @Test
    public void hardLinkCleanupRemovesTheStageAndExpiredItems() {
        long now = System.currentTimeMillis();
        // A staged file, an expired trash item and a recent one, so the activity is seen to remove
        // only the first two.
        write(new File(stage, "DCIM/a.jpg"), 3);
        File old = trash(media + "/DCIM/old.jpg", "primary", 1, 10, now - 31 * DAY);
        File recent = trash(media + "/DCIM/new.jpg", "primary", 1, 10, now - DAY);

        RemoveHardLinkActivity activity = Robolectric.buildActivity(RemoveHardLinkActivity.class).setup().get();
        // The activity does its work on creation and finishes at once.
        assertTrue(activity.isFinishing());
        assertFalse(stage.exists());
        assertFalse(old.exists());
        assertTrue(recent.exists());
        // The last broadcast sent must be the explicit hard-link-removed notice to the agent
        // package.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.samsung.icebox.ACTION_ICEBOX_REMOVED_HARDLINK", told.getAction());
        assertEquals("com.android.samsung.utilityagent", told.getComponent().getPackageName());
    }

    @Test
    public void dumpPrintsTheTotalsOfBothServices() throws Exception {
        File sd = mountSdCard();
        long now = System.currentTimeMillis();
        // 3 << 20 is 3 145 728 bytes, or 3 MB, and 2 << 20 is 2 MB, matching the totals the dumps
        // print.
        trash(media + "/DCIM/a.jpg", "primary", 1, 3 << 20, now);
        trash(sd + "/b.mp3", SD, 3, 2 << 20, now);
        // Stored under key "0", the job 0 last-run text that the internal dump prints.
        prefs().edit().putString("0", "Job run from A to B").commit();
        IceBoxUtils.startInternalService(app);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();

        StringWriter internal = new StringWriter();
        // Called with a null file descriptor and no arguments; the output is read from the writer.
        service(IceBoxInternalService.class).dump(null, new PrintWriter(internal), new String[0]);
        assertTrue(internal.toString().contains("Total Size(database) = 3 MB / count = 1"));
        assertTrue(internal.toString().contains("Total Size(directory search) = 3 MB / count = 1"));
        assertTrue(internal.toString().contains("JobID = 0 last event time: Job run from A to B"));
        StringWriter external = new StringWriter();
        service(IceBoxExternalService.class).dump(null, new PrintWriter(external), new String[0]);
        assertTrue(external.toString().contains("Total Size(database) = 2 MB / count = 1"));
    }

    private void usb(boolean connected) {
        // Both extras follow the connected state, so a disconnect also clears mtp.
        broadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", connected)
                .putExtra("mtp", connected));
    }


    private boolean sent(String action) {
        // a copy, as the scanners' threads add to the list
        for (Intent i : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (i != null && action.equals(i.getAction())) return true;
        }
        return false;
    }

    static void writePng(File file) throws Exception {
        // ImageIO.write does not create missing folders, so the parents are made first; the image
        // is a 64x48 RGB picture.
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
    }
}
