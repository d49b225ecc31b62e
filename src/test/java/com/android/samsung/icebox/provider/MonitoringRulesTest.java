/*
 * Checks that the running monitoring services react to live settings changes, tell a file moved
 * between storages from one deleted, cap and release the streams they hold open on a card, keep
 * one scanner per card, drop folders moved out from under a watched root, gate the quick tile, and
 * judge daily size warnings per storage. Each test writes files under the primary volume's media
 * folder or a mounted card, asks for the services through IceBoxUtils, lets runServices start
 * them, and waits with awaitWatching until the folders are observed. It then changes state and
 * polls with waitFor. Staged copies under stage show that a file is protected, and scanner
 * internals are read by reflection.
 */
package com.android.samsung.icebox.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.FileObserver;
import android.os.Looper;
import android.service.quicksettings.Tile;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.trash.TrashManager;
import com.android.samsung.icebox.util.IceBoxUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MonitoringRulesTest extends MonitoringTestBase {

    /**
     * Removing the image type makes the running internal scanner delete the staged copy, and
     * adding the type back stages it again, all without a restart.
     */
    @Test
    public void fileTypeUpdatesReachTheRunningScanner() throws Exception {
        File photo = new File(media, "DCIM/p.jpg");
        write(photo, 10);
        File staged = new File(stage, "DCIM/p.jpg");
        IceBoxUtils.startInternalService(app);
        runServices();
        awaitWatching(media, photo.getParentFile());
        // The staged copy is checked only after the photo's folder is watched, so its presence
        // comes from the scan.
        assertTrue(staged.exists());

        sendUpdate(IceBoxInternalService.class, "action_update_filter", "update_filter_bundle", "remove_filter_list", "protect_image");
        waitFor(() -> !staged.exists());
        sendUpdate(IceBoxInternalService.class, "action_update_filter", "update_filter_bundle", "add_filter_list", "protect_image");
        waitFor(staged::exists);
    }

    @Test
    public void blacklistUpdatesReachTheRunningScanner() throws Exception {
        File dcim = new File(media, "DCIM");
        write(new File(dcim, "b.jpg"), 10);
        IceBoxUtils.startInternalService(app);
        runServices();
        awaitWatching(media, dcim);
        Set<String> folder = Collections.singleton(dcim.getPath());

        // The folder is blacklisted in TrashManager and also sent to the service; dropping it
        // removes the whole staged DCIM folder, not only b.jpg.
        TrashManager.getInstance().addInternalFolders(app, folder);
        sendUpdate(IceBoxInternalService.class, "action_update_blacklist", "update_bundle", "add_bundle_set", dcim.getPath());
        waitFor(() -> !new File(stage, "DCIM").exists());
        TrashManager.getInstance().removeInternalFolders(app, folder);
        sendUpdate(IceBoxInternalService.class, "action_update_blacklist", "update_bundle", "remove_bundle_set", dcim.getPath());
        waitFor(() -> new File(stage, "DCIM/b.jpg").exists());
        // After the blacklist is lifted, DCIM must be observed again, and b.jpg must be restaged.
        awaitWatching(dcim);
    }

    @Test
    public void aMoveIsToldFromADeletionOfASameNamedFileBySize() throws Exception {
        // Both card files are 300 bytes, and the internal Music/same.mp3 is 200 bytes, so only a
        // size check can tell the two deletions apart.
        File sd = mountSdCard();
        File song = new File(sd, "song.mp3");
        write(song, 300);
        File same = new File(sd, "same.mp3");
        write(same, 300);
        File music = new File(media, "Music");
        write(new File(music, "same.mp3"), 200);
        IceBoxUtils.startInternalService(app);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(media, music, sd);

        File moved = new File(music, "song.mp3");
        Files.copy(song.toPath(), moved.toPath());
        // The copy must be in the internal path cache before the card file goes; otherwise its
        // deletion would be judged before the new location is known.
        waitFor(() -> moved.getPath().equals(IceBoxFileUtils.getInternalPathCache().get("song.mp3")));
        assertTrue(song.delete());
        assertTrue(same.delete());
        // song.mp3 matches a 300-byte internal copy, so it counts as a move: no row, and its cache
        // entry is used up. same.mp3 finds only a 200-byte namesake, so it becomes the one trash
        // row.
        waitFor(() -> rows().size() == 1 && IceBoxFileUtils.getInternalPathCache().get("song.mp3") == null);
        // Index 1 of a row is original_path, in the column order rows() builds.
        assertEquals(same.getPath(), rows().get(0)[1]);
    }

    @Test
    public void sdCardFdLimitNoticeAndRescan() throws Exception {
        int limit = IceBoxFileUtils.fdSoftLimit;
        // the notice comes before opening stops only where a tenth of the limit exceeds 200
        IceBoxFileUtils.fdSoftLimit = 2010;
        try {
            File sd = mountSdCard();
            File many = new File(sd, "Many");
            for (int i = 0; i < 1811; i++) write(new File(many, i + ".txt"), 1);
            File photo = new File(many, "Pics/p.jpg");
            write(photo, 10);
            IceBoxUtils.startExternalServiceIfNeeded(app);
            runServices();
            waitFor(() -> shadowOf(notifications()).getNotification(214) != null);
            assertNull(IceBoxFileUtils.getExternalPathCache().get("p.jpg"));

            // Dropping the document type releases the text files; the scanner marks a rescan
            // pending and withdraws notice 214.
            sendUpdate(IceBoxExternalService.class, "action_update_filter", "update_filter_bundle", "remove_filter_list", "protect_document");
            waitFor(ExternalStorageScanner::isRescanPending);
            assertNull(shadowOf(notifications()).getNotification(214));

            // The rescan action scans the card again, now reaching p.jpg, and clears the pending
            // flag.
            app.startService(new Intent(app, IceBoxExternalService.class).setAction("action_rescan_external_service"));
            runServices();
            waitFor(() -> photo.getPath().equals(IceBoxFileUtils.getExternalPathCache().get("p.jpg")));
            assertFalse(ExternalStorageScanner.isRescanPending());
        } finally {
            // fdSoftLimit and the supported types are static, so they are restored even on failure
            // to keep other tests unaffected.
            IceBoxFileUtils.fdSoftLimit = limit;
            IceBoxFileUtils.addSupportedType("protect_document");
        }
    }

    @Test
    public void aSecondStartKeepsOneScannerPerCard() throws Exception {
        mountSdCard();
        // two starters (say the tile and the card's mount) before the service is up
        IceBoxUtils.startExternalServiceIfNeeded(app);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        // Idling the main looper lets work posted by both start commands finish before the
        // scanners are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((List<?>) field(service(IceBoxExternalService.class), "volumeHandlers")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sdScannerClosesWhatItLetsGoAndCountsOnlyWhatItHeld() throws Exception {
        File sd = mountSdCard();
        File music = new File(sd, "Music");
        File song = new File(music, "a.mp3");
        write(song, 10);
        File root = new File(sd, "b.mp3");
        write(root, 10);
        write(new File(sd, "Docs/.h.txt"), 10);
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(sd, music, new File(sd, "Docs"));
        Object scanner = ((List<?>) field(service(IceBoxExternalService.class), "volumeHandlers")).get(0);
        // Streams are captured now because later checks look at these exact objects after the
        // scanner has let them go.
        Map<File, FileInputStream> held = (Map<File, FileInputStream>) field(scanner, "openStreams");
        FileInputStream songStream = held.get(song);
        FileInputStream rootStream = held.get(root);

        sendUpdate(IceBoxExternalService.class, "action_update_blacklist", "update_bundle", "add_bundle_set", music.getPath());
        // Blacklisting Music must close the stream that was held for a.mp3.
        waitFor(() -> !songStream.getChannel().isOpen());
        try {
            // the hidden file was never held
            sendUpdate(IceBoxExternalService.class, "action_update_filter", "update_filter_bundle", "remove_filter_list", "protect_document");
            shadowOf(Looper.getMainLooper()).idle();
            // openFileCount is static, so it is read with a null owner; it must equal the map
            // size, showing it counts only held streams.
            Field count = ExternalStorageScanner.class.getDeclaredField("openFileCount");
            count.setAccessible(true);
            assertEquals(held.size(), count.get(null));
        } finally {
            IceBoxFileUtils.addSupportedType("protect_document");
        }
        // After a rescan, the stream first opened for b.mp3 at the card root is closed.
        app.startService(new Intent(app, IceBoxExternalService.class).setAction("action_rescan_external_service"));
        runServices();
        waitFor(() -> !rootStream.getChannel().isOpen());
    }

    @Test
    public void aFolderMovedOffTheCardIsLetGo() throws Exception {
        File sd = mountSdCard();
        File album = new File(sd, "Album");
        File photo = new File(album, "Sub/p.jpg");
        write(photo, 10);
        // Android is created ahead of time as the destination of the move.
        new File(sd, "Android").mkdir();
        IceBoxUtils.startExternalServiceIfNeeded(app);
        runServices();
        awaitWatching(sd, album, photo.getParentFile());
        Object scanner = ((List<?>) field(service(IceBoxExternalService.class), "volumeHandlers")).get(0);
        Map<?, ?> watched = (Map<?, ?>) field(scanner, "directoryObservers");
        Map<?, ?> held = (Map<?, ?>) field(scanner, "openStreams");

        Files.move(album.toPath(), new File(sd, "Android/Album").toPath());
        // the host tells a move as a delete; the system sends MOVED_FROM
        FileObserver rootObserver;
        // The maps are read under their own lock, as end and awaitWatching do.
        synchronized (watched) {
            rootObserver = (FileObserver) watched.get(sd);
        }
        rootObserver.onEvent(FileObserver.MOVED_FROM, "Album");
        // Success needs both: the Sub folder's observer is gone and p.jpg's stream is no longer
        // held.
        waitFor(() -> {
            synchronized (watched) {
                if (watched.containsKey(photo.getParentFile())) return false;
            }
            synchronized (held) {
                return !held.containsKey(photo);
            }
        });
    }

    @Test
    public void tileRefusesToTurnOnWhileTheAppIsRestrictedOrUsbSkipsMonitoring() {
        // The tile starts inactive, and both clicks below must leave it that way.
        MonitoringQuickTileService tile = Robolectric.buildService(MonitoringQuickTileService.class).create().get();
        tile.getQsTile().setState(Tile.STATE_INACTIVE);

        // A background-restricted app gets a toast naming the app instead of monitoring.
        shadowOf(app.getSystemService(ActivityManager.class)).setBackgroundRestricted(true);
        tile.onClick();
        assertEquals(String.format(app.getString(R.string.app_is_sleeping_cannot_activate), app.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
        shadowOf(app.getSystemService(ActivityManager.class)).setBackgroundRestricted(false);

        // With USB connected and the skip option set, the click shows the skip toast instead.
        prefs().edit().putBoolean("is_usb_connected", true).putBoolean("skip_monitor_when_usb_connected", true).commit();
        tile.onClick();
        assertEquals(app.getString(R.string.toast_skip_monitoring_when_usb_connected), ShadowToast.getTextOfLatestToast());
        // An empty start queue shows that neither click asked for a service.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void dailySizeWarningWeighsEachStorageByItsOwnSizeAndAutoDeleteCanBeOff() {
        // An auto_delete value of "-1" turns auto delete off, so the 400-day-old row keeps its
        // file.
        prefs().edit().putString("auto_delete", "-1").commit();
        File sd = mountSdCard();
        // The card reports 1000 blocks, so its size is 1000 * BLOCK_SIZE bytes.
        ShadowStatFs.registerStats(sd, 1000, 1000, 1000);
        long now = System.currentTimeMillis();
        File old = trash(media + "/DCIM/old.jpg", "primary", 1, 10, now - 400 * DAY);
        // The primary row is one byte under a tenth of the size getStorageSize reports for 2, so
        // it stays under the threshold.
        setSize(media + "/DCIM/old.jpg", IceBoxFileUtils.getStorageSize(app, 2) / 10 - 1);
        trash(sd + "/b.mp3", SD, 3, 10, now);
        // The card row is exactly a tenth of the card's bytes; only notice 217 appears, showing
        // each storage is measured against its own size.
        setSize(sd + "/b.mp3", 1000 * ShadowStatFs.BLOCK_SIZE / 10);

        runJob(1);
        assertTrue(old.exists());
        assertNull(shadowOf(notifications()).getNotification(216));
        assertNotNull(shadowOf(notifications()).getNotification(217));
    }

    @Test
    public void stageCountTakesNestedFiles() {
        write(new File(stage, "a.jpg"), 1);
        write(new File(stage, "DCIM/Camera/b.jpg"), 1);
        assertEquals(2, IceBoxFileUtils.countFiles(stage.getPath()));
    }
}
