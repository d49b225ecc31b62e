/*
 * Shows an about screen for the package named by the "packageName" extra, which start() attaches.
 * onCreate reads that extra, shows the package's version, and wires the version text and
 * permission button depending on which package it is. On two packages, quick taps on the version
 * advance clickCount and lastClickTime toward storing a boolean in the default shared preferences.
 * The options menu opens the system app-details screen for the same package, and the permission
 * button launches PermissionsActivity with a permission label chosen by package.
 */
package com.samsung.android.utilityapp.common.aboutpage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.LayoutIds;
import com.samsung.android.utilityapp.common.MenuIds;
import com.samsung.android.utilityapp.common.StringIds;
import com.samsung.android.utilityapp.common.ViewIds;
import com.samsung.android.utilityapp.common.databinding.AboutAppBinding;

public class AboutActivity extends AppCompatActivity {
    private AboutAppBinding binding;
    /**
     * Starts empty and is replaced in onCreate by the "packageName" extra; every package
     * comparison and the app-details URI use it.
     */
    private String packageName = "";
    /**
     * clickCount and lastClickTime belong to this instance and are not saved, so a tap streak
     * starts over if the activity is recreated.
     */
    private int clickCount;
    private long lastClickTime;

    private void onPermissionsClick(View v) {
        openPermissions(this.packageName);
    }

    private void onLicensesClick(View v) {
        showLicenses(this);
    }

    private void openPermissions(String packageName) {
        try {
            // The class is resolved by name at run time, so if it is missing that shows up as
            // ClassNotFoundException in the catch below.
            Class cls = Class.forName("com.samsung.android.utilityapp.common.aboutpage.PermissionsActivity");
            Intent i = new Intent(this, cls);
            String permissionName = "usage data access";
            // Only icebox maps to "storage". Since the button is shown only for icebox and
            // appbooster, appbooster gets "usage data access".
            if ("com.android.samsung.icebox".equals(packageName)) {
                permissionName = "storage";
            }
            i.putExtra("permission", permissionName);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException | IllegalStateException | ClassNotFoundException e) {
            DebugLog.error("GalaxyLabs", "onPermissionsClicked failed e=" + e.getMessage());
        }
    }

    private void showLicenses(Context context) {
        new AlertDialog.Builder(context).setTitle(StringIds.open_source_licenses).setMessage(StringIds.apache_license).setPositiveButton(StringIds.close, (dialog, id) -> {dialog.cancel();}).show();
    }

    private void openAppInfo() {
        try {
            Intent appIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appIntent.setData(Uri.parse("package:" + packageName));
            startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            DebugLog.error("GalaxyLabs", "Exception. Show app info. Package=" + packageName);
        }
    }

    /**
     * Entry point for callers: it stores the package under "packageName", the key onCreate reads.
     * FLAG_ACTIVITY_NEW_TASK lets the call come from a Context that is not an Activity.
     */
    public static void start(Context context, String packageName) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("packageName", packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Repeated quick taps on the version text enable a hidden menu preference.
    private void onSecretMenuTap(final View v) {
        // statsd uses pref_key_history and every other package uses pref_key_clean_database; once
        // the chosen key is true, taps are ignored.
        String key = "pref_key_clean_database";
        if ("com.samsung.android.statsd".equals(packageName)) {
            key = "pref_key_history";
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false)) {
            return;
        }
        long currentClickTime = System.currentTimeMillis();
        // A tap within 1000 ms of the previous one extends the streak, and any other tap resets it
        // to 0. The first tap always resets, because lastClickTime starts at 0.
        if (currentClickTime - this.lastClickTime < 1000) {
            this.clickCount++;
        } else {
            this.clickCount = 0;
        }
        this.lastClickTime = currentClickTime;
        // Trace of seven quick taps: the count goes 0, 1, 2, 3, 4, 5, 6. Taps five and six show
        // "-2" and "-1", and the seventh (count 6) shows the long toast and stores true.
        if (this.clickCount > 3) {
            String menuName = "Clean Database";
            if ("com.samsung.android.statsd".equals(packageName)) {
                menuName = "History Menu";
            }
            if (this.clickCount < 6) {
                Toast.makeText(this, menuName + " will be enabled -" + (6 - this.clickCount), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, menuName + " will be enabled", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean(key, true);
            // apply() writes to disk in the background, but the next tap's read already sees true
            // and returns early.
            editor.apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.packageName = extras.getString("packageName");
            DebugLog.info("GalaxyLabs", " AboutActivity packageName = " + this.packageName);
        }
        this.binding = (AboutAppBinding) DataBindingUtil.setContentView(this, LayoutIds.activity_about);
        setSupportActionBar(this.binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // If the package is not found, the exception is only printed and the version text keeps
        // what the layout gave it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.packageName, 0);
            this.binding.tvAppVersion.setText(String.format(getString(StringIds.version_text), pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only statsd and mediaguardian get the tap listener, while the licenses button below is
        // wired for every package.
        if ("com.samsung.android.statsd".equals(this.packageName) || "com.samsung.android.mediaguardian".equals(this.packageName)) {
            this.binding.tvAppVersion.setOnClickListener(v -> onSecretMenuTap(v));
        }
        if ("com.android.samsung.icebox".equals(this.packageName) || "com.samsung.android.appbooster".equals(this.packageName)) {
            this.binding.btnPermission.setVisibility(View.VISIBLE);
            this.binding.btnPermission.setOnClickListener(v -> onPermissionsClick(v));
        }
        this.binding.btnOpenSource.setOnClickListener(v -> onLicensesClick(v));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) item closes the screen through back. about_menu_info comes from
        // menu_about, and anything else goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == ViewIds.about_menu_info) {
            openAppInfo();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
