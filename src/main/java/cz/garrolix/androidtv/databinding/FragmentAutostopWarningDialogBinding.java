/*
 * Declares the view fields of the autostop warning dialog and the static ways to get a binding for
 * R.layout.fragment_autostop_warning_dialog. Inflate overloads without a component forward to
 * DataBindingUtil's default component and end in inflateInternal. One path takes a parent and an
 * attach flag, and the other inflates unattached. The bind pair wraps a view that is already
 * inflated. The protected constructor is called by the Impl subclass, which passes the three
 * TextViews in the order of the fields.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.fragment_autostop_warning_dialog: title, countdown message and the
 * press-any-key hint.
 */
public abstract class FragmentAutostopWarningDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView autostopWarningDialogKeyToContinue;

  @NonNull
  public final TextView autostopWarningDialogTitle;

  @NonNull
  public final TextView warningMessage;

  protected FragmentAutostopWarningDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView autostopWarningDialogKeyToContinue, TextView autostopWarningDialogTitle,
      TextView warningMessage) {
    // _localFieldCount is handed to the parent to size its tracking of observed fields; the Impl
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.autostopWarningDialogKeyToContinue = autostopWarningDialogKeyToContinue;
    this.autostopWarningDialogTitle = autostopWarningDialogTitle;
    this.warningMessage = warningMessage;
  }

  @NonNull
  public static FragmentAutostopWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutostopWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root when attachToRoot is true; otherwise root is used only for
    // layout parameters.
    return ViewDataBinding.<FragmentAutostopWarningDialogBinding>inflateInternal(inflater, R.layout.fragment_autostop_warning_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAutostopWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutostopWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the returned root view is detached.
    return ViewDataBinding.<FragmentAutostopWarningDialogBinding>inflateInternal(inflater, R.layout.fragment_autostop_warning_dialog, null, false, component);
  }

  public static FragmentAutostopWarningDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutostopWarningDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from this layout and casts the result to this type.
    return (FragmentAutostopWarningDialogBinding)bind(component, view, R.layout.fragment_autostop_warning_dialog);
  }
}
