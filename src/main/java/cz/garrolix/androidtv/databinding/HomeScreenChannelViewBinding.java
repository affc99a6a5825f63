/*
 * Wraps the home_screen_channel_view layout, with a FrameLayout container and a logo ImageView,
 * and offers static helpers to inflate it or bind an existing root of it. Inflation ends in
 * ViewDataBinding.inflateInternal and binding in the base bind method, both keyed by
 * R.layout.home_screen_channel_view. DataBindingUtil.getDefaultComponent() is supplied where no
 * component is given.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class HomeScreenChannelViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView logo;

  /**
   * Stores the container and logo views that a subclass has found.
   */
  protected HomeScreenChannelViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.logo = logo;
  }

  @NonNull
  public static HomeScreenChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeScreenChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeScreenChannelViewBinding>inflateInternal(inflater, R.layout.home_screen_channel_view, root, attachToRoot, component);
  }

  @NonNull
  public static HomeScreenChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeScreenChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<HomeScreenChannelViewBinding>inflateInternal(inflater, R.layout.home_screen_channel_view, null, false, component);
  }

  public static HomeScreenChannelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeScreenChannelViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a home_screen_channel_view inflation for this cast to hold.
    return (HomeScreenChannelViewBinding)bind(component, view, R.layout.home_screen_channel_view);
  }
}
