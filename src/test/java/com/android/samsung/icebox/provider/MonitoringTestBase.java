/*
 * Sets up a fresh device for each test and stands in for the system's service lifecycle around the
 * monitoring services. startDevice builds the host folders, volume and free space; tests then ask
 * the app for services, and only runServices turns those requests into running instances kept in
 * services. service, awaitWatching and end all depend on that map, so runServices must follow any
 * start or stop request before they are used. Reflection helpers reach the scanners' observer
 * maps, and endProcess stops observers and clears the static path caches.
 */
package com.android.samsung.icebox.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.trash.TrashTestBase;
import com.android.samsung.icebox.util.IceBoxConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device around the monitoring: the runtime permissions granted, a primary volume whose
 * /storage/emulated/0 view is a link to its /data/media/0 folder (as on a device), free space on
 * it, and the system's part of running services: those the app asks to start are built and
 * started through Robolectric's controllers, and the running ones are listed by ActivityManager.
 */
public abstract class MonitoringTestBase extends TrashTestBase {
    protected File media;
    protected File stage;
    protected StorageVolume primary;
    /**
     * Holds one controller per service class, so repeated starts reuse the same instance, as the
     * system does.
     */
    protected final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Increases across the whole test, so every start command gets a distinct id.
     */
    private int startId;

    @Before
    public void startDevice() throws IOException {
        shadowOf(app).grantPermissions(IceBoxConstants.PERMISSIONS);
        File host = new File(dataDir, "host");
        // media is the real folder the tests write into; the volume reports view, a symbolic link
        // to it.
        media = new File(host, "data/media/0");
        media.mkdirs();
        File view = new File(host, "storage/emulated/0");
        view.getParentFile().mkdirs();
        Files.createSymbolicLink(view.toPath(), media.toPath());
        ShadowEnvironment.setExternalStorageDirectory(view.toPath());
        primary = new StorageVolumeBuilder("emulated;0", view, "Internal storage", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(primary);
        // The host folder reports Integer.MAX_VALUE blocks total, free and available, so
        // free-space checks never fail by default.
        ShadowStatFs.registerStats(host, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        stage = new File(dataDir, "files/.stage");
    }

    /** A process that ends takes its scanners with it; here their observers are stopped. */
    @After
    public void endProcess() throws Exception {
        for (ServiceController<? extends Service> c : services.values()) end(c);
        // The path caches are static, so they would otherwise carry entries into the next test.
        IceBoxFileUtils.getInternalPathCache().evictAll();
        IceBoxFileUtils.getExternalPathCache().evictAll();
    }

    /**
     * Does the system's part: the services the app asked to stop are stopped (the external one is
     * destroyed; the other two end the process in onDestroy, so here their scanners are only
     * stopped), then those it asked to start are created once and given each start command.
     */
    @SuppressWarnings("unchecked")
    protected void runServices() throws Exception {
        // Stops are drained before starts, so a stop followed by a start in one batch ends the old
        // controller and builds a new one.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = services.remove(Class.forName(i.getComponent().getClassName()));
            if (c != null) end(c);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
            ServiceController<? extends Service> c = services.get(type);
            // A service is built with its first intent and created once; every queued intent then
            // gets its own startCommand with flags 0.
            if (c == null) services.put(type, c = Robolectric.buildService(type, i).create());
            c.withIntent(i).startCommand(0, ++startId);
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, type);
            running.add(info);
        }
        // ActivityManager then lists exactly the services in the map, for code that checks what is
        // running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Service> T service(Class<T> type) {
        // Calling this for a service never started throws NullPointerException, because the map
        // has no controller for it.
        return (T) services.get(type).get();
    }

    /**
     * Stops a service: the external one is destroyed; the other two end the process in onDestroy,
     * so of them only the scanners' observers are stopped.
     */
    private static void end(ServiceController<? extends Service> c) throws Exception {
        if (c.get() instanceof IceBoxExternalService) {
            c.destroy();
            return;
        }
        // Each observer map is iterated while holding its own lock, the same lock the tests take.
        for (Object watchers : watchers(c.get())) {
            synchronized (watchers) {
                for (Object o : ((Map<?, ?>) watchers).values()) ((FileObserver) o).stopWatching();
            }
        }
    }

