/*
 * Robolectric tests for CategoryActivity, the all-files screen that Home opens with a long press,
 * run against files put in the trash through TrashTestBase. Each test trashes files first, then
 * builds the screen with open() or its own builder. It then waits with showsAfterLoad until the
 * list shows the expected titles, because loading finishes after setup returns. The shared helpers
 * come from CategoryActivity2Test, and those that click idle the main looper so the screen's
 * posted work runs before the next assertion. open(), or a test's own builder, must run before
 * leaveSelectionMode, which uses the controller they store.
 */
package com.android.samsung.icebox.app.presentation.file_list.category;

import static com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2Test.check;
import static com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2Test.confirm;
import static com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2Test.deleteElsewhere;
import static com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2Test.notifierDelivers;
import static com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2Test.showsAfterLoad;
import static com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2Test.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.file_detail.FileDetailActivity;
import com.android.samsung.icebox.app.presentation.file_list.search.SearchActivity;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * JUnit makes a new instance for each test method, so the controller field never carries a screen
 * from one test into the next.
 */
public class CategoryActivityTest extends TrashTestBase {

    /**
     * Set by open() or by a test's own builder; leaveSelectionMode and the assertions read the
     * live activity through it.
     */
    private ActivityController<CategoryActivity> controller;

    /** Opens the screen as Home's long press on its first file does, with two files trashed. */
    private RecyclerView open() {
        controller = Robolectric.buildActivity(CategoryActivity.class, CategoryActivity.createIntent(app, 0));
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views exist and loading has begun.
        RecyclerView list = controller.setup().get().findViewById(R.id.rv_deleted_files);
        // b.jpg comes first because trashTwo gives it the later time, 2000 against 1000, and the
        // list is newest first.
        showsAfterLoad(list, "b.jpg", "a.jpg");
        return list;
    }

