/*
 * Exposes the nine views of R.layout.player_channel_list_item as final typed fields: a
 * ShapeableImageView, an ImageView and its FrameLayout, two LinearLayouts, three TextViews and a
 * ProgressBar. The protected constructor fills the fields once, and a concrete subclass calls it
 * after it has located the views. The static inflate overloads build a fresh tree from the layout,
 * and the bind overloads wrap a view already inflated from it. Each overload without a component
 * argument forwards DataBindingUtil's default component to its deprecated counterpart, which calls
 * into ViewDataBinding. The class itself sets no values or listeners on the views.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import cz.garrolix.androidtv.R;

public abstract class PlayerChannelListItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView channelBackground;

  @NonNull
  public final LinearLayout channelListItemContainer;

  @NonNull
  public final LinearLayout channelListTextSectionContainer;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final FrameLayout channelLogoContainer;

  @NonNull
  public final TextView channelPosition;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final TextView eventTitle;

  /**
   * Only stores views a subclass has already found; _localFieldCount goes unchanged to
   * ViewDataBinding, which sizes its per-field observer slots from it. The three LinearLayout and
   * TextView pairs are told apart only by position, so the argument order must match exactly.
   */
  protected PlayerChannelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView channelBackground, LinearLayout channelListItemContainer,
      LinearLayout channelListTextSectionContainer, ImageView channelLogo,
      FrameLayout channelLogoContainer, TextView channelPosition, TextView channelTitle,
      ProgressBar eventProgress, TextView eventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelBackground = channelBackground;
    this.channelListItemContainer = channelListItemContainer;
    this.channelListTextSectionContainer = channelListTextSectionContainer;
    this.channelLogo = channelLogo;
    this.channelLogoContainer = channelLogoContainer;
    this.channelPosition = channelPosition;
    this.channelTitle = channelTitle;
    this.eventProgress = eventProgress;
    this.eventTitle = eventTitle;
  }

  @NonNull
  public static PlayerChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component and otherwise behaves exactly like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when it is non-null and attachToRoot is false, root only lends layout
    // parameters and the returned tree stays detached.
    return ViewDataBinding.<PlayerChannelListItemBinding>inflateInternal(inflater, R.layout.player_channel_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root gets no container layout
    // parameters and is returned unattached.
    return ViewDataBinding.<PlayerChannelListItemBinding>inflateInternal(inflater, R.layout.player_channel_list_item, null, false, component);
  }

  public static PlayerChannelListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerChannelListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by this layout id and casts it, so the view must come from
    // player_channel_list_item for the cast to hold.
    return (PlayerChannelListItemBinding)bind(component, view, R.layout.player_channel_list_item);
  }
}
