/*
 * Settings host activity. It installs the toolbar as the action bar with an up arrow and places
 * SettingFragment in the content container on first creation. Fragments set the collapsing
 * toolbar's title through setToolbarTitle. The up arrow runs the same path as the back key.
 */
package com.android.samsung.icebox.app.presentation.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.samsung.icebox.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Hosts the settings list. A row that names a fragment (file types, folders) opens it in the same
 * container, through the preference library, and back returns to the list.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Found in onCreate, so a setToolbarTitle call before then would fail on null.
     */
    private CollapsingToolbarLayout collapsingToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        collapsingToolBar = findViewById(R.id.collapsing_tool_bar);
        // Only on a fresh start. After recreation the fragment manager restores its fragments
        // itself, and replacing here would throw away the restored screen and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new SettingFragment())
                    .commit();
        }
    }

    public void setToolbarTitle(String title) {
        collapsingToolBar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
