/*
 * Holds typed references to four views of the PIN dialog layout and offers static factories that
 * either inflate that layout or attach to a view that is already inflated. Every factory ends in a
 * library call keyed by R.layout.fragment_pin_dialog. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated ones. The library creates the
 * concrete object, and it is cast back to this type.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentPinDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Each view is stored exactly once; the fields are final, so the references cannot change for
   * the life of the binding.
   */
  protected FragmentPinDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout buttonsContainer, ConstraintLayout content, TextView description,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.content = content;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static FragmentPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root is used only for
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPinDialogBinding>inflateInternal(inflater, R.layout.fragment_pin_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root element's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<FragmentPinDialogBinding>inflateInternal(inflater, R.layout.fragment_pin_dialog, null, false, component);
  }

  public static FragmentPinDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_pin_dialog layout; the library's general result is cast
    // to this type.
    return (FragmentPinDialogBinding)bind(component, view, R.layout.fragment_pin_dialog);
  }
}
