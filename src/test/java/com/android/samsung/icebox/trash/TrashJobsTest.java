/*
 * Runs each trash job end to end, the way the screens drive it. The inherited trash helper writes
 * a copy, a thumbnail and a provider row for each file. The test then calls the TrashApi method
 * under test and turns its callback into a value with load or await. Assertions check the returned
 * items and also the state behind them: files on disk, thumbnails, listener events, the search
 * index and scheduled jobs. In the list and search calls below, a type argument of 10 means all
 * types, and storage 1 means all storages, 2 the primary one and 3 the card.
 */
package com.android.samsung.icebox.trash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.FileProviderContract;
import com.android.samsung.icebox.provider.IceBoxProvider;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.provider.preference.PreferenceContract;
import com.android.samsung.icebox.util.IceBoxUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** One test per job of the trash store, through the API the screens call and the providers. */
public class TrashJobsTest extends TrashTestBase {

    /**
     * Counts the hits for a keyword by querying the search-index URI straight through the
     * resolver, skipping the API. This lets a test see whether indexing has caught up.
     */
    private int searchCount(String keyword) {
        Uri uri = FileProviderContract.SearchIndexContract.uri.buildUpon().appendQueryParameter("keyword", keyword).build();
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void recordedFileIsIndexedAndHandedToListeners() {
        AtomicReference<FileItem> heard = new AtomicReference<>();
        // The listener is added before the file is recorded, so the event the insert sends is not
        // missed; heard::set keeps the item delivered.
        FileChangeNotifier.getInstance(app).addListener(heard::set);

        trash("/data/media/0/DCIM/Beach day.jpg", "primary", 1, 120, 5000);

        // The notifier delivers from another thread, so the test polls the main looper until the
        // item arrives.
        waitFor(() -> heard.get() != null);
        FileItem item = heard.get();
        assertEquals("Beach day.jpg", item.getTitle());
        assertEquals("/data/media/0/DCIM/Beach day.jpg", item.getOriginalPath());
        assertEquals(120, item.getFileSize());
        assertEquals(1, item.getFileType());
        // The lower-case keyword "beach" finds "Beach day.jpg" through the index.
        assertEquals(1, searchCount("beach"));
    }

    @Test
    public void listsByTypeAndStorageSortedWithRecentAndSummaries() {
        // The card must be mounted before listing, or e.jpg's row is left out (see
        // TrashRulesTest).
        mountSdCard();
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 300, 1000);
        trash("/data/media/0/DCIM/A.jpg", "primary", 1, 100, 2000);
        trash("/data/media/0/Movies/c.mp4", "primary", 2, 200, 3000);
        trash("/data/media/0/Music/d.mp3", "primary", 3, 10, 4000);
        trash("/mnt/media_rw/" + SD + "/DCIM/e.jpg", SD, 1, 50, 5000);

        assertEquals(Arrays.asList("A.jpg", "b.jpg", "c.mp4", "d.mp3", "e.jpg"),
                titles(load(cb -> api.getAllDeletedFiles(app, 1, "display_name", "ASC", cb))));
        // Type 1 in storage 2 drops the card's e.jpg and the non-images; by file_size DESC, b.jpg
        // (300) comes before A.jpg (100).
        assertEquals(Arrays.asList("b.jpg", "A.jpg"),
                titles(load(cb -> api.getDeletedFilesByType(app, 1, 2, "file_size", "DESC", cb))));
        // The recent list is newest first by deleted timestamp: 5000, 4000, 3000, 2000. Of the
        // five rows, b.jpg, the oldest at 1000, is left out.
        assertEquals(Arrays.asList("e.jpg", "d.mp3", "c.mp4", "A.jpg"),
                titles(load(cb -> api.getRecentDeletedFiles(app, cb))));

        // The primary total is 300+100+200+10 = 610 bytes over 4 files; the card holds 50 bytes in
        // 1 file, and all storages count 5.
        assertArrayEquals(new long[]{610, 4}, await(done -> api.getPrimaryStorageSize(app, (s, n) -> done.accept(new long[]{s, n}))));
        assertArrayEquals(new long[]{50, 1}, await(done -> api.getStorageSize(app, SD, (s, n) -> done.accept(new long[]{s, n}))));
        assertEquals(5, (int) await(done -> api.getDeletedFileCount(app, done::accept)));
    }

