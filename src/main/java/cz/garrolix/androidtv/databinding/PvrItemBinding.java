/*
 * Holds typed references to the text and image views of a PVR card, a plain View for the focus
 * overlay and the nested binding of an included shadow layout. Instances come either from
 * inflating pvr_item or from binding a view already inflated from it. Both paths end in
 * ViewDataBinding with that layout id, and the concrete subclass supplies every part through the
 * protected constructor.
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
 * Binding for R.layout.pvr_item, one recording or recorded series of the PVR screen.
 */
public abstract class PvrItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView episodeCount;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View focusOverlay;

  @NonNull
  public final TextView lastChanceText;

  @NonNull
  public final TextView seasonCount;

  /**
   * This is a binding, not a view; its root view is shadowOverlay.getRoot().
   */
  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final TextView title;

  /**
   * Takes eight parts in alphabetical order of their field names. The subclass must pass them in
   * exactly this order, since four share the TextView type and a mix-up would still compile.
   */
  protected PvrItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backdrop, TextView duration, TextView episodeCount, View focusOverlay,
      TextView lastChanceText, TextView seasonCount, CardShadowOverlayBinding shadowOverlay,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.duration = duration;
    this.episodeCount = episodeCount;
    this.focusOverlay = focusOverlay;
    this.lastChanceText = lastChanceText;
    this.seasonCount = seasonCount;
    this.shadowOverlay = shadowOverlay;
    this.title = title;
  }

  @NonNull
  public static PvrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PvrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PvrItemBinding>inflateInternal(inflater, R.layout.pvr_item, root, attachToRoot, component);
  }

  @NonNull
  public static PvrItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PvrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent, attachToRoot false: the returned root is detached.
    return ViewDataBinding.<PvrItemBinding>inflateInternal(inflater, R.layout.pvr_item, null, false, component);
  }

  public static PvrItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PvrItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from pvr_item.
    return (PvrItemBinding)bind(component, view, R.layout.pvr_item);
  }
}
