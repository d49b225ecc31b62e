/*
 * Base class for the trash tests. Before each test, startTrash starts the files provider with a
 * query and waits until its search index is built. After each test, dropSingletons clears the
 * process-wide singletons through reflection and closes their databases, so no state leaks into
 * the next test. The helpers turn the API's callbacks into plain return values by polling the main
 * looper. trash, write and mountSdCard set up the files, rows and volume the tests check.
 */
package com.android.samsung.icebox.trash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.FileProviderContract;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.IceBoxProvider;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.provider.preference.PreferenceContract;
import com.android.samsung.icebox.provider.preference.PreferenceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The trash as the app runs it: the providers from the manifest, reached through the
 * ContentResolver, with real files in the app's data folder. Between tests the process-wide
 * singletons are dropped, as a new process would start without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TrashTestBase {
    /** The uuid of the card that mountSdCard mounts. */
    protected static final String SD = "1234-ABCD";
    /**
     * One day in milliseconds: 86,400,000.
     */
    protected static final long DAY = 24L * 60 * 60 * 1000;

    protected Application app;
    ContentResolver resolver;
    protected File dataDir;
    /**
     * The API is the process-wide TrashManager instance, read once per test object.
     */
    protected final TrashApi api = TrashManager.getInstance();

    @Before
    public void startTrash() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        dataDir = new File(IceBoxFileUtils.getDataDir(app));
        // The query only makes the provider start; its cursor is closed at once.
        resolver.query(FileProviderContract.FilesContract.uri, null, null, null, null).close();
        // the files provider builds its search index on a thread of its own at start
        waitFor(() -> "1".equals(setting("index_version")));
    }

    @After
    public void dropSingletons() throws Exception {
        // The notifier owns a HandlerThread held in a private field; quitting it stops the next
        // test from inheriting a live thread.
        Object notifier = clearStatic(FileChangeNotifier.class, "instance");
        if (notifier != null) {
            Field thread = FileChangeNotifier.class.getDeclaredField("thread");
            thread.setAccessible(true);
            ((android.os.HandlerThread) thread.get(notifier)).quit();
        }
        // Clearing these fields makes the next call build new instances; the old database helpers
        // are closed so their connections are released.
        clearStatic(TrashResolver.class, "sInstance");
        ((SQLiteOpenHelper) clearStatic(IceBoxProvider.DatabaseHelper.class, "instance")).close();
        ((SQLiteOpenHelper) clearStatic(Class.forName(PreferenceProvider.class.getName() + "$DatabaseHelper"), "instance")).close();
    }

    /**
     * Sets a private static field to null and returns its old value, so the caller can shut that
     * value down.
     */
    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    /** Runs the main looper until the background work has done what is asked. */
    protected static void waitFor(BooleanSupplier done) {
        // Checks the condition, then runs posted main-looper work and sleeps 10 ms. It fails after
        // about 1000 rounds, roughly ten seconds.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 1000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The title that the screen's toolbar draws, or "" when it draws none. */
    public static String shownTitle(Activity screen) {
        // Returns the first toolbar TextView that is both shown and laid out with a width. A
        // hidden or zero-width title view is skipped.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child.isShown() && child.getWidth() > 0) {
                return ((TextView) child).getText().toString();
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Consumer<Consumer<T>> call) {
        // A callback that delivers null cannot be told apart from no answer yet, so such a call
        // would time out.
        AtomicReference<Object> box = new AtomicReference<>();
        call.accept(box::set);
        waitFor(() -> box.get() != null);
        return (T) box.get();
    }

    protected static List<FileItem> load(Consumer<TrashApi.ListCallback> call) {
        // onEmpty is mapped to an empty list, so both callback paths give await a non-null value.
        return await(done -> call.accept(new TrashApi.ListCallback() {
            public void onFilesLoaded(ArrayList<FileItem> files) {
                done.accept(files);
            }

            public void onEmpty() {
                done.accept(new ArrayList<>());
            }
        }));
    }

    protected static List<String> titles(List<FileItem> files) {
        List<String> titles = new ArrayList<>();
        for (FileItem f : files) titles.add(f.getTitle());
        return titles;
    }

    /**
     * Returns null when the provider refuses the query with a null cursor, or when no row has that
     * name.
     */
    protected String setting(String name) {
        try (Cursor c = resolver.query(PreferenceContract.Preferences.CONTENT_URI, new String[]{"value"},
                "setting=?", new String[]{name}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Registers a removable, mounted volume with uuid SD, rooted in an "sd" folder inside the data
     * folder. This is where the trash helper puts card copies.
     */
    protected File mountSdCard() {
        File root = new File(dataDir, "sd");
        root.mkdirs();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("sd", root, "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(true).setFsUuid(SD).build());
        return root;
    }

    /**
     * Writes the given number of zero bytes, creating parent folders first. An I/O error fails the
     * test.
     */
    protected static void write(File file, int size) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Records a deleted file as the scanners do: its copy in the trash folder of its storage, a
     * thumbnail, and a row inserted through the files provider.
     */
    protected File trash(String originalPath, String storageId, int type, int size, long deletedAt) {
        // The file name is everything after the last slash.
        String name = originalPath.substring(originalPath.lastIndexOf('/') + 1);
        // The fingerprint is the path's hash in hex followed by the deletion time, so the same
        // path deleted at two times gets two names.
        String fingerprint = Integer.toHexString(originalPath.hashCode()) + deletedAt;
        // The extension is taken from the last dot, so a name without a dot makes substring(-1)
        // throw.
        String trashName = fingerprint + name.substring(name.lastIndexOf('.'));
        // Primary copies all go under files/.trash/DCIM, whatever their original folder; card
        // copies go under the app's folder on the mounted card root.
        File trashFile = "primary".equals(storageId)
                ? new File(dataDir, "files/.trash/DCIM/" + trashName)
                : new File(dataDir, "sd/Android/data/com.android.samsung.icebox/files/.trash/" + trashName);
        File thumbnail = new File(dataDir, "files/.thumbnails/" + trashName + ".jpeg");
        write(trashFile, size);
        write(thumbnail, 1);
        ContentValues cv = new ContentValues();
        cv.put("original_path", originalPath);
        cv.put("trash_path", trashFile.getAbsolutePath());
        cv.put("thumbnail_path", thumbnail.getAbsolutePath());
        cv.put("display_name", name);
        cv.put("file_type", type);
        cv.put("fingerprint", fingerprint);
        cv.put("storage_id", storageId);
        // A fixed modification time; restore is expected to put this time back on the file.
        cv.put("last_modified_timestamp", 1_600_000_000_000L);
        cv.put("deleted_timestamp", deletedAt);
        cv.put("file_size", size);
        resolver.insert(FileProviderContract.FilesContract.uri, cv);
        return trashFile;
    }
}
