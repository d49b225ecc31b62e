/*
 * Abstract binding for a confirmation dialog layout holding its title, content area, button row
 * and cancel and continue buttons. The constructor hands the component, root and observable-field
 * count to ViewDataBinding, then stores the views a subclass passes in.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView title;

  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttons, Button cancelButton, RelativeLayout content, Button continueButton,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.content = content;
    this.continueButton = continueButton;
    this.title = title;
  }
}
