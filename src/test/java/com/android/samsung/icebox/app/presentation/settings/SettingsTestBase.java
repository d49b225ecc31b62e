/*
 * Drives the settings activity through a Robolectric controller and finds preference rows by their
 * visible title. Every action idles the main looper afterwards, so posted work such as fragment
 * transactions, list binding and dialog clicks is done before the test looks. A row is found by
 * building the list of all titles, which scrolls to each position so that its view holder exists.
 * The fake storage volumes and running-service list installed here decide which folders and
 * services the screen sees.
 */
package com.android.samsung.icebox.app.presentation.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen as Home opens it, driven as a user does: rows found by their title and
 * tapped, list choices picked in their dialog, switches tapped, the screen left.
 */
public abstract class SettingsTestBase extends TrashTestBase {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Replaced by each open(), so leave, comeBack and back act on the screen opened last.
     */
    ActivityController<SettingActivity> controller;
    SettingActivity activity;

    /** Opens the settings screen with Home's intent. */
    void open() {
        Intent intent = new Intent(app, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() takes the activity through create, start and resume, and idle() then lets the
        // fragment and its list finish binding.
        controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    /** Leaves the app: the screen stops. */
    void leave() {
        // Pause then stop, the order followed when the app goes to the background.
        controller.pause().stop();
        idle();
    }

    /** Comes back to the app after leaving it. */
    void comeBack() {
        // Expects a preceding leave(), because restart and resume follow a stop in the activity
        // lifecycle.
        controller.restart().resume();
        idle();
    }

    void back() {
        // Goes through the activity's back handling, which these tests use to return from a
        // subscreen to SettingFragment.
        activity.onBackPressed();
        idle();
    }

    static void idle() {
        // Runs every task now due on the main looper, so the effects of a click are in place
        // before the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    PreferenceFragmentCompat screen() {
        // R.id.content hosts whichever preference screen is showing, the main one or a subscreen.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    List<String> titles() {
        RecyclerView list = screen().getListView();
        List<String> titles = new ArrayList<>();
        // Counts all adapter items, not just the attached children, so rows off screen are found
        // too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(list, i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    View row(String title) {
        RecyclerView list = screen().getListView();
        // A title that is not listed gives index -1, and item() then fails for lack of a view
        // holder.
        return item(list, titles().indexOf(title));
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling and idling first ensure the row is bound, since
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(String title) {
        row(title).performClick();
        idle();
    }

    void toggle(String title) {
        // Clicks the switch widget itself rather than the row, so a row whose click opens
        // something else, like the Images info dialog, is not triggered.
        row(title).findViewById(androidx.preference.R.id.switchWidget).performClick();
        idle();
    }

    boolean isOn(String title) {
        return ((android.widget.Checkable) row(title).findViewById(androidx.preference.R.id.switchWidget)).isChecked();
    }

    CharSequence summary(String title) {
        return ((TextView) row(title).findViewById(android.R.id.summary)).getText();
    }

    /** Taps a list row and picks an entry in its dialog. */
    void choose(String title, String entry) {
        tap(title);
        // The entry is matched by its displayed text and not by its stored value.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (entry.equals(adapter.getItem(i).toString())) {
                // The view argument may be null; the list still reports position i to the dialog's
                // click listener.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Fails the test for an unknown entry instead of leaving the dialog open.
        throw new AssertionError("no entry " + entry);
    }

    String pref(String key) {
        // Null when unset; the list preferences keep their values as strings.
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    void putPref(String key, String value) {
        // commit() writes synchronously, so the value is in place before the next open().
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    /** The two monitoring services, as the activity manager lists them when they run. */
    void servicesRunning() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> service : new Class<?>[]{IceBoxInternalService.class, IceBoxExternalService.class}) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            // Only the service component is set on each info entry.
            info.service = new ComponentName(app, service);
            running.add(info);
        }
        // Replaces the activity manager's running-service list, which is otherwise empty.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /** Internal storage: the primary emulated volume, at a folder holding the given folders. */
    File internalStorage(String... folders) throws Exception {
        // newFolder fails when the folder already exists, so internalStorage can be called only
        // once per test.
        File root = storage.newFolder("emulated");
        addVolume("primary", root, false, null);
        for (String folder : folders) new File(root, folder).mkdirs();
        return root;
    }

    /**
     * An SD card at ".../&lt;uuid&gt;" three levels down, like "/mnt/media_rw/&lt;uuid&gt;" on a
     * device, where the blacklist reads the card's uuid from.
     */
    File sdCard(String... folders) {
        // The folder name is the SD constant, which is also the volume's uuid, so the path ends in
        // the uuid; a plain File is used, and addVolume creates it.
        File root = new File(storage.getRoot(), SD);
        addVolume("sd", root, true, SD);
        for (String folder : folders) new File(root, folder).mkdirs();
        return root;
    }

    private void addVolume(String id, File root, boolean removable, String uuid) {
        root.mkdirs();
        // The removable flag decides the volume kind: the internal one is primary and emulated
        // with no uuid, and the card is neither and carries its uuid.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder(id, root, id, Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(!removable).setIsEmulated(!removable).setIsRemovable(removable)
                        .setFsUuid(uuid).build());
    }
}
