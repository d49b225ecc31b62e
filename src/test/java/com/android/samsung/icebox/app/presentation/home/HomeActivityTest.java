/*
 * Drives HomeActivity under Robolectric through its launch checks and its screen. The launch
 * checks covered are permission requests, background restriction, the disabled state, and low
 * storage. The screen behaviour covered is storage summaries, recent tiles, navigation, clear all,
 * tips, restoring a file left open, migrating a preference key, and the incompatible broadcast.
 * Trashed files are set up with a size and a time, and the time orders the recent list newest
 * first. Helpers idle the main looper before reading dialogs or menus, so that posted UI work has
 * run. They also read started activities one at a time in launch order, so each assertion consumes
 * the intent it checks.
 */
package com.android.samsung.icebox.app.presentation.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.file_detail.FileDetailActivity;
import com.android.samsung.icebox.app.presentation.file_list.category.CategoryActivity;
import com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2;
import com.android.samsung.icebox.app.presentation.file_list.search.SearchActivity;
import com.android.samsung.icebox.app.presentation.settings.SettingActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.google.gson.Gson;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Each job of the home screen, opened as README's start opens it. */
public class HomeActivityTest extends HomeTestBase {
    /**
     * A first launch requests exactly IceBoxConstants.PERMISSIONS, and denying every one of them
     * finishes the activity.
     */
    @Test
    public void asksForThePermissionsAndClosesWhenDenied() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertArrayEquals(IceBoxConstants.PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        home.onRequestPermissionsResult(1, IceBoxConstants.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
    }

    @Test
    public void permissionsDeniedBeforeShowTheRationaleWithCancelAndSettings() {
        // With the first-time flag cleared, launch shows the rationale dialog instead of going
        // straight to the system prompt.
        app.getSharedPreferences("icebox_preference", 0).edit().putBoolean("first_time_check_permission", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        AlertDialog rationale = dialog();
        assertEquals("File Trash needs these permissions to keep deleted files.",
                ((TextView) rationale.findViewById(R.id.tv_permission_rationale)).getText().toString());
        // The positive button opens this package's app details settings; a second launch shows the
        // dialog again, and its negative button finishes.
        press(rationale, DialogInterface.BUTTON_POSITIVE);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), details.getData());

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void startsTheMonitoringWhenNothingStandsInTheWay() throws Exception {
        launch();

        // With nothing blocking, launch starts IceBoxInternalService, which is recorded by class
        // in services.
        assertTrue(services.containsKey(IceBoxInternalService.class));
    }

    @Test
    public void backgroundRestrictionShowsTheSleepingAppsDialogInsteadOfMonitoring() throws Exception {
        // A background-restricted app gets the sleeping-apps dialog, starts no service, and its
        // positive button leads to app details settings.
        shadowOf(app.getSystemService(ActivityManager.class)).setBackgroundRestricted(true);
        launch();

        AlertDialog sleeping = dialog();
        assertEquals("File Trash can't run in the background.",
                ((TextView) sleeping.findViewById(R.id.txtContent)).getText().toString());
        assertTrue(services.isEmpty());
        press(sleeping, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void disabledAppAsksToEnableAndThenMonitors() throws Exception {
        // A stored qs_tile_state of 1 blocks monitoring until the dialog is accepted; acceptance
        // stores 2, and the service then starts once queued services run.
        prefs().edit().putInt("qs_tile_state", 1).commit();
        launch();
        assertTrue(services.isEmpty());

        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        runServices();

        assertEquals(2, prefs().getInt("qs_tile_state", 0));
        assertTrue(services.containsKey(IceBoxInternalService.class));
    }

    @Test
    public void lowStorageShowsTheExhaustedDialogAndStartsNothing() throws Exception {
        // the device's data partition, whose size sets the threshold, is the volume's disk here
        File data = Environment.getDataDirectory();
        File volume = Environment.getExternalStorageDirectory();
        // Pointing the data directory at the external volume makes the stats registered below the
        // ones launch sees; the finally block restores the static field so later tests are
        // unaffected.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", volume);
        try {
            // 2^28 blocks with zero free and zero available blocks, so the launch finds no space
            // left.
            ShadowStatFs.registerStats(volume, 1 << 28, 0, 0);
            launch();

            assertEquals(app.getString(R.string.storage_space_exhausted_dialog_title), title(dialog()));
            assertTrue(services.isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        }
    }

    @Test
    public void summariesFollowTheSdCard() throws Exception {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1024, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1024, 2000);
        File card = mountSdCard();
        trash("/mnt/media_rw/" + SD + "/c.jpg", SD, 1, 10, 3000);
        Activity home = launch();
        View external = home.findViewById(R.id.ll_external);
        waitFor(() -> external.getVisibility() == View.VISIBLE);

        // Two 1024-byte files sum to 2048 bytes, shown as "2.00 KB, 2 files"; the single 10-byte
        // card file shows as "10 B, 1 file".
        assertEquals("2.00 KB, 2 files", text(home, R.id.tv_internal_summary));
        assertEquals("10 B, 1 file", text(home, R.id.tv_external_summary));

        // another medium going away leaves the card's summary in place
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///mnt/media_rw/usb")));
        // Unmounting a path that is not the card must keep the external row visible.
        shadowOf(Looper.getMainLooper()).idle();
        drainQueries();
        assertEquals(View.VISIBLE, external.getVisibility());

        // The volume list is cleared before the card's own unmount broadcast so the card no longer
        // appears mounted; remounting restores both the volume and the row.
        shadowOf(app.getSystemService(StorageManager.class)).resetStorageVolumeList();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(card)));
        waitFor(() -> external.getVisibility() == View.GONE);

        mountSdCard();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
        waitFor(() -> external.getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsFourRecentFilesAndAMoreTileThatOpensAllFiles() throws Exception {
        // Files 1.jpg to 6.jpg get times 1000 to 6000, so the recent list shows 6, 5, 4 and 3
        // newest first.
        for (int i = 1; i <= 6; i++) trash("/data/media/0/DCIM/" + i + ".jpg", "primary", 1, 1, i * 1000);
        Activity home = launch();
        RecyclerView list = recent(home, 4);

        assertEquals("6.jpg", tileText(list, 0, R.id.tv_file_name));
        assertEquals("3.jpg", tileText(list, 3, R.id.tv_file_name));
        // The fourth tile also shows the count beyond the shown files: 6 minus 4 gives "2+".
        assertEquals("2+", tileText(list, 3, R.id.tv_file_more));
        list.getChildAt(3).performClick();
        // The more tile opens the category screen with type 10 and storage 1.
        assertCategory(10, 1);
    }

    @Test
    public void emptyTrashShowsTheEmptyState() throws Exception {
        Activity home = launch();
        waitFor(() -> home.findViewById(R.id.layout_no_deleted_files).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, home.findViewById(R.id.layout_list_deleted_files).getVisibility());
        assertFalse(menuItem(home, R.id.action_clear_all).isVisible());
    }

    @Test
    public void typeTilesAndStorageRowsOpenTheirCategory() throws Exception {
        Activity home = launch();
        int[] tiles = {R.id.layout_image_type, R.id.layout_video_type, R.id.layout_audio_type,
                R.id.layout_document_type, R.id.layout_other_type, R.id.layout_installation_files_type};
        // Tiles in this order open types 1 to 6, each with storage 1.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertCategory(i + 1, 1);
        }
        home.findViewById(R.id.ll_internal).performClick();
        // The internal row opens type 10 with storage 2.
        assertCategory(10, 2);

        home.findViewById(R.id.ll_external).performClick();
        // Without a mounted card the external row starts nothing; after mounting, it opens type 10
        // with storage 3.
        assertNull(shadowOf(app).getNextStartedActivity());
        mountSdCard();
        home.findViewById(R.id.ll_external).performClick();
        assertCategory(10, 3);
    }

    @Test
    public void tappingATileOpensTheFileDetails() throws Exception {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 1, 1000);
        Activity home = launch();

        // Tapping a recent tile sends the whole FileItem, serialized under key_file, to
        // FileDetailActivity.
        recent(home, 1).getChildAt(0).performClick();

        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("beach.jpg", ((FileItem) details.getSerializableExtra("key_file")).getTitle());
    }

    @Test
    public void longPressAndDragOpenTheAllFilesListInSelectionMode() throws Exception {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 10, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 20, 2000);
        Activity home = launch();
        RecyclerView list = recent(home, 2);

        // Press on the first tile, hold for a second so the press counts as long, drag onto the
        // second tile, and release there.
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(1));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(1));

        // Two activities start in order: the first carries the drag target's position 1, and the
        // second is the selection-mode all-files list for the pressed position 0.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("key_selected_file_position", -1));
        Intent pressed = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), pressed.getComponent().getClassName());
        assertTrue(pressed.getBooleanExtra("key_multi_selection_mode", false));
        assertEquals(0, pressed.getIntExtra("key_selected_file_position", -1));
        // b.jpg, the newer file, is row 0 of the opened list and starts checked.
        CategoryActivity all = Robolectric.buildActivity(CategoryActivity.class, pressed).setup().get();
        RecyclerView rows = all.findViewById(R.id.rv_deleted_files);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("b.jpg", tileText(rows, 0, R.id.tv_file_name));
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void menuOpensSearchAboutAndSettings() throws Exception {
        Activity home = launch();

        shadowOf(home).clickMenuItem(R.id.action_search_home);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search opens with type 10; About gets this package's name; Settings opens
        // SettingActivity.
        assertEquals(10, search.getIntExtra("key_type", 0));
        shadowOf(home).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(app.getPackageName(), about.getStringExtra("packageName"));
        shadowOf(home).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearAllAsksEmptiesTheTrashAndRefreshes() throws Exception {
        File a = trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1, 2000);
        Activity home = launch();
        recent(home, 2);
        // Clear all is visible only once the recent list holds files; emptyTrashShowsTheEmptyState
        // checks it is hidden for an empty trash.
        assertTrue(menuItem(home, R.id.action_clear_all).isVisible());

        shadowOf(home).clickMenuItem(R.id.action_clear_all);
        assertEquals(app.getString(R.string.clear_all_dialog_title), title(dialog()));
        // Confirming deletes both trash files, shows the empty state and a "2 of 2 files deleted."
        // toast, and brings the summary back to zero.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> home.findViewById(R.id.layout_no_deleted_files).getVisibility() == View.VISIBLE);

        assertEquals("2 of 2 files deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists());
        waitFor(() -> text(home, R.id.tv_internal_summary).equals("0 B, 0 files"));
    }

    @Test
    public void endOfServiceTipStaysDismissed() throws Exception {
        Activity home = launch();
        View tip = home.findViewById(R.id.cv_can_not_back_up_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("End of service", text(home, R.id.tv_can_not_back_up_title));

        // Dismissing the tip stores false under key_show_end_of_service_tip, and a fresh activity
        // keeps it hidden.
        home.findViewById(R.id.btn_clear).performClick();
        waitFor(() -> tip.getVisibility() == View.GONE);
        assertFalse(prefs().getBoolean("key_show_end_of_service_tip", true));

        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.cv_can_not_back_up_tip).getVisibility());
    }

    @Test
    public void aFileTrashedWhileShownAppearsAtOnce() throws Exception {
        trash("/data/media/0/DCIM/old.jpg", "primary", 1, 1, 1000);
        Activity home = launch();
        recent(home, 1);

        // Trashing after launch updates the shown list and summary without relaunching, with the
        // new file first.
        trash("/data/media/0/DCIM/new.jpg", "primary", 1, 1, 2000);

        RecyclerView list = recent(home, 2);
        assertEquals("new.jpg", tileText(list, 0, R.id.tv_file_name));
        waitFor(() -> text(home, R.id.tv_internal_summary).endsWith("2 files"));
    }

    @Test
    public void aFileLeftOpenIsRenamedBackOnStart() throws Exception {
        File trashFile = trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 3, 1000);
        FileItem file = load(done -> api.getRecentDeletedFiles(app, done)).get(0);
        String[] opened = new String[1];
        // Opening a trashed file moves it out of the trash, so trashFile is gone and opened holds
        // the new path.
        api.openFile(app, file.getTitle(), file.getTrashPath(), path -> opened[0] = path);
        waitFor(() -> opened[0] != null);
        assertFalse(trashFile.exists());
        // Storing the FileItem as JSON under opened_file makes the launch see a file still left
        // open.
        prefs().edit().putString("opened_file", new Gson().toJson(file)).commit();

        launch();

        // Launch moves the file back into the trash, removes the opened copy and clears
        // opened_file.
        waitFor(trashFile::exists);
        assertFalse(new File(opened[0]).exists());
        assertNull(prefs().getString("opened_file", null));
    }

    @Test
    public void theOldAutoDeleteKeyIsMovedToTheNewOne() throws Exception {
        // The value under the old key is carried over unchanged, and the old key is removed.
        prefs().edit().putString("auto_delete_time", "604800000").commit();

        launch();

        assertEquals("604800000", prefs().getString("auto_delete", null));
        assertFalse(prefs().contains("auto_delete_time"));
    }

    @Test
    public void theIncompatibleBroadcastClosesHome() throws Exception {
        Activity home = launch();

        // The incompatible broadcast finishes a running home screen once the looper delivers it.
        app.sendBroadcast(new Intent("com.android.samsung.icebox.ACTION_INCOMPATIBLE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.isFinishing());
    }

    private static AlertDialog dialog() {
        // Idling first lets a dialog posted to the main looper be shown before the latest one is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling after the click runs whatever the button's listener posted.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuItem menuItem(Activity home, int id) {
        // Idling first applies pending main-thread work that may change the toolbar menu before
        // the item is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String tileText(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static RecyclerView recent(Activity home, int count) {
        // Waits until exactly count children are laid out, so the tile indexes used by callers
        // exist.
        RecyclerView list = home.findViewById(R.id.rv_deleted_files);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    private static void touch(RecyclerView list, int action, View tile) {
        // Builds an event at the centre of the tile in the list's coordinates and dispatches it to
        // the list; recycle returns the obtained event to its pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private void assertCategory(int type, int storage) {
        // Consumes the next started intent and checks it opened CategoryActivity2 with the
        // expected type and storage extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("key_type", 0));
        assertEquals(storage, intent.getIntExtra("key_storage", 0));
    }
}
