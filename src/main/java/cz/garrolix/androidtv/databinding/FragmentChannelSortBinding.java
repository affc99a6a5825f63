/*
 * Exposes the single RecyclerView of the fragment_channel_sort layout as channelGrid. The
 * component-free inflate and bind overloads pass DataBindingUtil.getDefaultComponent() on to the
 * overloads that take one. Those create the binding for R.layout.fragment_channel_sort through
 * ViewDataBinding.inflateInternal or bind.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;

/**
 * Abstract: a subclass provides the mapped RecyclerView, and callers use channelGrid.
 */
public abstract class FragmentChannelSortBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelGrid;

  protected FragmentChannelSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelGrid = channelGrid;
  }

  @NonNull
  public static FragmentChannelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component held by DataBindingUtil and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelSortBinding>inflateInternal(inflater, R.layout.fragment_channel_sort, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree has no parent.
    return ViewDataBinding.<FragmentChannelSortBinding>inflateInternal(inflater, R.layout.fragment_channel_sort, null, false, component);
  }

  @NonNull
  public static FragmentChannelSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_channel_sort for this cast, since bind picks the binding
    // class by that layout id.
    return (FragmentChannelSortBinding)bind(component, view, R.layout.fragment_channel_sort);
  }
}
