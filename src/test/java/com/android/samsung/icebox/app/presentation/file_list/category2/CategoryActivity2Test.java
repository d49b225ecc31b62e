/*
 * Robolectric tests for CategoryActivity2, which shows one file type in a ViewPager with a page
 * per storage, plus public static helpers that CategoryActivityTest also uses. Files are trashed
 * through TrashTestBase, the screen is built from newIntent(type, storage), and page() finds one
 * page's RecyclerView by the tag FragmentPagerAdapter gives its fragments. Loading and change
 * notices arrive off the main thread, so checks go through waitFor, and helpers that touch the UI
 * idle the main looper afterwards. notifierDelivers runs only the notifier's own thread, which
 * lets a test act after a change is sent but before the screen shows it.
 */
package com.android.samsung.icebox.app.presentation.file_list.category2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.file_detail.FileDetailActivity;
import com.android.samsung.icebox.app.presentation.file_list.search.SearchActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryActivity2Test extends TrashTestBase {
    /**
     * Mount path of the card that mountSdCard sets up, matching the volume id "1234-ABCD" that
     * card files are trashed with.
     */
    private static final String CARD = "/mnt/media_rw/1234-ABCD/DCIM/";

    /**
     * Stored so tests that open through openOnTwoImages can still reach the activity and recreate
     * it.
     */
    private ActivityController<CategoryActivity2> controller;

    /**
     * setup() runs the activity to resumed and visible; the screen is also stored in controller,
     * replacing any earlier one.
     */
    private CategoryActivity2 open(int type, int storage) {
        controller = Robolectric.buildActivity(CategoryActivity2.class, CategoryActivity2.newIntent(app, type, storage));
        return controller.setup().get();
    }

    /** Opens the images screen, without a card, on two trashed images. */
    private RecyclerView openOnTwoImages() {
        // a.jpg is 2048 bytes at time 1000 and b.jpg 1024 bytes at 2000, so b.jpg is listed first
        // and the pair sums to 3072 bytes, shown as 3.00 KB.
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 2048, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1024, 2000);
        // Type 1 with storage 1 and no card lands on page 1, the page that lists internal storage.
        RecyclerView list = page(open(1, 1), 1);
        showsAfterLoad(list, "b.jpg", "a.jpg");
        return list;
    }

    static RecyclerView page(CategoryActivity2 screen, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so only a
        // page the pager has already created is found; any other yields null and the next line
        // throws.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView().findViewById(R.id.rv_deleted_files);
    }

    /**
     * Reads names from the laid-out children in order, so it reports only rows on screen, top
     * first.
     */
    static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    /**
     * Waits until the list is shown and holds exactly these names in this order; a hidden or
     * partly loaded list keeps the wait going until waitFor gives up.
     */
    public static void showsAfterLoad(RecyclerView list, String... names) {
        waitFor(() -> list.isShown() && shown(list).equals(Arrays.asList(names)));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's check box rather than the row itself, then idles so the selection bar and
     * count update before the caller asserts.
     */
    public static void check(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.cb_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button of the newest dialog without waiting, so that dialog must already be up.
     */
    public static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** The messages of the progress dialogs shown so far, each closed again. */
    static List<String> progressShown() {
        // Dialogs that hold tv_message are taken as progress dialogs, and each must already be
        // closed, so the result proves both that progress was shown and that it was dismissed.
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tv_message);
            if (message != null) {
                assertFalse(dialog.isShowing());
                messages.add(message.getText().toString());
            }
        }
        return messages;
    }

    private ViewPager pager(CategoryActivity2 screen) {
        return screen.findViewById(R.id.viewpager);
    }

    @Test
    public void listsOneTypeOnTheInternalTabWithTabsHiddenWithoutCard() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);
        trash("/data/media/0/DCIM/film.mp4", "primary", 2, 2048, 2000);

        CategoryActivity2 screen = open(1, 1);

        // film.mp4 is type 2, so the images screen shows only beach.jpg; without a card the tab
        // strip is hidden and the pager sits on page 1.
        showsAfterLoad(page(screen, 1), "beach.jpg");
        assertEquals(1, pager(screen).getCurrentItem());
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("Images", shownTitle(screen));
    }

    @Test
    public void opensOnTheAskedStorageTabWithCard() {
        mountSdCard();
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);
        trash(CARD + "card.jpg", "1234-ABCD", 1, 2048, 2000);

        // Type 10 with storage 3 opens on page 2, the card page, which shows only the card file.
        CategoryActivity2 screen = open(10, 3);

        showsAfterLoad(page(screen, 2), "card.jpg");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_layout).getVisibility());
        showsAfterLoad(page(screen, 1), "beach.jpg");
        pager(screen).setCurrentItem(0, false);
        // Page 0 merges both storages newest first: card.jpg at 2000 before beach.jpg at 1000.
        showsAfterLoad(page(screen, 0), "card.jpg", "beach.jpg");
        assertEquals("All files", shownTitle(screen));
    }

    @Test
    public void sortsFromTheDialogAndKeepsTheChoice() {
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 30, 1000);
        trash("/data/media/0/DCIM/c.jpg", "primary", 1, 10, 2000);
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 20, 3000);
        CategoryActivity2 screen = open(1, 1);
        // The default order is newest first: a at 3000, c at 2000, b at 1000.
        showsAfterLoad(page(screen, 1), "a.jpg", "c.jpg", "b.jpg");

        shadowOf(screen).clickMenuItem(R.id.action_sort_by);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Size, ascending, orders the files by their bytes: c 10, a 20, b 30.
        dialog.findViewById(R.id.rb_sort_size).performClick();
        dialog.findViewById(R.id.rb_order_ascending).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);

        showsAfterLoad(page(screen, 1), "c.jpg", "a.jpg", "b.jpg");
        // A newly opened screen keeps size order, so the choice is stored beyond the activity.
        showsAfterLoad(page(open(1, 1), 1), "c.jpg", "a.jpg", "b.jpg");
    }

    @Test
    public void togglesGridOnEveryTabAndKeepsIt() {
        mountSdCard();
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 2048, 1000);
        CategoryActivity2 screen = open(1, 1);
        // With a card all three pages exist; the view type is toggled while the card page is
        // current.
        pager(screen).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(screen).clickMenuItem(R.id.action_view_type);
        // Waits until the current page has switched its layout manager to a grid.
        waitFor(() -> page(screen, 2).getLayoutManager() instanceof GridLayoutManager);
        pager(screen).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 was not current during the toggle yet shows a grid too, and so does a freshly
        // opened screen.
        assertTrue(page(screen, 0).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(page(open(1, 1), 0).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void selectionModeShowsCountAndSizeAndBackLeavesItThenTheScreen() {
        RecyclerView list = openOnTwoImages();
        CategoryActivity2 screen = controller.get();

        // The edit item enters selection mode with nothing checked yet.
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
        // Row 1 is a.jpg, 2048 bytes, so 2.00 KB; select-all then adds b.jpg for 3072 bytes, 3.00
        // KB.
        check(list, 1);
        assertEquals("1 selected (2.00 KB)", text(screen, R.id.tv_select_items));
        screen.findViewById(R.id.cb_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 selected (3.00 KB)", text(screen, R.id.tv_select_items));

        // The first back ends selection mode and hides the row check boxes; the second finishes
        // the activity.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_select).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoresTheSelectionAskingOnceWhenTheAnswerIsForAll() {
        File dcim = new File(dataDir, "media/0/DCIM");
        // Trashed copies are 42 bytes and 7-byte files take their original paths, so both restores
        // clash and lengths show the outcome.
        trash(new File(dcim, "a.jpg").getAbsolutePath(), "primary", 1, 42, 1000);
        trash(new File(dcim, "b.jpg").getAbsolutePath(), "primary", 1, 42, 2000);
        write(new File(dcim, "a.jpg"), 7);
        write(new File(dcim, "b.jpg"), 7);
        CategoryActivity2 screen = open(1, 1);
        RecyclerView list = page(screen, 1);
        showsAfterLoad(list, "b.jpg", "a.jpg");

        // Checks both rows, b.jpg and a.jpg.
        check(list, 0);
        check(list, 1);
        screen.findViewById(R.id.tv_restore_files).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cb_apply_all) != null);
        // Ticking apply-all before NEUTRAL answers both clashes with one reply; both originals end
        // at 42 bytes, so the trashed copies replaced them in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_apply_all).performClick();
        confirm(AlertDialog.BUTTON_NEUTRAL);

        // With both images restored the page has nothing left and its list is hidden.
        waitFor(() -> !list.isShown());
        assertEquals(42, new File(dcim, "a.jpg").length());
        assertEquals(42, new File(dcim, "b.jpg").length());
        assertEquals("Restored.", ShadowToast.getTextOfLatestToast());
        // Exactly one progress dialog, with the restoring message, was shown and is closed again.
        assertEquals(Arrays.asList(app.getString(R.string.restoring)), progressShown());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
    }

    @Test
    public void deletesTheSelectionAfterConfirming() {
        RecyclerView list = openOnTwoImages();
        CategoryActivity2 screen = controller.get();

        // Row 0 is b.jpg.
        check(list, 0);
        screen.findViewById(R.id.tv_delete_files).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);

        showsAfterLoad(list, "a.jpg");
        assertEquals(app.getString(R.string.message_some_delete_files_successful, 1, 1), ShadowToast.getTextOfLatestToast());
        // Reads the trash straight from the api, showing b.jpg is gone from storage and not only
        // from the list.
        assertEquals(Arrays.asList("a.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))));
        assertEquals(Arrays.asList(app.getString(R.string.deleting)), progressShown());
    }

    /** Deletes the file behind the screen's back, as another screen would. */
    public static void deleteElsewhere(Context app, String name) {
        // Lists every trashed file of type 1 through the api and collects those whose title equals
        // name.
        TrashApi api = TrashManager.getInstance();
        ArrayList<FileItem> gone = new ArrayList<>();
        for (FileItem f : load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))) {
            if (f.getTitle().equals(name)) gone.add(f);
        }
        // -1 marks that no callback has come; the wait ends only when the callback reports one
        // file deleted, so name must match exactly one trashed file.
        int[] done = {-1};
        api.deleteFiles(app, gone, n -> done[0] = n);
        waitFor(() -> done[0] == 1);
    }

    @Test
    public void searchOpensForThisTypeAndStorageAndReloadsOnChange() {
        RecyclerView list = openOnTwoImages();
        CategoryActivity2 screen = controller.get();

        shadowOf(screen).clickMenuItem(R.id.action_search_category);
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is handed type 1 and storage 2, not the storage 1 the screen was opened with.
        assertEquals(1, search.getIntExtra("key_type", 0));
        assertEquals(2, search.getIntExtra("key_storage", 0));
        // b.jpg leaves the trash without the screen's knowledge; after RESULT_OK from the search
        // the page must drop it.
        deleteElsewhere(app, "b.jpg");
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, null);

        showsAfterLoad(list, "a.jpg");
    }

    @Test
    public void aRowOpensDetailsAndTheListReloadsOnChange() {
        RecyclerView list = openOnTwoImages();
        CategoryActivity2 screen = controller.get();

        // Outside selection mode a tap on a row opens FileDetailActivity for it.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FileDetailActivity.class.getName(), details.getComponent().getClassName());
        deleteElsewhere(app, "b.jpg");
        shadowOf(screen).receiveResult(details, Activity.RESULT_OK, null);

        showsAfterLoad(list, "a.jpg");
    }

    @Test
    public void aFileTrashedWhileShownAppearsInTheMatchingTabsAndTheCardTabsFollowMounts() {
        mountSdCard();
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 2048, 1000);
        CategoryActivity2 screen = open(1, 3);
        showsAfterLoad(page(screen, 1), "a.jpg");

        // These arrive without reopening: card.jpg only on the card page, film.mp4 of type 2 on
        // none, b.jpg on the internal page above a.jpg.
        trash(CARD + "card.jpg", "1234-ABCD", 1, 2048, 2000);
        trash("/data/media/0/DCIM/film.mp4", "primary", 2, 2048, 3000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 2048, 4000);
        showsAfterLoad(page(screen, 2), "card.jpg");
        showsAfterLoad(page(screen, 1), "b.jpg", "a.jpg");

        // After the mount broadcast, page 0 shows all three images newest first: b at 4000, card
        // at 2000, a at 1000.
        media(Intent.ACTION_MEDIA_MOUNTED);
        pager(screen).setCurrentItem(0, false);
        showsAfterLoad(page(screen, 0), "b.jpg", "card.jpg", "a.jpg");
        // Unmounting hides the tabs and moves the pager to page 1, the internal page; mounting
        // again brings the tabs back.
        media(Intent.ACTION_MEDIA_UNMOUNTED);
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(1, pager(screen).getCurrentItem());
        media(Intent.ACTION_MEDIA_MOUNTED);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_layout).getVisibility());
    }

    private void media(String action) {
        // Sends the broadcast for the card's mount point and idles the main looper so the screen's
        // receiver runs before the asserts.
        app.sendBroadcast(new Intent(action, Uri.parse("file:///mnt/media_rw/1234-ABCD")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectionSurvivesRecreation() {
        // Row 1 is a.jpg, so the selection is 2048 bytes.
        check(openOnTwoImages(), 1);

        CategoryActivity2 again = controller.recreate().get();
        RecyclerView list = page(again, 1);
        showsAfterLoad(list, "b.jpg", "a.jpg");

        // The recreated screen is still in selection mode with exactly that one file checked.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_selection_menu).getVisibility());
        assertEquals("1 selected (2.00 KB)", text(again, R.id.tv_select_items));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
    }

    /** Runs the notifier's thread until it has told the screen of the files trashed so far. */
    public static void notifierDelivers() throws Exception {
        // The notifier keeps its HandlerThread in a private field, read by reflection to reach its
        // looper.
        Field thread = FileChangeNotifier.class.getDeclaredField("thread");
        thread.setAccessible(true);
        // Idles only that looper, so the notifier's pending messages run while the main looper is
        // left as it is; the screen has been told of the change but has not yet laid it out.
        shadowOf(((HandlerThread) thread.get(FileChangeNotifier.getInstance(null))).getLooper()).idle();
    }

    @Test
    public void aRowTappedAsAFileArrivesChecksThatRowsFile() throws Exception {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 2048, 1000);
        CategoryActivity2 screen = open(1, 1);
        RecyclerView list = page(screen, 1);
        showsAfterLoad(list, "a.jpg");

        // b.jpg is 10 bytes; after it is delivered the tap on row 0 still hits the view showing
        // a.jpg, so only a.jpg's 2048 bytes count and it is row 1 once b.jpg is on top.
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 10, 2000);
        notifierDelivers();
        check(list, 0);

        showsAfterLoad(list, "b.jpg", "a.jpg");
        assertEquals("1 selected (2.00 KB)", text(screen, R.id.tv_select_items));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void selectAllIsCheckedWhileEveryFileIsAndAnArrivalUnchecksIt() {
        RecyclerView list = openOnTwoImages();
        CategoryActivity2 screen = controller.get();
        CheckBox selectAll = screen.findViewById(R.id.cb_selectAll);

        // Select-all follows the checks: off with one of two checked, on with both.
        check(list, 0);
        assertFalse(selectAll.isChecked());
        check(list, 1);
        assertTrue(selectAll.isChecked());
        // c.jpg, 10 bytes, arrives unchecked, so select-all turns off while the count stays b + a
        // = 1024 + 2048 = 3072 bytes.
        trash("/data/media/0/DCIM/c.jpg", "primary", 1, 10, 3000);

        showsAfterLoad(list, "c.jpg", "b.jpg", "a.jpg");
        assertFalse(selectAll.isChecked());
        assertEquals("2 selected (3.00 KB)", text(screen, R.id.tv_select_items));
    }

    /**
     * Sends one touch 5 px inside the row's left edge at its vertical middle; every event uses
     * down time 0, and the main looper is idled after each.
     */
    static void touch(RecyclerView list, int action, int row) {
        View child = list.getChildAt(row);
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                child.getLeft() + 5, (child.getTop() + child.getBottom()) / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses row 0, holds one second so it becomes a long press, moves across rows 1 and 2 and
     * lifts on row 2.
     */
    static void dragAcross(RecyclerView list) {
        touch(list, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_MOVE, 1);
        touch(list, MotionEvent.ACTION_MOVE, 2);
        touch(list, MotionEvent.ACTION_UP, 2);
    }

    @Test
    public void aLongPressThenADragChecksTheRowsPassed() {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 1024, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 1024, 2000);
        trash("/data/media/0/DCIM/c.jpg", "primary", 1, 1024, 3000);
        trash("/data/media/0/DCIM/d.jpg", "primary", 1, 1024, 4000);
        CategoryActivity2 screen = open(1, 1);
        RecyclerView list = page(screen, 1);
        showsAfterLoad(list, "d.jpg", "c.jpg", "b.jpg", "a.jpg");

        // The long press starts selection on d.jpg and the drag adds c.jpg and b.jpg: three
        // 1024-byte files make 3072 bytes, 3.00 KB, while a.jpg in row 3 stays unchecked.
        dragAcross(list);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
        assertEquals("3 selected (3.00 KB)", text(screen, R.id.tv_select_items));
        assertFalse(((CheckBox) list.getChildAt(3).findViewById(R.id.cb_select)).isChecked());
    }
}
