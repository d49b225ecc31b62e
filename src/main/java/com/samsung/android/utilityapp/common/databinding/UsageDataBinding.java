package com.samsung.android.utilityapp.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Four final text views. The constructor takes them in alphabetical order, and subclasses must
 * pass them in that order.
 */
public abstract class UsageDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView required;

  @NonNull
  public final TextView specialRequired;

  @NonNull
  public final TextView storage;

  @NonNull
  public final TextView usageData;

  protected UsageDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView required, TextView specialRequired, TextView storage, TextView usageData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.required = required;
    this.specialRequired = specialRequired;
    this.storage = storage;
    this.usageData = usageData;
  }
}
