/*
 * Drives the About screen the way Home opens it. AboutActivity.start queues an intent, and the
 * test builds the activity from that intent. The tests check the name and version, the licence
 * dialog, the app-info link, the permissions button and the up action. PermissionsActivity shows
 * its rows according to the "permission" extra. A package other than this app gets no permissions
 * button and an empty version.
 */
package com.samsung.android.utilityapp.common.aboutpage;

import static com.android.samsung.icebox.trash.TrashTestBase.shownTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.samsung.icebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The About screen as Home opens it, the permissions screen it opens, and the rows per permission key. */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        // Takes the intent that the last start call queued on the application.
        return shadowOf(app).getNextStartedActivity();
    }

    private AboutActivity openAbout(String packageName) {
        AboutActivity.start(app, packageName);
        // Building from that intent passes its extras into the activity.
        return Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
    }

    private PermissionsActivity openPermissions(Intent intent) {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        // Runs the work the screen posted during setup, so the views hold their final state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aboutShowsVersionLicencesAppInfoPermissionsAndUp() {
        AboutActivity about = openAbout(app.getPackageName());
        assertEquals("File Trash", text(about, R.id.icebox_app_name));
        assertEquals("Version 1.0", text(about, R.id.tv_app_version));

        about.findViewById(R.id.btn_open_source).performClick();
        Dialog licences = ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        assertEquals(app.getString(R.string.apache_license),
                ((TextView) licences.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; idling runs its dismissal before the check.
        licences.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licences.isShowing());

        assertTrue(shadowOf(about).clickMenuItem(R.id.about_menu_info));
        Intent appInfo = shadowOf(about).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        // App info is opened for this app's own package through a package: URI.
        assertEquals("package:" + app.getPackageName(), appInfo.getDataString());

        assertTrue(shown(about, R.id.btn_permission));
        about.findViewById(R.id.btn_permission).performClick();
        Intent permissions = shadowOf(about).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        // The About screen asks for the "storage" rows.
        assertEquals("storage", permissions.getStringExtra("permission"));

        // Pressing up finishes the screen rather than opening another one.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void permissionsScreenFromAboutShowsTheStorageRows() {
        AboutActivity about = openAbout(app.getPackageName());
        about.findViewById(R.id.btn_permission).performClick();
        PermissionsActivity permissions = openPermissions(shadowOf(about).getNextStartedActivity());

        // The title is read from the toolbar through the base class helper.
        assertEquals("Permissions", shownTitle(permissions));
        assertTrue(shown(permissions, R.id.required));
        assertTrue(shown(permissions, R.id.storage));
        assertEquals("Storage : Used to keep copies of deleted files and to restore them. (Android 10 or lower)",
                text(permissions, R.id.storage));
        assertFalse(shown(permissions, R.id.special_required));
        assertFalse(shown(permissions, R.id.usage_data));

        assertTrue(shadowOf(permissions).clickMenuItem(android.R.id.home));
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void rowsFollowThePermissionKey() {
        Intent intent = new Intent(app, PermissionsActivity.class).putExtra("permission", "usage data access");
        PermissionsActivity usage = openPermissions(intent);
        assertTrue(shown(usage, R.id.special_required));
        assertEquals("Usage data access : Used to find apps that use much battery.", text(usage, R.id.usage_data));
        assertFalse(shown(usage, R.id.storage));

        // The same intent is reused with its key replaced; "camera" is not a known key, so all
        // four rows stay hidden.
        PermissionsActivity unknown = openPermissions(intent.putExtra("permission", "camera"));
        for (int id : new int[]{R.id.required, R.id.storage, R.id.special_required, R.id.usage_data}) {
            assertFalse(shown(unknown, id));
        }
    }

    @Test
    public void otherPackagesGetNoPermissionsButton() {
        AboutActivity about = openAbout("com.example.other");
        assertFalse(shown(about, R.id.btn_permission));
        // For a foreign package the version field is left empty.
        assertEquals("", text(about, R.id.tv_app_version));
    }
}
