/*
 * Gives typed access to the text view of the PIN-input row and creates bindings for that layout.
 * Every inflate and bind overload delegates to a ViewDataBinding helper with
 * R.layout.row_pin_input. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the text view it finds
 * during mapping.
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
 * Binding for R.layout.row_pin_input, one entered PIN digit.
 */
public abstract class RowPinInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * The text view is fixed here and never replaced, so holders can keep the reference.
   */
  protected RowPinInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static RowPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the helper return the matching binding subclass.
    return ViewDataBinding.<RowPinInputBinding>inflateInternal(inflater, R.layout.row_pin_input, root, attachToRoot, component);
  }

  @NonNull
  public static RowPinInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view starts detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false creates a standalone view tree.
    return ViewDataBinding.<RowPinInputBinding>inflateInternal(inflater, R.layout.row_pin_input, null, false, component);
  }

  public static RowPinInputBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPinInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout.
    return (RowPinInputBinding)bind(component, view, R.layout.row_pin_input);
  }
}
