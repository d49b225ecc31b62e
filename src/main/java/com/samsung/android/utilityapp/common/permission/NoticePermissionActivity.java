/*
 * Shows a confirmation screen naming the permission an app needs before its home screen opens.
 * onCreate reads the "packageName" extra, maps it to a permission key, puts the app name in the
 * title and hands the key to the embedded permission fragment through its arguments. The result
 * starts as canceled. Tapping continue sets it to OK, clears the notice flag for the package and
 * starts that package's home activity; every click then finishes.
 */
package com.samsung.android.utilityapp.common.permission;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.samsung.android.utilityapp.common.AppUtils;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.LayoutIds;
import com.samsung.android.utilityapp.common.PermissionUtils;
import com.samsung.android.utilityapp.common.StringIds;
import com.samsung.android.utilityapp.common.ViewIds;
import com.samsung.android.utilityapp.common.databinding.ConfirmDialogBinding;

public class NoticePermissionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stays "" when the intent has no extras, and both lookups below return "" for it.
     */
    private String packageName = "";
    private String permissionName = "";

    private ConfirmDialogBinding binding;

    // Home activity class to launch for the given app package
    private String getHomeActivity(String packageName) {
        // Unknown packages give "", which the continue path still passes to
        // startActivityByClassName.
        switch (packageName) {
            case "com.android.samsung.icebox":
                return "com.android.samsung.icebox.app.presentation.home.HomeActivity";
            case "com.samsung.android.appbooster":
                return "com.samsung.android.appbooster.app.presentation.home.HomeActivity";
            default:
                return "";
        }
    }

    // Permission key required by the given app package
    private String getPermissionName(String packageName) {
        switch (packageName) {
            case "com.android.samsung.icebox":
                return "storage";
            case "com.samsung.android.appbooster":
                return "usage data access";
            default:
                return "";
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other view, such as the cancel button, skips this block and finishes with the
        // canceled result set in onCreate.
        if (id == ViewIds.continue_button) {
            setResult(RESULT_OK);
            PermissionUtils.setNoticePermissionNeeded(this, packageName, false);
            AppUtils.startActivityByClassName(this, getHomeActivity(packageName));
        }
        // Runs for every click, so the screen closes after either button.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            packageName = extras.getString("packageName");

            // For example, "com.samsung.android.appbooster" gives "usage data access", one of the
            // two keys PermissionFragment displays.
            permissionName = getPermissionName(packageName);
            DebugLog.info("GalaxyLabs",
                    " NoticePermissionActivity mPermissionName = " + permissionName);

        }

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_notice_permissions);

        final String appName = AppUtils.getAppName(this, packageName);
        String resultStr = String.format(getString(StringIds.chn_permissions_title), appName);
        binding.title.setText(resultStr);

        binding.cancelButton.setOnClickListener(this);
        binding.continueButton.setOnClickListener(this);

        // The fragment comes from the inflated layout. Arguments are set here, before it starts,
        // because it reads the key in onStart.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.permissions);

        Bundle b = new Bundle();
        b.putString("permission", permissionName);
        if (fragment != null) {
            fragment.setArguments(b);
        }
        // This default reaches the caller on back or cancel. Only continue replaces it with
        // RESULT_OK.
        setResult(RESULT_CANCELED);
    }

}