    @Test
    public void searchMatchesWordsAndPartsOfNamesWithinTypeAndStorage() {
        mountSdCard();
        trash("/data/media/0/DCIM/Café terrace.jpg", "primary", 1, 10, 1000);
        trash("/data/media/0/Documents/cafe menu.pdf", "primary", 4, 10, 2000);
        trash("/mnt/media_rw/" + SD + "/DCIM/holiday.jpg", SD, 1, 10, 3000);

        // the index matches words whatever their accents; a part of a name matches by LIKE
        assertEquals(Arrays.asList("cafe menu.pdf", "Café terrace.jpg"),
                titles(load(cb -> api.searchDeletedFiles(app, 10, 1, "cafe", cb))));
        // "lida" sits inside "holiday" and starts no word, so only the LIKE match on the name can
        // find it.
        assertEquals(Arrays.asList("holiday.jpg"), titles(load(cb -> api.searchDeletedFiles(app, 10, 1, "lida", cb))));
        // Type 1 in storage 2 leaves only the image, dropping cafe menu.pdf.
        assertEquals(Arrays.asList("Café terrace.jpg"), titles(load(cb -> api.searchDeletedFiles(app, 1, 2, "cafe", cb))));
        assertEquals(Arrays.asList("holiday.jpg"), titles(load(cb -> api.searchDeletedFiles(app, 10, 3, "holiday", cb))));
    }

