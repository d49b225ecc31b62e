/*
 * Shows an About screen with the app's installed version name and two buttons: one opens the
 * system app-details settings page for this package, the other shows a dialog with the open-source
 * license text. onCreate inflates the layout and then initViews wires up the toolbar, the button
 * listeners and the version text. Both button clicks go through the single onClick handler, which
 * tells them apart by view id, and the toolbar's up arrow goes back through onBackPressed.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.samsung.icebox.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.utilityapp.common.DebugLog;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * LifeCycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initViews runs, since each findViewById there looks
        // up views in this layout.
        setContentView(R.layout.app_bar_activity_about);

        initViews();
    }

    /**
     * Views
     */

    private void initViews() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout collapsingToolBar = findViewById(R.id.collapsing_tool_bar);
        if (collapsingToolBar != null) {
            // The title is set on the collapsing layout here and again on the action bar below, so
            // it shows whichever of the two bars is present.
            collapsingToolBar.setTitle(getString(R.string.about_title));
        }

        final TextView appVersion = findViewById(R.id.icebox_app_version);
        final Button settingsView = findViewById(R.id.app_info);
        final Button openSourceView = findViewById(R.id.btn_open_source);
        // Both buttons share this activity as listener, so adding a button means adding its id to
        // onClick.
        settingsView.setOnClickListener(this);
        openSourceView.setOnClickListener(this);

        try {
            // Flags of 0 request only basic package info, which includes versionName; if the
            // lookup fails, the version text keeps its layout default.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersion.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (toolbar != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Turns on the up arrow, whose clicks arrive in onOptionsItemSelected as
                // android.R.id.home.
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(R.string.about_title);
            }
        }
    }

    private void openAppSettings() {
        String packageName = this.getApplicationContext().getPackageName();
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // NEW_TASK combined with CLEAR_TASK starts the settings screen in a task whose
            // existing activities are cleared first.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The package scheme URI tells the settings screen which app's details to show.
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException e) { // App details screen could not be opened; log the package name.
            DebugLog.error("Icebox", " Exception. Show app info. Package=" + packageName);
        }
    }

    private void showLicenseDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.open_source_licenses);
        builder.setMessage(R.string.apache_license);
        // Cancelling the dialog is enough to close it; the close button performs no other action.
        builder.setPositiveButton(R.string.close, (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Interface
     */

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_info) {
            openAppSettings();
        } else if (id == R.id.btn_open_source) {
            this.showLicenseDialog(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
