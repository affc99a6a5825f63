/*
 * Creates or attaches a binding for the marketing-message row layout. It declares no child view
 * fields, so callers reach the layout only through the root view of the returned binding. Every
 * factory passes R.layout.row_marketing_message to a ViewDataBinding helper. The overloads without
 * a component fall back to DataBindingUtil.getDefaultComponent().
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.row_marketing_message.
 */
public abstract class RowMarketingMessageBinding extends ViewDataBinding {
  /**
   * Only the root exists, so nothing beyond the base class state is stored.
   */
  protected RowMarketingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowMarketingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMarketingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding subclass the helper builds.
    return ViewDataBinding.<RowMarketingMessageBinding>inflateInternal(inflater, R.layout.row_marketing_message, root, attachToRoot, component);
  }

  @NonNull
  public static RowMarketingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMarketingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching leaves the view detached.
    return ViewDataBinding.<RowMarketingMessageBinding>inflateInternal(inflater, R.layout.row_marketing_message, null, false, component);
  }

  public static RowMarketingMessageBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMarketingMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view belongs to this layout.
    return (RowMarketingMessageBinding)bind(component, view, R.layout.row_marketing_message);
  }
}
