/*
 * Gives typed access to three views of the item_track layout: the LinearLayout root as background,
 * plus an icon and a text view. The static factories inflate item_track or attach to a view
 * already inflated from it. The inflate overloads funnel into ViewDataBinding.inflateInternal with
 * R.layout.item_track, and the bind overloads into ViewDataBinding.bind. The library chooses the
 * concrete subclass from that layout id.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.item_track, one selectable audio or subtitle track.
 */
public abstract class ItemTrackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  protected ItemTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout background, ImageView icon, TextView text) {
    // All three view fields are final and set only here, after the superclass has stored the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so ordinary callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<ItemTrackBinding>inflateInternal(inflater, R.layout.item_track, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. The root's layout_ attributes therefore take effect only once the
    // caller adds the view to a container.
    return ViewDataBinding.<ItemTrackBinding>inflateInternal(inflater, R.layout.item_track, null, false, component);
  }

  public static ItemTrackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTrackBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from item_track, since the library resolves the binding type
    // from that layout id.
    return (ItemTrackBinding)bind(component, view, R.layout.item_track);
  }
}
