/*
 * Holds the two TextViews of home_screen_channel_row_header, firstItem and secondItem, plus static
 * helpers that inflate that layout or bind an existing root of it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated forms. Those forms call
 * ViewDataBinding.inflateInternal or bind with R.layout.home_screen_channel_row_header.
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

public abstract class HomeScreenChannelRowHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstItem;

  @NonNull
  public final TextView secondItem;

  /**
   * Only assigns the two views given by a subclass.
   */
  protected HomeScreenChannelRowHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstItem, TextView secondItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @NonNull
  public static HomeScreenChannelRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the header is added to root right away or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeScreenChannelRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeScreenChannelRowHeaderBinding>inflateInternal(inflater, R.layout.home_screen_channel_row_header, root, attachToRoot, component);
  }

  @NonNull
  public static HomeScreenChannelRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeScreenChannelRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the header comes back detached.
    return ViewDataBinding.<HomeScreenChannelRowHeaderBinding>inflateInternal(inflater, R.layout.home_screen_channel_row_header, null, false, component);
  }

  public static HomeScreenChannelRowHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeScreenChannelRowHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from home_screen_channel_row_header, since the lookup is
    // keyed by that layout.
    return (HomeScreenChannelRowHeaderBinding)bind(component, view, R.layout.home_screen_channel_row_header);
  }
}
