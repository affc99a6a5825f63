/*
 * Gives typed access to the playback layout. Its fields include the video surface, a subtitle
 * view, an ad overlay, radio logo and background images, a black overlay, a group of info text
 * views, and the binding of an included progress-and-message layout. The constructor stores the
 * references it receives. The inflate and bind factories pass R.layout.fragment_playback to the
 * library, and the overloads without a component argument fill in DataBindingUtil's default
 * component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.SubtitleView;

import cz.garrolix.android.common.media.ScalableSurfaceView;
import cz.garrolix.android.vast.overlay.VastAdOverlayView;
import cz.garrolix.androidtv.R;

public abstract class FragmentPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blackOverlay;

  /**
   * This is a binding, not a view; it belongs to an included layout, so its views are reached
   * through its own fields.
   */
  @NonNull
  public final ViewProgressAndMessageBinding messageView;

  /**
   * The surface view is of a type from the app's common media package, separate from the standard
   * SurfaceView.
   */
  @NonNull
  public final ScalableSurfaceView playerSurfaceView;

  @NonNull
  public final ImageView radioBackground;

  @NonNull
  public final RelativeLayout radioChannelView;

  @NonNull
  public final ImageView radioLogo;

  /**
   * SubtitleView comes from the ExoPlayer UI library and draws caption cues inside the playback
   * layout.
   */
  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final VastAdOverlayView vastOverlayView;

  @NonNull
  public final TextView videoInfoTextBandwidth;

  @NonNull
  public final TextView videoInfoTextCodec;

  @NonNull
  public final TextView videoInfoTextCustom;

  @NonNull
  public final TextView videoInfoTextExo;

  /**
   * The layout that holds the info text views, so one visibility change on it affects all of the
   * text views inside it.
   */
  @NonNull
  public final LinearLayout videoInfoTextLayout;

  @NonNull
  public final TextView videoInfoTextUrl;

  @NonNull
  public final TextView videoInfoTextVast;

  /**
   * Nineteen parameters in a fixed order. The subclass must pass the views in the same order, or
   * same-typed TextViews such as the videoInfoText ones end up swapped without any error.
   */
  protected FragmentPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout blackOverlay, ViewProgressAndMessageBinding messageView,
      ScalableSurfaceView playerSurfaceView, ImageView radioBackground,
      RelativeLayout radioChannelView, ImageView radioLogo, SubtitleView subtitleView,
      VastAdOverlayView vastOverlayView, TextView videoInfoTextBandwidth,
      TextView videoInfoTextCodec, TextView videoInfoTextCustom, TextView videoInfoTextExo,
      LinearLayout videoInfoTextLayout, TextView videoInfoTextUrl, TextView videoInfoTextVast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackOverlay = blackOverlay;
    this.messageView = messageView;
    this.playerSurfaceView = playerSurfaceView;
    this.radioBackground = radioBackground;
    this.radioChannelView = radioChannelView;
    this.radioLogo = radioLogo;
    this.subtitleView = subtitleView;
    this.vastOverlayView = vastOverlayView;
    this.videoInfoTextBandwidth = videoInfoTextBandwidth;
    this.videoInfoTextCodec = videoInfoTextCodec;
    this.videoInfoTextCustom = videoInfoTextCustom;
    this.videoInfoTextExo = videoInfoTextExo;
    this.videoInfoTextLayout = videoInfoTextLayout;
    this.videoInfoTextUrl = videoInfoTextUrl;
    this.videoInfoTextVast = videoInfoTextVast;
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPlaybackBinding>inflateInternal(inflater, R.layout.fragment_playback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root element's layout parameters are not resolved against a container.
    return ViewDataBinding.<FragmentPlaybackBinding>inflateInternal(inflater, R.layout.fragment_playback, null, false, component);
  }

  public static FragmentPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_playback layout; the library's result is cast to this
    // type.
    return (FragmentPlaybackBinding)bind(component, view, R.layout.fragment_playback);
  }
}
