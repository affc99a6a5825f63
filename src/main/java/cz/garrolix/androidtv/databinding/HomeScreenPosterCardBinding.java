/*
 * Gives typed access to the views of home_screen_poster_card: a CardView named posterWrapper, the
 * poster image, a title with an end shadow view, a progress bar with its background view, and
 * nested bindings for the countdown and shadow overlays. Static factories inflate that layout or
 * bind an existing root of it. Each factory goes through ViewDataBinding.inflateInternal or bind
 * keyed by R.layout.home_screen_poster_card, and the short forms add
 * DataBindingUtil.getDefaultComponent().
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class HomeScreenPosterCardBinding extends ViewDataBinding {
  /**
   * This is a nested binding for an included overlay layout rather than a single view, so its
   * views are reached through its own fields.
   */
  @NonNull
  public final CardCountdownOverlayBinding countdownOverlay;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final View eventProgressBackground;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardView posterWrapper;

  /**
   * Second nested binding, for the shadow overlay include; like countdownOverlay it exposes its
   * views through its own fields.
   */
  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleEndShadow;

  /**
   * Takes eight already located objects, two of them bindings, and only stores them.
   */
  protected HomeScreenPosterCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardCountdownOverlayBinding countdownOverlay, ProgressBar eventProgress,
      View eventProgressBackground, ImageView poster, CardView posterWrapper,
      CardShadowOverlayBinding shadowOverlay, AppCompatTextView title, View titleEndShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownOverlay = countdownOverlay;
    this.eventProgress = eventProgress;
    this.eventProgressBackground = eventProgressBackground;
    this.poster = poster;
    this.posterWrapper = posterWrapper;
    this.shadowOverlay = shadowOverlay;
    this.title = title;
    this.titleEndShadow = titleEndShadow;
  }

  @NonNull
  public static HomeScreenPosterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the card only takes layout parameters from root and is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeScreenPosterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeScreenPosterCardBinding>inflateInternal(inflater, R.layout.home_screen_poster_card, root, attachToRoot, component);
  }

  @NonNull
  public static HomeScreenPosterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeScreenPosterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the card root has no layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<HomeScreenPosterCardBinding>inflateInternal(inflater, R.layout.home_screen_poster_card, null, false, component);
  }

  public static HomeScreenPosterCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeScreenPosterCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of home_screen_poster_card, since the base
    // lookup is keyed by that layout id.
    return (HomeScreenPosterCardBinding)bind(component, view, R.layout.home_screen_poster_card);
  }
}
