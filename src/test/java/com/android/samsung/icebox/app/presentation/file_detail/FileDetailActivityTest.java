/*
 * Robolectric tests that drive FileDetailActivity through its real layout, dialogs and toasts,
 * using files trashed with the TrashTestBase helpers. Each test trashes files, lists them back
 * through the deleted-files API, opens the screen with createIntent, taps labelled views and
 * answers the newest dialog. It then checks files on disk, trash contents, result codes, toasts,
 * broadcasts and started intents. Shadows of the package, storage and activity managers let each
 * test install viewers or a file manager, insert or remove SD cards, and mark services as running.
 * Background work is awaited with waitFor rather than assumed to be done.
 */
package com.android.samsung.icebox.app.presentation.file_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The detail screen opened as Home opens it, on files trashed the way the scanners trash them. */
public class FileDetailActivityTest extends TrashTestBase {

    @Test
    public void showsTheTrashedFile() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);

        FileDetailActivity screen = screen(all().get(0)).get();

        assertEquals("beach.jpg", text(screen, R.id.tv_file_name));
        // The stored /data/media/0 path is shown with the storage label in place of that prefix.
        assertEquals("Internal storage/DCIM/beach.jpg", text(screen, R.id.tv_file_original_path));
        assertEquals("Images", text(screen, R.id.tv_file_type));
        assertEquals("Details", shownTitle(screen));
    }

    @Test
    public void restorePutsTheFileBackAndCloses() {
        File original = new File(dataDir, "media/0/DCIM/photo.jpg");
        // trash returns the file's copy in the trash, which must be gone once the restore
        // finishes.
        File trashFile = trash(original.getPath(), "primary", 1, 42, 1000);
        FileDetailActivity screen = screen(all().get(0)).get();

        tap(screen, "Restore");
        // Restore first asks for confirmation. The positive answer starts background work, so the
        // test waits for the screen to finish.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);

        assertEquals(42, original.length());
        assertFalse(trashFile.exists());
        assertTrue(all().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Restored.", ShadowToast.getTextOfLatestToast());
        // The newest broadcast names the restored file by a file uri.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.parse("file://" + original.getPath()), sent.get(sent.size() - 1).getData());
    }

    @Test
    public void nameInUseOffersSkipReplaceAndRename() {
        File original = new File(dataDir, "media/0/DCIM/photo.jpg");
        trash(original.getPath(), "primary", 1, 42, 1000);
        // A 7-byte file now holds the original name, so the restore runs into the clash dialog.
        write(original, 7);
        FileDetailActivity screen = screen(all().get(0)).get();

        tap(screen, "Restore");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The newest dialog is now the clash prompt. Its positive button, pressed next, is Rename.
        AlertDialog inUse = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Skip", inUse.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Replace", inUse.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);

        // Rename leaves the occupying 7-byte file alone and puts the 42-byte copy beside it as
        // photo (1).jpg.
        assertEquals(7, original.length());
        assertEquals(42, new File(original.getParentFile(), "photo (1).jpg").length());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void deleteRemovesTheFileForGood() {
        File trashFile = trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1, 1000);
        FileDetailActivity screen = screen(all().get(0)).get();

        tap(screen, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);

        // Delete drops both the trash copy and its entry, with no restore.
        assertFalse(trashFile.exists());
        assertTrue(all().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openHandsTheFileToAViewerAndRenamesItBackOnReturn() throws Exception {
        File trashFile = trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 3, 1000);
        // While a viewer has the file, the trash copy carries its display name in the same folder.
        // Returning renames it back.
        File named = new File(trashFile.getParentFile(), "beach.jpg");
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        // An activity that handles image views, so the view intent resolves.
        install(viewer, images);
        ActivityController<FileDetailActivity> controller = screen(all().get(0));
        FileDetailActivity screen = controller.get();

        tap(screen, "Open");
        // Open works in the background, so the test waits until a started-for-result intent is
        // queued.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult view = shadowOf(screen).getNextStartedActivityForResult();

        assertEquals(Intent.ACTION_VIEW, view.intent.getAction());
        assertEquals("com.android.samsung.icebox.FileProvider", view.intent.getData().getAuthority());
        assertEquals("beach.jpg", view.intent.getData().getLastPathSegment());
        // The viewer gets temporary read access through the FileProvider uri, not a file path.
        assertTrue((view.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A value of 3 shows that the uri reaches the 3-byte content.
        assertEquals(3, app.getContentResolver().openInputStream(view.intent.getData()).available());
        assertFalse(trashFile.exists());
        // The opened file is recorded in default preferences while the viewer has it.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("opened_file", null));

        // Delivering the result between pause and resume mimics coming back from the viewer.
        // Afterwards the copy is back under its trash name and the record is cleared.
        controller.pause();
        shadowOf(screen).receiveResult(view.intent, Activity.RESULT_OK, null);
        controller.resume();
        waitFor(trashFile::exists);
        assertFalse(named.exists());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("opened_file", null));
    }

    @Test
    public void monitoringSwitchUpdatesTheBlacklistAndTheRunningServiceOnPause() {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1, 1000);
        // Lists the internal service as running before the screen opens.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, IceBoxInternalService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        ActivityController<FileDetailActivity> controller = screen(all().get(0));
        SwitchCompat monitored = controller.get().findViewById(R.id.sw_monitoring_folder);
        // DCIM starts out monitored, because it is not yet among the primary non-observer paths.
        assertTrue(monitored.isChecked());

        monitored.performClick();
        // Pausing commits the switch change: the folder joins the primary non-observer paths, and
        // the service receives an update intent that lists it under add_bundle_set.
        controller.pause();

        assertTrue(TrashResolver.getInstance(app).getNonObserverPaths("primary").contains("/data/media/0/DCIM"));
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(IceBoxInternalService.class.getName(), update.getComponent().getClassName());
        assertEquals("action_update_blacklist", update.getAction());
        assertEquals(Collections.singletonList("/data/media/0/DCIM"),
                update.getBundleExtra("update_bundle").getStringArrayList("add_bundle_set"));
        // Resuming must keep the switch off, matching the saved blacklist.
        controller.resume();
        assertFalse(monitored.isChecked());
    }

    @Test
    public void showInFolderOpensTheFileManagerAtTheTopFolder() {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1, 1000);
        FileDetailActivity screen = screen(all().get(0)).get();

        // With no file manager installed, the tap only shows a toast.
        tap(screen, "Show in folder");
        assertEquals("Can't open the folder.", ShadowToast.getTextOfLatestToast());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity in that package makes the launch possible.
        install(new ComponentName("com.sec.android.app.myfiles", "com.sec.android.app.myfiles.Main"), launcher);
        tap(screen, "Show in folder");

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("samsung.myfiles.intent.action.LAUNCH_MY_FILES", started.getAction());
        // START_PATH uses the /storage/emulated/0 form, not the /data/media/0 path the file was
        // trashed from, and stops at the top folder.
        assertEquals("/storage/emulated/0/DCIM", started.getStringExtra("samsung.myfiles.intent.extra.START_PATH"));
    }

    @Test
    public void closesWhenItsCardIsRemovedAndOnUp() {
        // One file from the card with uuid SD and one newer internal file; all() lists the newer
        // one first.
        trash("/mnt/media_rw/" + SD + "/DCIM/a.jpg", SD, 1, 1, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1, 2000);
        insertCard(SD);
        List<FileItem> files = all();
        FileDetailActivity internal = screen(files.get(0)).get();
        FileDetailActivity sd = screen(files.get(1)).get();

        // Unmounting the card by its /storage path closes only the screen that shows a file from
        // that card.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/" + SD)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sd.isFinishing());
        assertFalse(internal.isFinishing());

        // Up runs the back path and finishes the screen.
        shadowOf(internal).clickMenuItem(android.R.id.home);
        assertTrue(internal.isFinishing());
    }

    // The rules that restore and open rest on.

    @Test
    public void sdFileIsRestoredOnlyFromTheCardItWasDeletedFrom() {
        File trashFile = trash("/mnt/media_rw/" + SD + "/DCIM/a.jpg", SD, 1, 1, 1000);
        insertCard(SD);
        FileDetailActivity screen = screen(all().get(0)).get();

        // Another card is in the slot, so restore refuses with a toast.
        insertCard("9999-0000");
        tap(screen, "Restore");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("This file was deleted from another SD card.", ShadowToast.getTextOfLatestToast());

        // With no card at all a different toast appears. In both cases the file stays in the trash
        // and the screen stays open.
        insertCard(null);
        tap(screen, "Restore");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Insert the SD card to restore this file.", ShadowToast.getTextOfLatestToast());
        assertTrue(trashFile.exists());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void skipKeepsTheFileInTheTrashAndReplaceOverwrites() {
        File original = new File(dataDir, "media/0/DCIM/photo.jpg");
        File trashFile = trash(original.getPath(), "primary", 1, 42, 1000);
        write(original, 7);
        FileDetailActivity screen = screen(all().get(0)).get();

        tap(screen, "Restore");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Negative is Skip: nothing moves and the screen stays open for another try.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(trashFile.exists());
        assertEquals(7, original.length());
        assertFalse(screen.isFinishing());

        tap(screen, "Restore");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Neutral is Replace: the 42-byte copy overwrites the 7-byte file and the screen closes.
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(screen::isFinishing);
        assertEquals(42, original.length());
        assertTrue(all().isEmpty());
    }

    @Test
    public void openSaysSoForTypesItCannotOpenAndWhenNoViewerExists() {
        // The zip has the smaller last argument, so all() lists it second, as files.get(1).
        trash("/data/media/0/Download/a.zip", "primary", 5, 1, 1000);
        File trashFile = trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1, 2000);
        List<FileItem> files = all();
        String cannot = app.getString(R.string.cannot_open_file_restore_to_open);

        // The zip gets the cannot-open toast right away, with no background wait.
        tap(screen(files.get(1)).get(), "Open");
        assertEquals(cannot, ShadowToast.getTextOfLatestToast());

        tap(screen(files.get(0)).get(), "Open");
        // No viewer is installed for the jpg. Its toast comes from background work, so the test
        // waits for the second toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(cannot, ShadowToast.getTextOfLatestToast());
        // After the failed open, the copy is renamed back to its trash name.
        waitFor(trashFile::exists);
        // no viewer comes back, so no file is left recorded as open
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("opened_file", null));
    }

    /**
     * Lists all deleted files through getAllDeletedFiles. Entries with the larger last trash
     * argument come first, which the indexes in these tests rely on.
     */
    private List<FileItem> all() {
        return load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb));
    }

    /**
     * Builds the screen with the intent the app itself creates and runs it through create, start
     * and resume.
     */
    private ActivityController<FileDetailActivity> screen(FileItem file) {
        return Robolectric.buildActivity(FileDetailActivity.class, FileDetailActivity.createIntent(app, file)).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view of the layout that shows this label, as a user does. */
    private static void tap(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Clicks a button of the newest dialog, then runs queued main-looper work so that follow-up
     * dialogs and toasts exist on return.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the activity and its filter so intent resolution finds it.
     */
    private void install(ComponentName activity, IntentFilter filter) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    /** Leaves one card in the slot, mounted under /storage as a device mounts it, or none. */
    private void insertCard(String uuid) {
        ShadowStorageManager storage = shadowOf(app.getSystemService(StorageManager.class));
        storage.resetStorageVolumeList();
        if (uuid != null) {
            storage.addStorageVolume(new StorageVolumeBuilder(uuid, new File("/storage/" + uuid), "SD card",
                    Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).setFsUuid(uuid).build());
        }
    }
}
