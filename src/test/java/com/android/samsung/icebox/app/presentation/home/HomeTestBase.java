/*
 * Base for tests that start the app from its launcher entry on the monitoring test device. Each
 * test begins with the app's runtime permissions revoked, so the launched activity has to ask for
 * them. launch() then grants whatever was asked and replays the grant through a pause, result and
 * resume cycle. It also takes the permission screen off the started-activity queue. runServices()
 * first waits until no thread named checkServiceRunning is alive, then hands over to the inherited
 * runner, and after each test one more trash query is loaded.
 */
package com.android.samsung.icebox.app.presentation.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.samsung.icebox.provider.MonitoringTestBase;
import com.android.samsung.icebox.util.IceBoxConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Opening the app as a user does, on the device of the monitoring tests: the launcher's activity,
 * the runtime permissions granted when the app asks, and the services it starts run by the system.
 */
public abstract class HomeTestBase extends MonitoringTestBase {

    /** Home asks for the permissions itself. */
    @Before
    public void takePermissionsBack() {
        // Revokes every name in the constant's permission list on the application shadow, so the
        // launched activity finds them missing and issues a request that launch() can answer.
        shadowOf(app).denyPermissions(IceBoxConstants.PERMISSIONS);
    }

    /** Lets the trash queries queued so far end (at the latest before the next test starts). */
    @After
    public void drainQueries() {
        // The query's result is not used; the call is made only so that it completes.
        load(done -> api.getRecentDeletedFiles(app, done));
    }

    /** Opens the package's launcher activity and answers its permission request with a grant. */
    @SuppressWarnings("unchecked")
    protected Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved through the package manager, so the test follows whatever
        // activity the manifest marks as the launcher; the cast is unchecked because Class.forName
        // returns Class<?>.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, which is where it issues
        // its permission request.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        Activity activity = controller.get();
        // Null when the activity asked for nothing, and then the whole grant sequence is skipped.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // One PERMISSION_GRANTED per requested name, so the arrays line up index for index; a
            // request for three permissions gets {GRANTED, GRANTED, GRANTED}.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Pausing before the result and resuming after it mirrors the permission dialog
            // covering the activity, so code that reacts in onResume sees the grant.
            controller.pause();
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            controller.resume();
            // Popping it keeps later getNextStartedActivity checks from seeing this screen first.
            shadowOf(app).getNextStartedActivity(); // the system's permission screen, answered above
        }
        runServices();
        return activity;
    }

    /** Home starts the monitoring on a thread of its own: it is waited for until it has made every start. */
    @Override
    protected void runServices() throws Exception {
        // The thread is found by name alone, so any live thread called checkServiceRunning holds
        // the wait.
        waitFor(() -> !hasLiveThread("checkServiceRunning"));
        super.runServices();
    }

    private static boolean hasLiveThread(String name) {
        // getAllStackTraces lists only live threads, so a finished thread drops out and the method
        // returns false once none has the name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName())) return true;
        }
        return false;
    }
}
