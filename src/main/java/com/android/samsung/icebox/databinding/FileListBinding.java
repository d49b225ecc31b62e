/*
 * Holds typed references to the file list screen's views. These are an app bar with its collapsing
 * toolbar and toolbar, a selection menu layout, a select-all check box, texts for selecting,
 * restoring and deleting, and a tab layout beside a custom view pager. The constructor only
 * assigns each argument to its matching final field, and FileListBindingImpl supplies the views
 * from its bindings array.
 */
package com.android.samsung.icebox.databinding;

import android.view.View;

public abstract class FileListBinding extends androidx.databinding.ViewDataBinding {
  public final com.google.android.material.appbar.AppBarLayout appBar;

  public final android.widget.CheckBox selectAllCheckBox;

  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  public final android.widget.TextView deleteFilesText;

  public final android.widget.TextView restoreFilesText;

  public final android.widget.LinearLayout selectionMenuLayout;

  public final android.widget.TextView selectItemsText;

  public final com.google.android.material.tabs.TabLayout tabLayout;

  public final com.android.samsung.icebox.app.presentation.file_list.category2.CustomViewPager viewPager;

  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Parameters come in a different order from the field declarations. The subclass passes the
   * views by position, so any reordering here must be matched in its super call, or views are
   * stored in the wrong fields or fail their casts.
   */
  protected FileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.CheckBox selectAllCheckBox,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      android.widget.LinearLayout selectionMenuLayout, com.google.android.material.tabs.TabLayout tabLayout,
      androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView deleteFilesText,
      android.widget.TextView restoreFilesText, android.widget.TextView selectItemsText,
      com.android.samsung.icebox.app.presentation.file_list.category2.CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.selectAllCheckBox = selectAllCheckBox;
    this.collapsingToolbar = collapsingToolbar;
    this.selectionMenuLayout = selectionMenuLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.deleteFilesText = deleteFilesText;
    this.restoreFilesText = restoreFilesText;
    this.selectItemsText = selectItemsText;
    this.viewPager = viewPager;
  }
}
