package com.samsung.android.utilityapp.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.samsung.icebox.R;
import com.samsung.android.utilityapp.common.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The permissions notice that Home's start shows when the device's country code is China. */
@RunWith(RobolectricTestRunner.class)
public class NoticePermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    /** As Home's start does: ask whether the notice is due, and show it. */
    private NoticePermissionActivity openNoticeAsHome() {
        ShadowSystemProperties.override("ro.csc.country_code", "CHINA");
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, pkg));
        PermissionUtils.showNoticePermissionActivity(app, pkg);
        Intent intent = shadowOf(app).getNextStartedActivity();
        NoticePermissionActivity notice = Robolectric.buildActivity(NoticePermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return notice;
    }

    @Test
    public void noticeShowsTheRowsAndContinueRecordsTheChoiceAndOpensHome() {
        NoticePermissionActivity notice = openNoticeAsHome();
        assertEquals("File Trash needs these permissions",
                ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.storage).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.usage_data).getVisibility());

        notice.findViewById(R.id.continue_button).performClick();
        assertTrue(notice.isFinishing());
        assertFalse(PermissionUtils.shouldShowNoticePermission(app, pkg));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.samsung.icebox.app.presentation.home.HomeActivity", home.getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndTheNoticeStaysDue() {
        NoticePermissionActivity notice = openNoticeAsHome();
        notice.findViewById(R.id.cancel_button).performClick();
        assertTrue(notice.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, pkg));
    }

    @Test
    public void noticeIsDueOnlyInChinaAndUntilItIsAnsweredPerApp() {
        ShadowSystemProperties.override("ro.csc.country_code", "KOREA");
        assertFalse(PermissionUtils.shouldShowNoticePermission(app, pkg));
        ShadowSystemProperties.override("ro.csc.country_code", "china");
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, pkg));
        PermissionUtils.setNoticePermissionNeeded(app, pkg, false);
        assertFalse(PermissionUtils.shouldShowNoticePermission(app, pkg));
        // another app keeps its own answer
        assertTrue(PermissionUtils.shouldShowNoticePermission(app, "com.samsung.android.appbooster"));
    }
}