    /**
     * a.jpg is 2048 bytes trashed at 1000 and b.jpg is 10 bytes at 2000, both with type 1 on the
     * primary volume; the size sums asserted below are built from these two numbers.
     */
    private void trashTwo() {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 2048, 1000);
        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 10, 2000);
    }

    /**
     * row is an index among the RecyclerView's laid-out children, so it picks what is on screen at
     * that moment, not an adapter position.
     */
    private static boolean checked(RecyclerView list, int row) {
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_select)).isChecked();
    }

    /**
     * Back is taken first by selection mode and only then by the activity; the idle lets the
     * posted view updates run before the caller asserts.
     */
    private void leaveSelectionMode() {
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensInSelectionModeWithTheGivenFileChecked() {
        trashTwo();
        RecyclerView list = open();
        CategoryActivity screen = controller.get();

        // The long-press intent opens straight into selection mode with b.jpg, the first row,
        // already checked: its 10 bytes give "1 selected (10 B)", and the title still reads "All
        // files".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
        assertEquals("1 selected (10 B)", text(screen, R.id.tv_select_items));
        assertTrue(checked(list, 0));
        assertEquals("All files", screen.getSupportActionBar().getTitle().toString());
        // Compares the restore label's text colour with the selection bar's background colour, so
        // the label never blends into the bar behind it.
        int behind = ((ColorDrawable) screen.findViewById(R.id.layout_selection_menu).getBackground()).getColor();
        assertNotEquals(behind, ((TextView) screen.findViewById(R.id.tv_restore_files)).getCurrentTextColor());
    }

    @Test
    public void backLeavesSelectionModeThenTheScreen() {
        trashTwo();
        RecyclerView list = open();

        // The first back only ends selection mode: the bar and the row check boxes go while the
        // title stays; the second back finishes the activity.
        leaveSelectionMode();
        assertEquals(View.GONE, controller.get().findViewById(R.id.layout_selection_menu).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_select).getVisibility());
        assertEquals("All files", shownTitle(controller.get()));
        leaveSelectionMode();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void sortAndViewTypeAreKept() {
        trashTwo();
        trash("/data/media/0/DCIM/c.jpg", "primary", 1, 500, 500);
        // Built here instead of through open() because three files are expected, not the two that
        // open() waits for.
        controller = Robolectric.buildActivity(CategoryActivity.class, CategoryActivity.createIntent(app, 0)).setup();
        CategoryActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_deleted_files);
        // c.jpg has time 500, older than a.jpg, so it comes last.
        showsAfterLoad(list, "b.jpg", "a.jpg", "c.jpg");
        // Selection mode is ended first so the sort and view-type menu items act on the plain
        // list.
        leaveSelectionMode();

        // Chooses name order, ascending, in the sort dialog and confirms; the view-type item then
        // switches the list to a grid.
        shadowOf(screen).clickMenuItem(R.id.action_sort_by);
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_sort_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_order_ascending).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        shadowOf(screen).clickMenuItem(R.id.action_view_type);

        showsAfterLoad(list, "a.jpg", "b.jpg", "c.jpg");
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // A second, fresh activity shows the same order and a grid too, so both choices outlive
        // the first instance.
        CategoryActivity again = Robolectric.buildActivity(CategoryActivity.class, CategoryActivity.createIntent(app, 0)).setup().get();
        RecyclerView reopened = again.findViewById(R.id.rv_deleted_files);
        showsAfterLoad(reopened, "a.jpg", "b.jpg", "c.jpg");
        assertTrue(reopened.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void restoreAsksOnEachNameClash() {
        // Real files under dataDir are written so that the original paths of the trashed copies
        // are taken when they are restored.
        File dcim = new File(dataDir, "media/0/DCIM");
        trash(new File(dcim, "a.jpg").getAbsolutePath(), "primary", 1, 42, 1000);
        trash(new File(dcim, "b.jpg").getAbsolutePath(), "primary", 1, 42, 2000);
        // Each original path holds a 7-byte file while the trashed copies are 42 bytes, so file
        // lengths tell which copy ended up where.
        write(new File(dcim, "a.jpg"), 7);
        write(new File(dcim, "b.jpg"), 7);
        RecyclerView list = open();
        CategoryActivity screen = controller.get();

        // b.jpg is checked from opening and row 1 adds a.jpg, so both restores meet a clash.
        check(list, 1);
        screen.findViewById(R.id.tv_restore_files).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        // The clash dialog is recognised by its apply-all check box; it may appear only after
        // background work, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cb_apply_all) != null);
        // Held as a plain Object only to compare identity with the next dialog.
        Object firstClash = ShadowDialog.getLatestDialog();
        // The outcome shows b.jpg clashes first: NEGATIVE leaves it in the trash with the 7-byte
        // original untouched, and POSITIVE on the second clash restores a.jpg beside its original
        // as "a (1).jpg" with its 42 bytes.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        // the second clash asks in a dialog of its own
        waitFor(() -> ShadowDialog.getLatestDialog() != firstClash);
        confirm(AlertDialog.BUTTON_POSITIVE);

        showsAfterLoad(list, "b.jpg");
        assertEquals(7, new File(dcim, "b.jpg").length());
        assertEquals(42, new File(dcim, "a (1).jpg").length());
        // The selection bar is gone once the restore ends, so restoring also leaves selection
        // mode.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_selection_menu).getVisibility());
    }

    @Test
    public void deleteConfirmsThenToastsAndReloads() {
        trashTwo();
        RecyclerView list = open();

        // Only b.jpg is checked, so deleting leaves a.jpg, and the toast reports 1 of 1 through
        // the same string resource the screen formats.
        controller.get().findViewById(R.id.tv_delete_files).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);

        showsAfterLoad(list, "a.jpg");
        assertEquals(app.getString(R.string.message_some_delete_files_successful, 1, 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchOpensForAllFilesAndReloadsOnChange() {
        trashTwo();
        RecyclerView list = open();
        leaveSelectionMode();

        shadowOf(controller.get()).clickMenuItem(R.id.action_search_category);
        Intent search = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The all-files screen hands the search type 10.
        assertEquals(10, search.getIntExtra("key_type", 0));
        // The trash changes without the screen's knowledge, then a RESULT_OK from the search is
        // delivered and the list is expected without b.jpg.
        deleteElsewhere(app, "b.jpg");
        shadowOf(controller.get()).receiveResult(search, Activity.RESULT_OK, null);

        showsAfterLoad(list, "a.jpg");
    }

    @Test
    public void aRowOpensDetailsAndTheListReloadsOnChange() {
        trashTwo();
        RecyclerView list = open();
        leaveSelectionMode();

        // Outside selection mode a tap on a row opens FileDetailActivity instead of checking the
        // row.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(FileDetailActivity.class.getName(), details.getComponent().getClassName());
        deleteElsewhere(app, "b.jpg");
        shadowOf(controller.get()).receiveResult(details, Activity.RESULT_OK, null);

        showsAfterLoad(list, "a.jpg");
    }

    @Test
    public void aFileTrashedWhileShownAppearsOnTopAndARowTappedMeanwhileKeepsItsFile() throws Exception {
        trashTwo();
        RecyclerView list = open();

        // c.jpg is trashed at 3000, newer than both, with type 5, which the all-files list still
        // takes.
        trash("/data/media/0/DCIM/c.jpg", "primary", 5, 500, 3000);
        // The notifier has sent the change but the main looper is not idled, so the tap on row 1
        // hits the view still showing a.jpg; with b.jpg checked from opening that makes 10 + 2048
        // = 2058 bytes, 2058 / 1024 = 2.01 KB, while c.jpg lands on top unchecked.
        notifierDelivers();
        check(list, 1);

        showsAfterLoad(list, "c.jpg", "b.jpg", "a.jpg");
        assertEquals("2 selected (2.01 KB)", text(controller.get(), R.id.tv_select_items));
        assertFalse(checked(list, 0));
    }

    @Test
    public void selectionSurvivesRecreation() {
        trashTwo();
        RecyclerView list = open();
        check(list, 1);

        // recreate() destroys and rebuilds the activity; the checked set has to survive it, b.jpg
        // plus a.jpg, again 2.01 KB.
        CategoryActivity again = controller.recreate().get();
        RecyclerView reopened = again.findViewById(R.id.rv_deleted_files);
        showsAfterLoad(reopened, "b.jpg", "a.jpg");

        assertEquals("2 selected (2.01 KB)", text(again, R.id.tv_select_items));
        assertTrue(checked(reopened, 0) && checked(reopened, 1));
    }
}
