/*
 * Shows a permissions screen, titling both the action bar and the collapsing toolbar with the
 * permissions string. It forwards the "permission" extra sent by AboutActivity.openPermissions to
 * the fragment found under ViewIds.permissions, as that fragment's "permission" argument.
 */
package com.samsung.android.utilityapp.common.aboutpage;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.LayoutIds;
import com.samsung.android.utilityapp.common.StringIds;
import com.samsung.android.utilityapp.common.ViewIds;
import com.samsung.android.utilityapp.common.databinding.ToolbarContentBinding;

public class PermissionsActivity extends AppCompatActivity {
    private ToolbarContentBinding binding;
    /**
     * Stays "" when the intent has no extras; with extras but no "permission" key,
     * Bundle.getString yields null, which is forwarded unchanged.
     */
    private String permissionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.permissionName = extras.getString("permission");
            DebugLog.info("GalaxyLabs", " PermissionsActivity mPermissionName = " + this.permissionName);
        }
        this.binding = (ToolbarContentBinding) DataBindingUtil.setContentView(this, LayoutIds.activity_permissions);
        setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(StringIds.permissions));
        }
        this.binding.collapsingToolBar.setTitle(getString(StringIds.permissions));
        // The lookup runs after setContentView; if no fragment is registered under
        // ViewIds.permissions, the permission name is not passed on.
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(ViewIds.permissions);
        if (contentFragment != null) {
            Bundle args = new Bundle();
            args.putString("permission", this.permissionName);
            contentFragment.setArguments(args);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As in AboutActivity, the home (up) item closes the screen through back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
