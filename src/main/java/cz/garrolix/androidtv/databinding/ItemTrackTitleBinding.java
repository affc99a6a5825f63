/*
 * Gives typed access to the single TextView of the item_track_title layout through the title
 * field. The static factories inflate item_track_title or attach to a view already inflated from
 * it. Inflating funnels into ViewDataBinding.inflateInternal with that layout id, and binding
 * funnels into ViewDataBinding.bind. The library supplies the concrete subclass for this layout.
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
 * Binding for R.layout.item_track_title, the title of a track group.
 */
public abstract class ItemTrackTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected ItemTrackTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    // The superclass stores the root first; title is then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static ItemTrackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the new view stays
    // unattached.
    return ViewDataBinding.<ItemTrackTitleBinding>inflateInternal(inflater, R.layout.item_track_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrackTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root attributes apply only when the caller adds the view
    // somewhere.
    return ViewDataBinding.<ItemTrackTitleBinding>inflateInternal(inflater, R.layout.item_track_title, null, false, component);
  }

  public static ItemTrackTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTrackTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from item_track_title, since the cast depends on the layout
    // id.
    return (ItemTrackTitleBinding)bind(component, view, R.layout.item_track_title);
  }
}
