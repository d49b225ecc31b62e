/*
 * Holds typed references to the deleted-files list layout's views: an empty-state layout with its
 * message text, a progress bar and a recycler view. DeletedFilesListBindingImpl finds these views
 * and hands them to the constructor, which stores each one in a final public field.
 */
package com.android.samsung.icebox.databinding;

import android.view.View;

public abstract class DeletedFilesListBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.LinearLayout emptyLayout;

  public final android.widget.TextView emptyMessageText;

  public final android.widget.ProgressBar progressBar;

  public final androidx.recyclerview.widget.SeslRecyclerView recyclerView;

  protected DeletedFilesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout emptyLayout, android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.SeslRecyclerView recyclerView, android.widget.TextView emptyMessageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.emptyMessageText = emptyMessageText;
  }
}