    /** The maps of folder observers of a service's scanners. */
    private static List<Object> watchers(Service service) throws Exception {
        List<Object> watchers = new ArrayList<>();
        if (service instanceof IceBoxInternalService) {
            // internalStorage may still be null before the scanner exists; in that case no map is
            // added.
            Object scanner = field(service, "internalStorage");
            if (scanner != null) watchers.add(field(scanner, "dirWatchers"));
        } else if (service instanceof IceBoxExternalService) {
            for (Object scanner : (List<?>) field(service, "volumeHandlers")) {
                watchers.add(field(scanner, "directoryObservers"));
            }
        }
        return watchers;
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Waits until the running services watch each of the folders. */
    protected void awaitWatching(File... dirs) {
        waitFor(() -> {
            try {
                // The watcher list is rebuilt on every poll because scanners and their maps may
                // appear after the wait starts.
                List<Object> watchers = new ArrayList<>();
                for (ServiceController<? extends Service> c : services.values()) watchers.addAll(watchers(c.get()));
                for (File dir : dirs) {
                    boolean watched = false;
                    for (Object w : watchers) {
                        synchronized (w) {
                            // A folder counts as watched if any service's map has it as a key.
                            watched |= ((Map<?, ?>) w).containsKey(dir);
                        }
                    }
                    if (!watched) return false;
                }
                return true;
            } catch (Exception e) {
                // Reflection failures are rethrown as AssertionError, so the test fails instead of
                // waiting on.
                throw new AssertionError(e);
            }
        });
    }

    /** The trash rows, as "storage_id original_path trash_path thumbnail_path" lines. */
    protected List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        // Rows are ordered by _id, so index 0 is the earliest insert; columns follow the
        // projection order.
        try (Cursor c = app.getContentResolver().query(FileProviderContract.FilesContract.uri,
                new String[]{"storage_id", "original_path", "trash_path", "thumbnail_path"}, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
            }
        }
        return rows;
    }

    protected NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }
    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Sends a broadcast as the system does and lets the receivers run. */
    protected void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives a trash row another byte size, for sizes no test should write. */
    protected void setSize(String originalPath, long size) {
        ContentValues cv = new ContentValues();
        cv.put("file_size", size);
        // Every row with that original_path is updated.
        IceBoxProvider.DatabaseHelper.getInstance(app).getWritableDatabase()
                .update("files", cv, "original_path=?", new String[]{originalPath});
    }

    /** Schedules a daily job as the app does and runs it as JobScheduler would. */
    protected IceboxJobService runJob(int id) {
        IceBoxFileUtils.scheduleJob(app, id);
        JobInfo scheduled = app.getSystemService(JobScheduler.class).getPendingJob(id);
        // This confirms that scheduleJob targets IceboxJobService before the job is run by hand on
        // a fresh instance.
        assertEquals(IceboxJobService.class.getName(), scheduled.getService().getClassName());
        IceboxJobService job = Robolectric.buildService(IceboxJobService.class).create().get();
        // onStartJob must return true, meaning work goes on after it returns; the helper then
        // waits for jobFinished.
        assertTrue(job.onStartJob(new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null)));
        waitFor(() -> shadowOf(job).getIsJobFinished());
        return job;
    }

    /** Sends a settings change to a service as the settings screen does. */
    protected void sendUpdate(Class<?> service, String action, String bundleKey, String listKey, String... values) throws Exception {
        Bundle bundle = new Bundle();
        // The values are copied into an ArrayList because putStringArrayList takes one.
        bundle.putStringArrayList(listKey, new ArrayList<>(Arrays.asList(values)));
        app.startService(new Intent(app, service).setAction(action).putExtra(bundleKey, bundle));
        // runServices delivers the intent, so the running service applies the change before the
        // helper returns.
        runServices();
    }
}
