/*
 * Gives typed access to the icon and text views of the item_pin layout through two final fields.
 * The static factories either inflate that layout or attach to a view already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.item_pin, and both
 * bind overloads end in ViewDataBinding.bind. The library therefore picks the concrete subclass
 * from the layout id, and callers only see this abstract type.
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
 * Binding for R.layout.item_pin, one key of the PIN keyboard.
 */
public abstract class ItemPinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final TextView pinText;

  protected ItemPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pinIcon, TextView pinText) {
    // The superclass keeps the root view and the local field count. The view fields are set once
    // after it returns and are final, so they cannot be reassigned later.
    super(_bindingComponent, _root, _localFieldCount);
    this.pinIcon = pinIcon;
    this.pinText = pinText;
  }

  @NonNull
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers without a custom component do not need the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned root view is
    // not yet a child of it.
    return ViewDataBinding.<ItemPinBinding>inflateInternal(inflater, R.layout.item_pin, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes on the layout's root have nothing to
    // apply to until the caller adds the view to a container.
    return ViewDataBinding.<ItemPinBinding>inflateInternal(inflater, R.layout.item_pin, null, false, component);
  }

  public static ItemPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_pin. The cast relies on the library returning the
    // binding class registered for that layout id.
    return (ItemPinBinding)bind(component, view, R.layout.item_pin);
  }
}
