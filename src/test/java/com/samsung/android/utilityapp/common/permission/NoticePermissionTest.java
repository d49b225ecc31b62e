/*
 * Drives the permission notice through Robolectric. A helper sets the country code property,
 * launches Home from the shared test base and follows the intent Home starts into a built
 * NoticePermissionActivity. The tests then press Continue or Cancel and check two things: which
 * activity is started next, and what PermissionUtils.shouldShowNoticePermission reports for this
 * package afterwards. A third test calls PermissionUtils directly to show that the notice depends
 * on the country code and on an answer kept per package.
 */
package com.samsung.android.utilityapp.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.home.HomeTestBase;
import com.samsung.android.utilityapp.common.PermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemProperties;

/** The permissions notice that Home's start shows when the device's country code is China. */
public class NoticePermissionTest extends HomeTestBase {
    /**
     * The package whose notice answer is read and written; the last test checks that a different
     * package keeps its own answer.
     */
    private final String pkg = "com.android.samsung.icebox";

    /** Opens the app as the launcher does: Home shows the notice, closes, and its onCreate goes on. */
    private NoticePermissionActivity openNoticeAsHome() throws Exception {
        // The override must come before launch(), because Home decides at start whether the notice
        // is due.
        ShadowSystemProperties.override("ro.csc.country_code", "CHINA");
        Activity home = launch();
        // Home finishes itself to hand over to the notice, yet its list view exists, so its
        // onCreate did not stop early.
        assertTrue(home.isFinishing());
        assertNotNull(home.findViewById(R.id.rv_deleted_files));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticePermissionActivity.class.getName(), intent.getComponent().getClassName());
        NoticePermissionActivity notice = Robolectric.buildActivity(NoticePermissionActivity.class, intent).setup().get();
        // Drains queued main-looper work so that anything the notice posted during setup has run
        // before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return notice;
    }

    @Test
    public void noticeShowsTheRowsAndContinueRecordsTheChoiceAndOpensHome() throws Exception {
        NoticePermissionActivity notice = openNoticeAsHome();
        assertEquals("File Trash needs these permissions",
                ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.storage).getVisibility());
        // Only the storage row is listed for this app; the usage-data row stays hidden.
        assertEquals(View.GONE, notice.findViewById(R.id.usage_data).getVisibility());

        notice.findViewById(R.id.continue_button).performClick();
        assertTrue(notice.isFinishing());
        // Continue stores the answer for this package, so the notice is no longer due on a later
        // start.
        assertFalse(PermissionUtils.shouldShowNoticePermission(app, pkg));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.samsung.icebox.app.presentation.home.HomeActivity", home.getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndTheNoticeStaysDue() throws Exception {
        NoticePermissionActivity notice = openNoticeAsHome();
        notice.findViewById(R.id.cancel_button).performClick();
        assertTrue(notice.isFinishing());
        // Cancel starts nothing, not even Home, and records no answer.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, pkg));
    }

    @Test
    public void noticeIsDueOnlyInChinaAndUntilItIsAnsweredPerApp() {
        ShadowSystemProperties.override("ro.csc.country_code", "KOREA");
        assertFalse(PermissionUtils.shouldShowNoticePermission(app, pkg));
        // Lower case still counts, so the country check ignores case; KOREA above shows that any
        // other code means no notice.
        ShadowSystemProperties.override("ro.csc.country_code", "china");
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, pkg));
        PermissionUtils.setNoticePermissionNeeded(app, pkg, false);
        assertFalse(PermissionUtils.shouldShowNoticePermission(app, pkg));
        // another app keeps its own answer
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, "com.samsung.android.appbooster"));
    }
}
