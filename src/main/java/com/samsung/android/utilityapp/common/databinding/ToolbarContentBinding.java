/*
 * Abstract binding for a layout made of an app bar, a collapsing toolbar, a toolbar and a
 * RelativeLayout content area, exposed as final fields. The constructor forwards the component,
 * root and observable-field count to ViewDataBinding and stores each view a subclass passes in.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolBar,
      RelativeLayout content, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolBar = collapsingToolBar;
    this.content = content;
    this.toolbar = toolbar;
  }
}
