/*
 * Restores trashed files off the UI thread and pauses on each name clash to ask the user through
 * the view. The worker calls choose(), which publishes the clashing item and waits on the task's
 * own monitor. onProgressUpdate shows the dialog on the UI thread. The listener callbacks then
 * call answer(), which stores the choice and wakes the worker. The fields answer and answerForAll
 * are the only state shared between the two threads, and the task's lock guards both. The restored
 * and failed counts pick the toast in onPostExecute, before the subclass reloads.
 */
package com.android.samsung.icebox.app.presentation.filelist;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.util.IceBoxUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Restores the given files one by one to their original paths. When a file's name is taken
 * there, the view asks the user and the task waits for the answer: Replace overwrites the file
 * there, Skip leaves the file in the trash, Rename restores it as "name (1).ext". An answer given
 * with "apply to all" is used for the later clashes too. Subclasses reload in showRestoreResult.
 */
public abstract class RestoreFilesAsyncTask extends AsyncTask<Void, FileItem, int[]>
        implements BaseFileListPresenter.FileConflictListener {
    /**
     * Nonzero codes for a clash answer. The value 0 in answer means no reply yet, and choose
     * returns 0 to stop the loop.
     */
    private static final int SKIP = 1;
    private static final int REPLACE = 2;
    private static final int RENAME = 3;

    private final Context context;
    private final BaseFileListView view;
    private final ArrayList<FileItem> files;
    /**
     * Written on the UI thread and read by the worker, always under the task's lock. It is reset
     * to 0 before each prompt.
     */
    private int answer;
    /**
     * Set once the user ticks apply-to-all and never cleared, so it covers every later clash for
     * the life of the task.
     */
    private int answerForAll;

    public RestoreFilesAsyncTask(Context context, BaseFileListView view, ArrayList<FileItem> files) {
        this.context = context;
        this.view = view;
        this.files = files;
    }

    protected abstract void showRestoreResult();

    @Override
    protected void onPreExecute() {
        view.showRestoring();
    }

    /** Returns the numbers of files restored and failed. */
    @Override
    protected int[] doInBackground(Void... voids) {
        TrashResolver resolver = TrashResolver.getInstance(context);
        int restored = 0;
        int failed = 0;
        for (FileItem file : files) {
            String path = file.getOriginalPath();
            String newName = null;
            // Only a target that already exists triggers a prompt. A free path restores straight
            // away under the original name.
            if (new File(path).exists()) {
                int choice = choose(file);
                // The wait was interrupted, so the whole run stops. Files not yet reached are
                // counted neither as restored nor as failed.
                if (choice == 0) {
                    break;
                } else if (choice == SKIP) {
                    // A skipped file stays in the trash and adds to neither count.
                    continue;
                } else if (choice == RENAME) {
                    // The returned value is used as a bare file name. For example, /x/a.jpg with a
                    // newName of "a (1).jpg" gives /x/a (1).jpg, so the media update below sees
                    // the renamed file.
                    newName = IceBoxUtils.generateUniqueFilePath(path);
                    path = path.substring(0, path.lastIndexOf('/') + 1) + newName;
                }
            }
            // Checked after the prompt, so a cancel made while the dialog was open stops the run
            // before the file is touched.
            if (isCancelled()) {
                break;
            }
            // REPLACE leaves newName null and takes the same branch as a path with no clash:
            // restoreItem under the original name.
            if (newName == null ? resolver.restoreItem(file) : resolver.restoreItemWithName(file, newName)) {
                // Only successful restores are passed to the media update.
                IceBoxFileUtils.updateMediaDb(path, context);
                restored++;
            } else {
                failed++;
            }
        }
        return new int[]{restored, failed};
    }

    /** The answer for a name clash; 0 when the task was cancelled while waiting. */
    private synchronized int choose(FileItem file) {
        // With apply-to-all set, the dialog is skipped and nothing is published.
        if (answerForAll != 0) {
            return answerForAll;
        }
        answer = 0;
        publishProgress(file);
        try {
            // The loop guards against spurious wakeups. wait() releases the lock so that answer()
            // can enter and set the choice.
            while (answer == 0) {
                wait();
            }
        } catch (InterruptedException e) {
            return 0;
        }
        return answer;
    }

    /**
     * Runs on the UI thread from the dialog callbacks. notifyAll wakes the worker blocked in
     * choose.
     */
    private synchronized void answer(int choice, boolean applyToAll) {
        answer = choice;
        if (applyToAll) {
            answerForAll = choice;
        }
        notifyAll();
    }

    @Override
    protected void onProgressUpdate(FileItem... clash) {
        view.showRestoreDuplicateFilenameWarning(clash[0], this);
    }

    @Override
    public void onReplace(FileItem item, boolean applyToAll) {
        answer(REPLACE, applyToAll);
    }

    @Override
    public void onSkip(FileItem item, boolean applyToAll) {
        answer(SKIP, applyToAll);
    }

    @Override
    public void onRename(FileItem item, boolean applyToAll) {
        answer(RENAME, applyToAll);
    }

    @Override
    protected void onPostExecute(int[] result) {
        view.dismissRestoring();
        // Any failure takes priority over successes. If nothing was restored or failed, for
        // example when every file was skipped, no toast is shown.
        if (result[1] > 0) {
            Toast.makeText(context, R.string.message_restore_files_failed, Toast.LENGTH_LONG).show();
        } else if (result[0] > 0) {
            Toast.makeText(context, R.string.message_restore_files_successful, Toast.LENGTH_LONG).show();
        }
        // Runs in every case, even when nothing changed, so the subclass always reloads.
        showRestoreResult();
    }
}
