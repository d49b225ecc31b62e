/*
 * Tests HomePresenterImpl's rules through a HomeView built as a dynamic proxy. The proxy records
 * every call as its method name plus its arguments, and rewrites a list argument as the titles of
 * its files. Tests clear the record, drive the presenter, wait for queries to finish, and then
 * check which calls arrived or count them by prefix. Among the rules checked: redraws happen only
 * on change, the recent list is capped at four, tips depend on the SDK level, and the auto-delete
 * job depends on settings.
 */
package com.android.samsung.icebox.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.FileProviderContract;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The presenter's rules, heard through a view that records what it is told. */
public class HomePresenterRulesTest extends HomeTestBase {
    /**
     * Synchronized, and count copies it before streaming, so reading it does not race with calls
     * still being recorded.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    private HomePresenterImpl presenter;

    @Before
    @SuppressWarnings("unchecked")
    public void present() {
        presenter = new HomePresenterImpl(app, (HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(),
                new Class<?>[]{HomeView.class}, (proxy, method, args) -> {
                    // With no arguments only the name is kept; a list becomes its titles, and
                    // other arguments use Arrays.toString, so summary calls read like "[5, 1]".
                    told.add(method.getName() + (args == null ? "" : args[0] instanceof List
                            ? titles((List<FileItem>) args[0]).toString() : Arrays.toString(args)));
                    return null;
                }));
    }

    private long count(String call) {
        return new ArrayList<>(told).stream().filter(c -> c.startsWith(call)).count();
    }

    private void startAndWait() {
        told.clear();
        presenter.start();
        drainQueries();
    }

    @Test
    public void summariesAreRedrawnOnlyWhenTheyChange() {
        trash("/data/media/0/DCIM/a.jpg", "primary", 1, 5, 1000);
        startAndWait();
        assertTrue(told.contains("showInternalStorageSummary[5, 1]"));

        startAndWait();
        // A second start with unchanged files draws no summary.
        assertEquals(0, count("showInternalStorageSummary"));

        trash("/data/media/0/DCIM/b.jpg", "primary", 1, 5, 2000);
        startAndWait();
        // One more 5-byte file changes the summary to 10 bytes over 2 files.
        assertTrue(told.contains("showInternalStorageSummary[10, 2]"));
    }

    @Test
    public void aNewFileGoesFirstAndTheOldestOfFourIsDropped() {
        for (int i = 1; i <= 5; i++) trash("/data/media/0/DCIM/" + i + ".jpg", "primary", 1, 1, i * 1000);
        FileItem newest = load(done -> api.getRecentDeletedFiles(app, done)).get(0);
        // 5.jpg is kept as newest but removed from the provider, so start shows only 4 down to 1.
        app.getContentResolver().delete(FileProviderContract.FilesContract.uri, "display_name=?", new String[]{"5.jpg"});
        startAndWait();
        assertTrue(told.contains("showRecentDeletedFiles[4.jpg, 3.jpg, 2.jpg, 1.jpg]"));

        told.clear();
        // The new file is put first and the oldest of the four, 1.jpg, is dropped; passing the
        // same file again redraws nothing.
        presenter.onNewDeletedFile(newest);
        assertTrue(told.contains("showRecentDeletedFiles[5.jpg, 4.jpg, 3.jpg, 2.jpg]"));

        told.clear();
        presenter.onNewDeletedFile(newest);
        assertEquals(0, count("showRecentDeletedFiles"));
    }

    @Test
    public void beforeAndroid12TheBackUpTipShowsUntilDismissed() {
        int sdk = Build.VERSION.SDK_INT;
        // At SDK 30 only the can't-back-up tip shows, not the end-of-service tip; once dismissed
        // it is not shown again. The finally block restores SDK_INT for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            presenter.showCanNotBackUpTipIfNeeded();
            presenter.showEndOfServiceTipIfNeeded();
            assertEquals(Collections.singletonList("showCanNotBackUpTip"), told);

            presenter.dismissCanNotBackUpTip();
            presenter.showCanNotBackUpTipIfNeeded();
            assertEquals(1, count("showCanNotBackUpTip"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void initializeSchedulesTheAutoDeleteJobUnlessAutoDeleteAndTheWarningAreOff() {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        presenter.initialize();
        // Initialize schedules job 1 by default; with auto_delete and warning_trash_size both
        // "-1", a later initialize leaves no job 1 pending.
        assertNotNull(jobs.getPendingJob(1));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("auto_delete", "-1").putString("warning_trash_size", "-1").commit();
        presenter.initialize();
        assertNull(jobs.getPendingJob(1));
    }
}
