/*
 * Binding for the item_track_empty layout. It exposes no view fields, so it only carries the root.
 * The static factories inflate item_track_empty or attach to an existing view from it. The inflate
 * overloads delegate to ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads to ViewDataBinding.bind, which casts the result to this type.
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
 * Binding for R.layout.item_track_empty, an empty cell of the track grid.
 */
public abstract class ItemTrackEmptyBinding extends ViewDataBinding {
  protected ItemTrackEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the root view and the local field count are passed on; there are no view fields to
    // assign.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemTrackEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves the new view unattached, using root only for layout parameters.
    return ViewDataBinding.<ItemTrackEmptyBinding>inflateInternal(inflater, R.layout.item_track_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrackEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes wait until the view is placed in a container.
    return ViewDataBinding.<ItemTrackEmptyBinding>inflateInternal(inflater, R.layout.item_track_empty, null, false, component);
  }

  public static ItemTrackEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTrackEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from item_track_empty for the cast to hold.
    return (ItemTrackEmptyBinding)bind(component, view, R.layout.item_track_empty);
  }
}
