/*
 * Robolectric tests for SearchActivity, opened with a type and storage the way the other screens
 * open it. They type into the toolbar's SearchView and check the result rows. Results, selection
 * and dialogs come through background work, so assertions go through assertSoon or answer, which
 * poll with waitFor until the screen catches up. The helpers reread the screen on every poll, and
 * drag sends a raw long press followed by a move. deleted builds FileItems that are fed to
 * onFileChanged directly, so live inserts are tested without touching the trash. The tall screen
 * set by the config keeps every result laid out as a child of the list.
 */
package com.android.samsung.icebox.app.presentation.file_list.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.file_detail.FileDetailActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The search screen as Home, the all-files screen and the category pages open it. */
@Config(qualifiers = "h2000dp")
public class SearchActivityTest extends TrashTestBase {

    /**
     * Runs the activity to resumed and visible; each call makes a separate screen.
     */
    private SearchActivity open(int type, int storage) {
        return Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(app, type, storage)).setup().get();
    }

    /**
     * Waits for the toolbar menu to hold the search item before taking its action view.
     */
    private static SearchView searchView(SearchActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static RecyclerView list(SearchActivity screen) {
        return screen.findViewById(R.id.rv_deleted_files);
    }

    /** The titles of the rows on screen; none while the list is hidden. */
    private static List<String> shown(SearchActivity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(screen);
        // The loop stops at once when the list is not VISIBLE, so a hidden list reads as no rows
        // even if it still holds old children.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return titles;
    }

    /** Waits for the background work to give the expected value. */
    private static void assertSoon(Object expected, Supplier<Object> actual) {
        // waitFor reports a time-out with an AssertionError; the catch repeats the comparison with
        // assertEquals so the failure names the expected and actual values.
        try {
            waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    private static void assertShown(SearchActivity screen, String... titles) {
        assertSoon(Arrays.asList(titles), () -> shown(screen));
    }

    /**
     * Returns a supplier rather than a value so that assertSoon rereads the view on each poll.
     */
    private static Supplier<Object> text(SearchActivity screen, int id) {
        return () -> ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Supplier<Object> visibility(SearchActivity screen, int id) {
        return () -> screen.findViewById(id).getVisibility();
    }

    /** A finger held on one row until it is a long press, then moved to another and lifted. */
    private static void drag(RecyclerView list, View from, View to) {
        // All three events share one down time, forming one gesture; positions are the rows'
        // offsets within the list plus 5 px.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.getX() + 5, from.getY() + 5, 0));
        // One second on the main looper clock passes the long-press timeout, so the press turns
        // into selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, to.getX() + 5, to.getY() + 5, 0));
        // When from and to are the same row, this is simply a long press on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, to.getX() + 5, to.getY() + 5, 0));
    }

    /** Presses a button of the dialog on top, once it is the one that holds the given view. */
    private static void answer(int viewInDialog, int button) {
        // Waits for a showing dialog that holds viewInDialog, which tells the confirmation
        // (android.R.id.message) apart from the clash dialog (cb_apply_all) that follows it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewInDialog) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Opens the search for every file type and storage, as Home does, and searches "beach". */
    private SearchActivity searchBeach(String... found) {
        // Type 10 with storage 1, as Home opens it; the rows must then equal found, in order.
        SearchActivity screen = open(10, 1);
        searchView(screen).setQuery("beach", false);
        assertShown(screen, found);
        return screen;
    }

    @Test
    public void typingListsMatchesOfTheAskedTypeAndStorageNewestFirstWithTheKeywordHighlighted() {
        mountSdCard();
        trash("/data/media/0/Beach/beach.jpg", "primary", 1, 10, 1000);
        trash("/data/media/0/DCIM/beach ball.jpg", "primary", 1, 10, 3000);
        trash("/data/media/0/DCIM/beach.mp4", "primary", 2, 10, 2000);
        trash("/mnt/media_rw/1234-ABCD/DCIM/beach.png", "1234-ABCD", 1, 10, 4000);
        trash("/data/media/0/DCIM/forest.jpg", "primary", 1, 10, 5000);
        // Type 1 with storage 2 keeps only internal images, so beach.mp4, the card's beach.png and
        // forest.jpg stay out; newest first puts beach ball.jpg (3000) before beach.jpg (1000).
        SearchActivity screen = open(1, 2);

        searchView(screen).setQuery("beach", false);

        assertShown(screen, "beach ball.jpg", "beach.jpg");
        View row = list(screen).getChildAt(1);
        // A height under a third of the width means a list row, not a grid tile.
        assertTrue("a result is a row, not a square tile", row.getHeight() * 3 < row.getWidth());
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tv_file_name)).getText();
        Object[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        // One coloured span from 0 to 5 covers "beach" in the name.
        assertEquals(1, spans.length);
        assertEquals(0, name.getSpanStart(spans[0]));
        assertEquals(5, name.getSpanEnd(spans[0]));
        Spanned path = (Spanned) ((TextView) row.findViewById(R.id.tv_searching_file_path)).getText();
        // The path shows the folder under the "Internal storage" label, and the keyword is
        // highlighted there regardless of case, as "Beach".
        assertEquals("Internal storage/Beach", path.toString());
        spans = path.getSpans(0, path.length(), ForegroundColorSpan.class);
        assertEquals("Beach", path.subSequence(path.getSpanStart(spans[0]), path.getSpanEnd(spans[0])).toString());

        // A query with no matches leaves no rows on screen.
        searchView(screen).setQuery("lake", false);
        assertShown(screen);
    }
    @Test
    public void clearingEmptiesTheResultsAndEndsSelectionAndALongQueryIsCutWithAToast() {
        // longName is 5 + 45 = 50 characters.
        String longName = "beach" + "x".repeat(45);
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 10, 1000);
        trash("/data/media/0/DCIM/" + longName + ".jpg", "primary", 1, 10, 2000);
        SearchActivity screen = open(10, 1);
        SearchView searchView = searchView(screen);
        searchView.setQuery("beach", false);
        assertShown(screen, longName + ".jpg", "beach.jpg");
        // A long press on row 1, beach.jpg, enters selection mode.
        drag(list(screen), list(screen).getChildAt(1), list(screen).getChildAt(1));
        assertSoon(View.VISIBLE, visibility(screen, R.id.layout_selection_menu));

        // The close button clears the query, the results and selection mode together.
        searchView.findViewById(R.id.search_close_btn).performClick();

        assertShown(screen);
        assertSoon(View.GONE, visibility(screen, R.id.layout_selection_menu));
        assertEquals("", searchView.getQuery().toString());

        // 50 + 5 = 55 characters are typed; the query is cut back to its first 50, which is
        // longName, a toast says so, and the cut query still finds the long file.
        searchView.setQuery(longName + "yyyyy", false);

        assertShown(screen, longName + ".jpg");
        assertEquals(longName, searchView.getQuery().toString());
        assertEquals("Maximum number of characters reached.", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void dragAndTapSelectResultsSelectAllSumsSizesAndBackLeavesSelectionThenTheScreen() {
        trash("/data/media/0/DCIM/beach1.jpg", "primary", 1, 100, 1000);
        trash("/data/media/0/DCIM/beach2.jpg", "primary", 1, 200, 2000);
        trash("/data/media/0/DCIM/beach3.jpg", "primary", 1, 400, 3000);
        // Newest first: beach3 (400 B), beach2 (200 B), beach1 (100 B).
        SearchActivity screen = searchBeach("beach3.jpg", "beach2.jpg", "beach1.jpg");
        RecyclerView list = list(screen);
        CheckBox selectAll = screen.findViewById(R.id.cb_selectAll);

        // Dragging from row 0 to row 1 checks beach3 and beach2, 400 + 200 = 600 B; one file is
        // left out, so select-all stays off.
        drag(list, list.getChildAt(0), list.getChildAt(1));
        assertSoon("2 selected (600 B)", text(screen, R.id.tv_select_items));
        assertFalse(selectAll.isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_restore_files).getVisibility());

        // In selection mode a row tap checks it: 600 + 100 = 700 B, all three files, so select-all
        // turns on.
        list.getChildAt(2).performClick();
        assertSoon("3 selected (700 B)", text(screen, R.id.tv_select_items));
        assertTrue(selectAll.isChecked());

        // Select-all with everything checked clears the selection, the bar falls back to "Select
        // items" and delete hides; a second press checks all three again.
        selectAll.performClick();
        assertSoon("Select items", text(screen, R.id.tv_select_items));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_delete_files).getVisibility());
        selectAll.performClick();
        assertSoon("3 selected (700 B)", text(screen, R.id.tv_select_items));

        // The first back ends selection only; the second finishes the screen.
        screen.onBackPressed();
        assertSoon(View.GONE, visibility(screen, R.id.layout_selection_menu));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
    @Test
    public void restoringAsksWhenTheNameIsInUseRefreshesTheResultsAndTellsTheCaller() {
        File dcim = new File(dataDir, "media/0/DCIM");
        // beach.jpg is newer (2000), so it is row 0, and its original path holds a 7-byte file, so
        // restoring it clashes.
        trash(new File(dcim, "beach.jpg").getAbsolutePath(), "primary", 1, 42, 2000);
        trash(new File(dcim, "beach ball.jpg").getAbsolutePath(), "primary", 1, 42, 1000);
        write(new File(dcim, "beach.jpg"), 7);
        SearchActivity screen = searchBeach("beach.jpg", "beach ball.jpg");
        drag(list(screen), list(screen).getChildAt(0), list(screen).getChildAt(0));
        assertSoon("1 selected (42 B)", text(screen, R.id.tv_select_items));

        screen.findViewById(R.id.tv_restore_files).performClick();
        // Confirms the restore, then POSITIVE in the clash dialog keeps both files: the 42-byte
        // copy becomes "beach (1).jpg" beside the 7-byte original.
        answer(android.R.id.message, DialogInterface.BUTTON_POSITIVE);
        answer(R.id.cb_apply_all, DialogInterface.BUTTON_POSITIVE);

        assertShown(screen, "beach ball.jpg");
        assertEquals(42, new File(dcim, "beach (1).jpg").length());
        assertEquals(7, new File(dcim, "beach.jpg").length());
        // RESULT_OK tells whoever opened the search that the trash changed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void deletingForGoodAsksFirstThenToastsRefreshesTheResultsAndTellsTheCaller() {
        // trash returns the trashed copy's file, so its removal from disk can be checked.
        File copy = trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 42, 2000);
        trash("/data/media/0/DCIM/beach ball.jpg", "primary", 1, 42, 1000);
        SearchActivity screen = searchBeach("beach.jpg", "beach ball.jpg");
        drag(list(screen), list(screen).getChildAt(0), list(screen).getChildAt(0));

        screen.findViewById(R.id.tv_delete_files).performClick();
        answer(android.R.id.message, DialogInterface.BUTTON_POSITIVE);

        assertShown(screen, "beach ball.jpg");
        assertFalse(copy.exists());
        // The toast counts files deleted against files asked for: 1 of 1.
        assertEquals("1 of 1 files deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aResultOpensItsDetailsAndTheResultsRefreshOnlyWhenItChanged() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 42, 2000);
        trash("/data/media/0/DCIM/beach ball.jpg", "primary", 1, 42, 1000);
        SearchActivity screen = searchBeach("beach.jpg", "beach ball.jpg");

        list(screen).getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FileDetailActivity.class.getName(), details.getComponent().getClassName());
        // A cancelled details result changes nothing; the search's own result stays
        // RESULT_CANCELED.
        shadowOf(screen).receiveResult(details, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // the details screen deletes the file for good and reports the change
        FileItem file = (FileItem) details.getSerializableExtra("key_file");
        int[] deleted = {-1};
        // Deletes, through the api, the same file the details intent carried under key_file.
        api.deleteFiles(app, new ArrayList<>(Arrays.asList(file)), n -> deleted[0] = n);
        waitFor(() -> deleted[0] == 1);
        // A RESULT_OK from details makes the search refresh and pass RESULT_OK on to its own
        // caller.
        shadowOf(screen).receiveResult(details, Activity.RESULT_OK, new Intent());

        assertShown(screen, "beach ball.jpg");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
    @Test
    public void aFileTrashedWhileSearchingAppearsOnTopWhenItMatches() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 42, 1000);
        SearchActivity screen = open(10, 1);
        // The capital B still finds beach.jpg because matching ignores case.
        searchView(screen).setQuery("Beach", false);
        assertShown(screen, "beach.jpg");

        trash("/data/media/0/DCIM/forest.jpg", "primary", 1, 42, 2000);
        // forest.jpg does not match and stays out; beach ball.jpg is newer and goes on top.
        trash("/data/media/0/DCIM/beach ball.jpg", "primary", 1, 42, 3000);

        assertShown(screen, "beach ball.jpg", "beach.jpg");
    }

    @Test
    public void removingTheSdCardRepeatsAnAllStorageSearchAndClosesAnSdOnlyOne() {
        // mountSdCard returns the card's directory, used as the data of the unmount intent.
        File sd = mountSdCard();
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 42, 1000);
        File sdCopy = trash("/mnt/media_rw/1234-ABCD/DCIM/beach.png", "1234-ABCD", 1, 42, 2000);
        Intent unmounted = new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(sd));
        SearchActivity all = open(10, 1);
        // before anything is typed there is nothing to repeat (searches run one after another)
        app.sendBroadcast(unmounted);
        // The screen handles the broadcast on the main looper, so idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
        // This api search is queued behind any search the broadcast started, so when it returns
        // that search is done, and the empty list proves it added no rows.
        load(cb -> api.searchDeletedFiles(app, 10, 1, "beach", cb));
        assertShown(all);
        searchView(all).setQuery("beach", false);
        assertShown(all, "beach.png", "beach.jpg");

        // With the card copy gone from disk, a repeated search can no longer find beach.png.
        sdCopy.delete();
        app.sendBroadcast(unmounted);

        // The unmount repeats the open search, which now finds only beach.jpg, and the screen
        // stays open.
        assertShown(all, "beach.jpg");
        assertFalse(all.isFinishing());
        // A card-only search screen, storage 3, finishes on unmount instead.
        SearchActivity sdOnly = open(10, 3);
        app.sendBroadcast(unmounted);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdOnly.isFinishing());
    }

    private static FileItem deleted(String path, int type) {
        // Both the original path and the unique name are the full path, and the title is the part
        // after the last slash.
        FileItem file = new FileItem();
        file.setOriginalPath(path);
        file.setUniqueName(path);
        file.setTitle(path.substring(path.lastIndexOf('/') + 1));
        file.setFileType(type);
        return file;
    }

    @Test
    public void liveInsertsMatchTheTypeTheStorageAndTheQueryIgnoringCase() {
        trash("/data/media/0/DCIM/beach.jpg", "primary", 1, 42, 1000);
        SearchActivity internalImages = open(1, 2);
        searchView(internalImages).setQuery("BEACH", false);
        assertShown(internalImages, "beach.jpg");
        // For internal images and the query BEACH, beach.mp4 is the wrong type, the card's
        // beach.png the wrong storage and lake.png misses the query; Beach2.png matches ignoring
        // case, goes on top, and its second delivery adds no row.
        internalImages.onFileChanged(deleted("/data/media/0/DCIM/beach.mp4", 2));
        internalImages.onFileChanged(deleted("/mnt/media_rw/1234-ABCD/DCIM/beach.png", 1));
        internalImages.onFileChanged(deleted("/data/media/0/DCIM/lake.png", 1));
        internalImages.onFileChanged(deleted("/data/media/0/DCIM/Beach2.png", 1));
        internalImages.onFileChanged(deleted("/data/media/0/DCIM/Beach2.png", 1));
        assertShown(internalImages, "Beach2.png", "beach.jpg");

        // recent (9) takes every type; an empty result list is shown again with the new file
        SearchActivity recentOnSd = open(9, 3);
        // Nothing on the card matches beach yet, so the list is hidden.
        searchView(recentOnSd).setQuery("beach", false);
        assertSoon(View.GONE, visibility(recentOnSd, R.id.rv_deleted_files));
        // The internal beach.png is the wrong storage; the card's beach.mp4 of type 2 is taken,
        // and the list reappears with it.
        recentOnSd.onFileChanged(deleted("/data/media/0/DCIM/beach.png", 1));
        recentOnSd.onFileChanged(deleted("/mnt/media_rw/1234-ABCD/DCIM/beach.mp4", 2));
        assertShown(recentOnSd, "beach.mp4");

        SearchActivity nothingTyped = open(10, 1);
        // With nothing typed, an insert adds nothing to the adapter.
        nothingTyped.onFileChanged(deleted("/data/media/0/DCIM/beach.png", 1));
        assertEquals(0, list(nothingTyped).getAdapter().getItemCount());
    }
}