    /**
     * Loads every item and insists on exactly one, for tests that record a single file.
     */
    private FileItem only() {
        List<FileItem> files = load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb));
        assertEquals(1, files.size());
        return files.get(0);
    }

    @Test
    public void restoreReturnsTheFileWithItsTime() {
        File original = new File(dataDir, "media/0/DCIM/photo.jpg");
        File trashFile = trash(original.getAbsolutePath(), "primary", 1, 42, 1000);
        FileItem item = only();

        assertTrue(await(done -> api.restoreFile(app, item, done::accept)));

        assertEquals(42, original.length());
        // The restored time is the last_modified_timestamp the helper stored, not the deletion
        // time.
        assertEquals(1_600_000_000_000L, original.lastModified());
        assertFalse(trashFile.exists());
        // Restoring also removes the thumbnail and the row, not just the trash copy.
        assertFalse(new File(item.getThumbnailPath()).exists());
        assertTrue(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb)).isEmpty());
    }

    @Test
    public void restoreUnderANewNameWhenTheNameIsTaken() {
        File original = new File(dataDir, "media/0/DCIM/photo.jpg");
        trash(original.getAbsolutePath(), "primary", 1, 42, 1000);
        // A 7-byte file now takes the original path, so a plain restore would clash with it.
        write(original, 7);
        FileItem item = only();

        // Here this yields "photo (1).jpg", a bare name that restoreFileTo places in the original
        // folder.
        String name = IceBoxUtils.generateUniqueFilePath(item.getOriginalPath());
        assertTrue(await(done -> api.restoreFileTo(app, item, name, done::accept)));

        assertEquals(7, original.length());
        assertEquals(42, new File(original.getParentFile(), "photo (1).jpg").length());
    }

    @Test
    public void deleteSelectedForGoodThenEmptyTheTrash() {
        File a = trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1, 1000);
        File b = trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1, 2000);
        trash("/data/media/0/DCIM/c.jpg", "primary", 1, 1, 3000);
        List<FileItem> all = load(cb -> api.getAllDeletedFiles(app, 1, "display_name", "ASC", cb));

        // Sorted by name, the first two items are a.jpg and b.jpg; deleteFiles reports 2 removed.
        assertEquals(2, (int) await(done -> api.deleteFiles(app, new java.util.ArrayList<>(all.subList(0, 2)), done::accept)));
        assertFalse(a.exists() || b.exists() || new File(all.get(0).getThumbnailPath()).exists());
        assertEquals(Arrays.asList("c.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))));

        assertEquals(1, (int) await(done -> api.deleteAll(app, done::accept)));
        // deleteAll reports the one remaining item, then removes the primary trash folder in the
        // background, so the test waits for it to go.
        waitFor(() -> !new File(dataDir, "files/.trash").exists());
        assertTrue(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb)).isEmpty());
    }

    @Test
    public void openUnderItsRealNameThenRenameBack() {
        File trashFile = trash("/data/media/0/Documents/notes.txt", "primary", 4, 5, 1000);
        FileItem item = only();

        // openFile renames the trash copy to its real title in the same folder and returns the new
        // path.
        String opened = await(done -> api.openFile(app, item.getTitle(), item.getTrashPath(), done::accept));

        assertEquals(new File(trashFile.getParentFile(), "notes.txt").getAbsolutePath(), opened);
        assertTrue(new File(opened).exists());
        assertFalse(trashFile.exists());
        // renameAfterOpening puts the trash name back in the background, so the test waits for it.
        api.renameAfterOpening(app, item);
        waitFor(trashFile::exists);
        assertFalse(new File(opened).exists());
    }

    @Test
    public void settingsKeepProtectedTypesAndFolderBlacklists() {
        // The first set is switched on and the second off; protect_audio is in neither set and is
        // still expected to read "true".
        api.setTypeFilter(app, new HashSet<>(Arrays.asList("protect_image")),
                new HashSet<>(Arrays.asList("protect_video", "protect_apk")));
        assertEquals("true", setting("protect_image"));
        assertEquals("false", setting("protect_video"));
        assertEquals("false", setting("protect_apk"));
        assertEquals("true", setting("protect_audio"));

        String internal = "/data/media/0/Podcasts";
        String external = "/mnt/media_rw/" + SD + "/Backup";
        api.addInternalFolders(app, new HashSet<>(Arrays.asList(internal)));
        api.addExternalFolders(app, new HashSet<>(Arrays.asList(external)));
        // Internal folders are read back under "primary". The check is contains rather than equals
        // because that list may hold other entries; the card's list must match exactly.
        assertTrue(api.getExternalFolders(app, "primary").contains(internal));
        assertEquals(new HashSet<>(Arrays.asList(external)), api.getExternalFolders(app, SD));

        api.removeInternalFolders(app, new HashSet<>(Arrays.asList(internal)));
        api.removeExternalFolders(app, new HashSet<>(Arrays.asList(external)));
        assertFalse(api.getExternalFolders(app, "primary").contains(internal));
        assertTrue(api.getExternalFolders(app, SD).isEmpty());
    }

    @Test
    public void autoDeleteRemovesExpiredItems() {
        // the cut-off is the age given: a minute past it goes, a minute short of it stays
        long cutOff = System.currentTimeMillis() - 30 * DAY;
        File old = trash("/data/media/0/DCIM/old.jpg", "primary", 1, 1, cutOff - 60_000);
        File recent = trash("/data/media/0/DCIM/recent.jpg", "primary", 1, 1, cutOff + 60_000);

        // The age is passed in milliseconds, here 30 days.
        assertTrue(TrashResolver.getInstance(app).deleteExpired(30 * DAY));

        assertFalse(old.exists());
        // The thumbnail name is the trash name plus ".jpeg", as the helper writes it, so this
        // proves the expired item's thumbnail went too.
        assertFalse(new File(dataDir, "files/.thumbnails/" + old.getName() + ".jpeg").exists());
        assertTrue(recent.exists());
        assertEquals(Arrays.asList("recent.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))));
    }

    @Test
    public void dailyJobFollowsTheAutoDeleteAndTrashSizeSettings() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);

        // With default settings, job 1 is scheduled for IceboxJobService, repeating every DAY and
        // kept across reboots.
        api.autoDeleteFiles(app);
        JobInfo job = scheduler.getPendingJob(1);
        assertEquals("com.android.samsung.icebox.provider.IceboxJobService", job.getService().getClassName());
        assertEquals(DAY, job.getIntervalMillis());
        assertTrue(job.isPersisted());

        // Setting both values to "-1" turns them off. commit writes at once, so the next call
        // reads the new values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("auto_delete", "-1").putString("warning_trash_size", "-1").commit();
        api.autoDeleteFiles(app);
        // With both settings off, the daily job is cancelled.
        assertNull(scheduler.getPendingJob(1));
    }

    @Test
    public void anotherAppGetsTheTrashInfo() {
        mountSdCard();
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 100, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 200, 2000);
        trash("/mnt/media_rw/" + SD + "/DCIM/c.jpg", SD, 1, 50, 3000);

        // Another app reaches this through call on the trash provider's authority. The internal
        // capacity is 100+200 = 300 and the card's is 50.
        Bundle info = resolver.call(Uri.parse("content://com.android.samsung.icebox.provider.trash"), "getTrashInfo", null, null);

        assertEquals(300, info.getLong("TRASH_INTERNAL_CAPACITY"));
        assertEquals(50, info.getLong("TRASH_SDCARD_CAPACITY"));
        assertEquals("com.android.samsung.icebox.action.VIEW_TRASH", info.getString("TRASH_INTENT_ACTION"));
    }

    @Test
    public void searchIndexIsRebuiltAtStartWhenOutOfDateAndOnRequest() {
        trash("/data/media/0/DCIM/sunset.jpg", "primary", 1, 1, 1000);
        // Empties the search_index table directly in the database, so the rows stay but search
        // finds nothing.
        Runnable dropIndex = () -> IceBoxProvider.DatabaseHelper.getInstance(app).getWritableDatabase().delete("search_index", null, null);
        dropIndex.run();
        ContentValues stale = new ContentValues();
        stale.put("setting", "index_version");
        stale.put("value", 0);
        // Sets the stored index version to 0 through the setIndex path, so the next provider start
        // sees the index as out of date.
        resolver.update(PreferenceContract.Preferences.CONTENT_URI.buildUpon().appendPath("setIndex").build(), stale, null, null);
        assertEquals(0, searchCount("sunset"));

        // Starting a fresh provider instance triggers the rebuild at start, because the version is
        // stale.
        Robolectric.setupContentProvider(IceBoxProvider.class, "com.android.samsung.icebox.provider.files");
        waitFor(() -> searchCount("sunset") == 1);

        dropIndex.run();
        // A rebuild on request goes through the live provider instance that the client holds
        // locally.
        try (ContentProviderClient client = resolver.acquireContentProviderClient(FileProviderContract.FilesContract.uri)) {
            ((IceBoxProvider) client.getLocalContentProvider()).refreshSearchIndex();
        }
        waitFor(() -> searchCount("sunset") == 1);
    }
}
