package com.android.samsung.icebox.app.presentation.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of opening the app as a user does: a primary storage volume at a folder with
 * room to spare, the launcher's activity, the runtime permissions granted when the app asks, and
 * the services the app starts run as the system would run them (none is ever destroyed).
 */
public abstract class HomeTestBase extends TrashTestBase {
    protected File volume;
    protected final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    private int starts;

    @Before
    public void giveVolume() {
        volume = Environment.getExternalStorageDirectory();
        volume.mkdirs();
        // 512 GB of 1 TB free, so the storage is not "low"
        ShadowStatFs.registerStats(volume, 1 << 28, 1 << 27, 1 << 27);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated;0", volume, "Internal storage", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    /** Lets the trash queries queued so far end (at the latest before the next test starts). */
    @After
    public void drainQueries() {
        load(done -> api.getRecentDeletedFiles(app, done));
    }

    /** Opens the package's launcher activity and answers its permission request with a grant. */
    @SuppressWarnings("unchecked")
    protected Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        Activity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            controller.pause();
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            controller.resume();
            shadowOf(app).getNextStartedActivity(); // the system's permission screen, answered above
        }
        runServices();
        return activity;
    }

    /**
     * Creates each service the app has started since the last call and lists it as running, or
     * hands a running one the new start.
     */
    @SuppressWarnings("unchecked")
    protected void runServices() throws Exception {
        // Home starts the monitoring on a thread of its own
        waitFor(() -> shadowOf(app).peekNextStartedService() != null || !hasLiveThread("checkServiceRunning"));
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                services.put(name, service);
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = started.getComponent();
                running.add(info);
                shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
            }
            service.withIntent(started).startCommand(0, ++starts);
        }
    }

    private static boolean hasLiveThread(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName())) return true;
        }
        return false;
    }
}
