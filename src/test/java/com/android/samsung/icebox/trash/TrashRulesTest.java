/*
 * Checks the rules the trash jobs rely on. These are storage filtering and sort keys, how names
 * and queries are split into search words, how a free file name is numbered, that an item URI
 * reaches only its own row, and that the settings provider shuts out other apps. Each test records
 * files through the base class helpers, then reads them back through the API, the resolver or the
 * static utilities.
 */
package com.android.samsung.icebox.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.android.samsung.icebox.provider.FileProviderContract;
import com.android.samsung.icebox.provider.SearchIndexManager;
import com.android.samsung.icebox.provider.preference.PreferenceContract;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.text.NameNormalizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/** The rules the trash jobs rest on. */
public class TrashRulesTest extends TrashTestBase {

    @Test
    public void storageFiltersAndSorting() {
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 300, 1000);
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 100, 2000);
        File sdFile = trash("/mnt/media_rw/" + SD + "/DCIM/c.jpg", SD, 1, 50, 3000);

        // without a mounted card its rows are left out and the card's list is empty
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))));
        // Storage 3 means the card alone, so with no card mounted the list is empty.
        assertTrue(load(cb -> api.getAllDeletedFiles(app, 3, null, null, cb)).isEmpty());

        mountSdCard();
        // With a null order, file_size sorts ascending: c.jpg (50), a.jpg (100), b.jpg (300).
        assertEquals(Arrays.asList("c.jpg", "a.jpg", "b.jpg"), titles(load(cb -> api.getDeletedFilesByType(app, 1, 1, "file_size", null, cb))));
        // By deletion time ascending: 1000, 2000, 3000.
        assertEquals(Arrays.asList("b.jpg", "a.jpg", "c.jpg"), titles(load(cb -> api.getDeletedFilesByType(app, 1, 1, "deleted_timestamp", "ASC", cb))));
        assertEquals(Arrays.asList("c.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 3, "display_name", "DESC", cb))));

        // a card row whose copy is gone is skipped
        sdFile.delete();
        // The card's row for c.jpg still exists, but its copy is gone, so only the primary items
        // come back.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, "display_name", "ASC", cb))));
    }

    @Test
    public void searchSplitsNamesAndQueriesIntoWords() {
        // Hyphen, comma and space split the query into new, year and café_2, giving three
        // display_name terms. The underscore does not split a word.
        String query = SearchIndexManager.formatQuery("new-year, café_2", SearchIndexManager.TermFormatter.nameFormatter);
        assertEquals(3, query.split("display_name:").length - 1);
        // café_2 becomes one term with the sort key of "cafe2" and a trailing * that matches it as
        // a prefix.
        assertTrue(query.contains("display_name:" + NameNormalizer.sortKey("cafe2") + "*"));

        trash("/data/media/0/DCIM/Fête-nationale.jpg", "primary", 1, 1, 1000);
        // The hyphen splits the name, and the accent is ignored, so "fete" finds
        // "Fête-nationale.jpg".
        assertEquals(Arrays.asList("Fête-nationale.jpg"), titles(load(cb -> api.searchDeletedFiles(app, 10, 1, "fete", cb))));
    }

    @Test
    public void uniqueNameIsNumberedInTheFilesOwnFolderBeforeTheLastDot() {
        File dir = new File(dataDir, "media/0/photo");
        write(new File(dir, "photo.jpg"), 1);
        write(new File(dir, "photo (1).jpg"), 1);
        write(new File(dir, "my.trip.jpg"), 1);

        // photo.jpg and "photo (1).jpg" are both taken, so the next number is 2. Only the name
        // comes back, not the full path.
        assertEquals("photo (2).jpg", IceBoxUtils.generateUniqueFilePath(new File(dir, "photo.jpg").getPath()));
        // The number goes before the last dot, so "my.trip" keeps its inner dot.
        assertEquals("my.trip (1).jpg", IceBoxUtils.generateUniqueFilePath(new File(dir, "my.trip.jpg").getPath()));
    }

    @Test
    public void anItemUriReachesItsOwnRowOnly() throws Exception {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 3, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 5, 2000);
        // Sorted ascending by name, index 1 is b.jpg, the 5-byte file.
        long id = load(cb -> api.getAllDeletedFiles(app, 1, "display_name", "ASC", cb)).get(1).getId();
        Uri b = ContentUris.withAppendedId(FileProviderContract.FilesContract.uri, id);

        try (Cursor c = resolver.query(b, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(b, "r")) {
            // The descriptor opens b's trash copy, whose size is the 5 bytes written for it.
            assertEquals(5, fd.getStatSize());
        }
        assertEquals(1, resolver.delete(b, null, null));
        assertEquals(Arrays.asList("a.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))));

        // a settings row is not deleted one by one; the folder blacklist stays as it is
        Set<String> folders = api.getExternalFolders(app, "primary");
        // Deleting a settings row by id is refused with an exception instead of returning 0.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.delete(PreferenceContract.Preferences.buildUri(1), null, null));
        assertEquals(folders, api.getExternalFolders(app, "primary"));
    }

    @Test
    public void settingsRefuseOtherApps() {
        // Gives uid 12345 a foreign package, then makes it the caller the providers see.
        int other = 12345;
        shadowOf(app.getPackageManager()).setPackagesForUid(other, "com.example.other");
        ShadowBinder.setCallingUid(other);

        // The foreign caller gets a null cursor from both settings tables.
        assertNull(resolver.query(PreferenceContract.Preferences.CONTENT_URI, null, null, null, null));
        assertNull(resolver.query(PreferenceContract.Blacklist.CONTENT_URI, null, null, null, null));
        ContentValues off = new ContentValues();
        off.put("value", "false");
        // The update that would switch the settings off changes no rows.
        assertEquals(0, resolver.update(PreferenceContract.Preferences.CONTENT_URI, off, null, null));
        assertEquals(Collections.emptySet(), api.getExternalFolders(app, "primary"));

        // Back under the app's own uid, protect_image still reads "true", so the refused update
        // had no effect.
        ShadowBinder.setCallingUid(android.os.Process.myUid());
        assertEquals("true", setting("protect_image"));
    }
}
