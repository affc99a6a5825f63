/*
 * Gives typed access to the details text, icon and message text of the leanback_empty_view layout
 * as final fields. The static factories inflate that layout or attach to a view already inflated
 * from it. Inflating funnels into ViewDataBinding.inflateInternal with
 * R.layout.leanback_empty_view, and binding into ViewDataBinding.bind. Other bindings can also
 * hold an instance of this type when they include the layout, as the overlay binding does.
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
 * Binding for R.layout.leanback_empty_view, shown when a list has no items.
 */
public abstract class LeanbackEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  protected LeanbackEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView details, ImageView icon, TextView message) {
    // The parameters and fields are in alphabetical order (details, icon, message), not in layout
    // order. Subclasses must pass views in this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.details = details;
    this.icon = icon;
    this.message = message;
  }

  @NonNull
  public static LeanbackEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeanbackEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only gives layout parameters and the new view stays
    // unattached.
    return ViewDataBinding.<LeanbackEmptyViewBinding>inflateInternal(inflater, R.layout.leanback_empty_view, root, attachToRoot, component);
  }

  @NonNull
  public static LeanbackEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeanbackEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes apply only when the caller later adds the
    // view.
    return ViewDataBinding.<LeanbackEmptyViewBinding>inflateInternal(inflater, R.layout.leanback_empty_view, null, false, component);
  }

  public static LeanbackEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeanbackEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from leanback_empty_view for the cast to succeed.
    return (LeanbackEmptyViewBinding)bind(component, view, R.layout.leanback_empty_view);
  }
}
