/*
 * Restores five trashed photos when four of their names are already taken, and checks how each
 * name clash is settled. The test trashes a.jpg to e.jpg at 42 bytes and writes 7-byte files under
 * b to e. It loads the trash and runs RestoreFilesAsyncTask against a view that answers clashes
 * from a script. It then waits for the task's result hook and checks the files on disk, what is
 * left in the trash, the dialog calls and the last toast.
 */
package com.android.samsung.icebox.app.presentation.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.trash.TrashTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RestoreFilesAsyncTaskTest extends TrashTestBase {

    /** A view that answers each name clash with the next of the given answers. */
    private static class AnsweringView implements BaseFileListView {
        /**
         * Titles of the clashes asked about, in order; its size also picks the next scripted
         * answer.
         */
        final List<String> asked = new ArrayList<>();
        final List<String> dialogs = new ArrayList<>();
        final String[] answers;

        AnsweringView(String... answers) {
            this.answers = answers;
        }

        @Override
        public void showRestoreDuplicateFilenameWarning(FileItem file, BaseFileListPresenter.FileConflictListener listener) {
            asked.add(file.getTitle());
            // The nth clash takes the nth answer, so a fourth clash here would throw
            // ArrayIndexOutOfBoundsException.
            String answer = answers[asked.size() - 1];
            // An answer ending in " all" passes applyToAll, as "rename all" does; anything not
            // starting with skip or replace renames.
            boolean applyToAll = answer.endsWith(" all");
            if (answer.startsWith("skip")) listener.onSkip(file, applyToAll);
            else if (answer.startsWith("replace")) listener.onReplace(file, applyToAll);
            else listener.onRename(file, applyToAll);
        }

        @Override public void showRestoring() { dialogs.add("show"); }
        @Override public void dismissRestoring() { dialogs.add("dismiss"); }
        @Override public void showSelectionMode() { }
        @Override public void showNormalMode() { }
        @Override public void showNoDeletedFiles() { }
        @Override public void showProcessing() { }
        @Override public void dismissProcessing() { }
        @Override public void showDeleting() { }
        @Override public void dismissDeleting() { }
    }

    @Test
    public void restoresAndAsksOnNameClashesUntilAnAnswerIsForAll() {
        File dcim = new File(dataDir, "media/0/DCIM");
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"}) {
            trash(new File(dcim, name).getAbsolutePath(), "primary", 1, 42, 1000);
        }
        for (String name : new String[]{"b.jpg", "c.jpg", "d.jpg", "e.jpg"}) {
            write(new File(dcim, name), 7);
        }
        // Sorted by display name ascending, so clashes come in the order b, c, d, e and line up
        // with the answers.
        ArrayList<FileItem> files = new ArrayList<>(load(cb -> api.getAllDeletedFiles(app, 1, "display_name", "ASC", cb)));
        // b is skipped and keeps its 7 bytes, c is replaced by the 42-byte copy, and d becomes d
        // (1).jpg, after which e is renamed without being asked.
        AnsweringView view = new AnsweringView("skip", "replace", "rename all");
        boolean[] reloaded = {false};

        // The override only sets the flag that waitFor polls.
        new RestoreFilesAsyncTask(app, view, files) {
            @Override
            protected void showRestoreResult() {
                reloaded[0] = true;
            }
        }.execute();
        waitFor(() -> reloaded[0]);

        assertEquals(Arrays.asList("b.jpg", "c.jpg", "d.jpg"), view.asked);
        assertEquals(42, new File(dcim, "a.jpg").length());
        assertEquals(7, new File(dcim, "b.jpg").length());
        assertEquals(42, new File(dcim, "c.jpg").length());
        assertEquals(7, new File(dcim, "d.jpg").length());
        assertEquals(42, new File(dcim, "d (1).jpg").length());
        assertEquals(42, new File(dcim, "e (1).jpg").length());
        assertFalse(new File(dcim, "b (1).jpg").exists());
        // Only the skipped b.jpg is still in the trash.
        assertEquals(Arrays.asList("b.jpg"), titles(load(cb -> api.getAllDeletedFiles(app, 1, null, null, cb))));
        assertEquals(Arrays.asList("show", "dismiss"), view.dialogs);
        assertEquals("Restored.", ShadowToast.getTextOfLatestToast());
    }
}
