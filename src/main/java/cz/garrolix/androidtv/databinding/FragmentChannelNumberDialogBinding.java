/*
 * Exposes the single EditText of the fragment_channel_number_dialog layout, and provides the usual
 * static entry points. The component-free overloads pass DataBindingUtil.getDefaultComponent() on.
 * The others call ViewDataBinding.inflateInternal, or bind, with
 * R.layout.fragment_channel_number_dialog.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Abstract: a subclass passes the mapped EditText in, and callers read it through input.
 */
public abstract class FragmentChannelNumberDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  /**
   * The only view handed in is input; _localFieldCount comes from the subclass.
   */
  protected FragmentChannelNumberDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
  }

  @NonNull
  public static FragmentChannelNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelNumberDialogBinding>inflateInternal(inflater, R.layout.fragment_channel_number_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the tree is returned detached.
    return ViewDataBinding.<FragmentChannelNumberDialogBinding>inflateInternal(inflater, R.layout.fragment_channel_number_dialog, null, false, component);
  }

  @NonNull
  public static FragmentChannelNumberDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelNumberDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from fragment_channel_number_dialog, because bind
    // looks up the binding by that layout id.
    return (FragmentChannelNumberDialogBinding)bind(component, view, R.layout.fragment_channel_number_dialog);
  }
}
