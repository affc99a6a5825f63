/*
 * Holds typed references to the seven id-carrying views of the fragment_set_pin_dialog layout:
 * title and description texts, a RecyclerView for the input, a keyboard container and two
 * RectangleButtonView buttons. Static inflate overloads create the layout and bind wraps a view
 * already inflated from it. The overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated variants, which pass R.layout.fragment_set_pin_dialog to
 * ViewDataBinding; a subclass fills each field once through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;

public abstract class FragmentSetPinDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final RectangleButtonView forgottenPin;

  /**
   * The input list is a RecyclerView, so whatever it shows comes from an adapter set by its user.
   */
  @NonNull
  public final RecyclerView inputList;

  /**
   * A FrameLayout meant to host the keyboard view added at run time.
   */
  @NonNull
  public final FrameLayout pinKeyboardContainer;

  @NonNull
  public final RectangleButtonView setPinButton;

  @NonNull
  public final TextView title;

  /**
   * The seven views are taken in alphabetical order of field name, so a subclass must cast its
   * mapped slots in this order, not in layout order.
   */
  protected FragmentSetPinDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, TextView description, RectangleButtonView forgottenPin,
      RecyclerView inputList, FrameLayout pinKeyboardContainer, RectangleButtonView setPinButton,
      TextView title) {
    // _localFieldCount is forwarded untouched to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.description = description;
    this.forgottenPin = forgottenPin;
    this.inputList = inputList;
    this.pinKeyboardContainer = pinKeyboardContainer;
    this.setPinButton = setPinButton;
    this.title = title;
  }

  @NonNull
  public static FragmentSetPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added to root; a non-null root also
    // supplies layout parameters when not attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetPinDialogBinding>inflateInternal(inflater, R.layout.fragment_set_pin_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root without parent layout parameters.
    return ViewDataBinding.<FragmentSetPinDialogBinding>inflateInternal(inflater, R.layout.fragment_set_pin_dialog, null, false, component);
  }

  public static FragmentSetPinDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPinDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_set_pin_dialog; the cast narrows
    // the library's generic result.
    return (FragmentSetPinDialogBinding)bind(component, view, R.layout.fragment_set_pin_dialog);
  }
}
