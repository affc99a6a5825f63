/*
 * Holds typed handles to the PIN-key row's icon and key label, plus static factories that create a
 * binding for that layout or attach one to an existing view. Every inflate and bind overload ends
 * in a ViewDataBinding helper called with R.layout.row_keyboard_pin_key. The overloads that take
 * no component pass DataBindingUtil.getDefaultComponent(). The concrete subclass fills both fields
 * from the views it finds in the inflated tree.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.row_keyboard_pin_key, one key of the PIN dialog keyboard.
 */
public abstract class RowKeyboardPinKeyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView key;

  /**
   * Both views are assigned once here and are final, so view holders can keep these references for
   * the binding's lifetime.
   */
  protected RowKeyboardPinKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView key) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.key = key;
  }

  @NonNull
  public static RowKeyboardPinKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowKeyboardPinKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class the helper creates, so the result can be typed
    // without a cast.
    return ViewDataBinding.<RowKeyboardPinKeyBinding>inflateInternal(inflater, R.layout.row_keyboard_pin_key, root, attachToRoot, component);
  }

  @NonNull
  public static RowKeyboardPinKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowKeyboardPinKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the view is created detached and without parent layout parameters.
    return ViewDataBinding.<RowKeyboardPinKeyBinding>inflateInternal(inflater, R.layout.row_keyboard_pin_key, null, false, component);
  }

  public static RowKeyboardPinKeyBinding bind(@NonNull View view) {
    // For a view that is already inflated, for example one recycled in a list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowKeyboardPinKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (RowKeyboardPinKeyBinding)bind(component, view, R.layout.row_keyboard_pin_key);
  }
}
