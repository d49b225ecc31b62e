/*
 * Abstract binding for the about-app screen that holds final references to its views: app bar,
 * collapsing toolbar, toolbar, three spacer views, the app name and version labels, and the
 * permission and open-source button labels. A concrete subclass supplies each view already cast to
 * its type. The constructor passes the component, root and observable-field count to
 * ViewDataBinding and then stores the views unchanged.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AboutAppBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final View blankBotView;

  @NonNull
  public final View blankMidView;

  @NonNull
  public final View blankTopView;

  @NonNull
  public final TextView btnOpenSource;

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final TextView iceboxAppName;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Views arrive in this order: appBar, the bottom, middle and top spacers, the two button labels,
   * the name label, toolbar, collapsing layout and version label; AboutAppBindingImpl fills them
   * from its bindings array.
   */
  protected AboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar, View blankBotView, View blankMidView,
      View blankTopView, TextView btnOpenSource, TextView btnPermission, TextView iceboxAppName,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout,
      TextView tvAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.blankBotView = blankBotView;
    this.blankMidView = blankMidView;
    this.blankTopView = blankTopView;
    this.btnOpenSource = btnOpenSource;
    this.btnPermission = btnPermission;
    this.iceboxAppName = iceboxAppName;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvAppVersion = tvAppVersion;
  }
}
