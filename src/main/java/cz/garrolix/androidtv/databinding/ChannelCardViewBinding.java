/*
 * Declares the views of the channel card and the static ways to get a binding for it. The
 * protected constructor stores views and the included countdown binding that a subclass has
 * already found. The inflate overloads create channel_card_view anew, and bind wraps a view that
 * already holds it. The overloads without a component parameter pass DataBindingUtil's default
 * component to the deprecated overloads that take one.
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

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.channel_card_view. The root is container; channelCard holds the card
 * (logo, number, title, progress) and its overlays; countdownOverlay is the included
 * card_countdown_overlay binding.
 */
public abstract class ChannelCardViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout card;

  /**
   * Declared as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View cardOverlay;

  @NonNull
  public final FrameLayout channelCard;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding and not a view; its own fields reach the countdown layout's views.
   */
  @NonNull
  public final CardCountdownOverlayBinding countdownOverlay;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View notFocusedForeground;

  @NonNull
  public final TextView primaryText;

  protected ChannelCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout card, View cardOverlay, FrameLayout channelCard, TextView channelNumber,
      FrameLayout container, CardCountdownOverlayBinding countdownOverlay,
      ProgressBar eventProgress, ImageView logo, View notFocusedForeground, TextView primaryText) {
    // _localFieldCount is the number of observable fields the subclass tracks; the base class
    // sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.cardOverlay = cardOverlay;
    this.channelCard = channelCard;
    this.channelNumber = channelNumber;
    this.container = container;
    this.countdownOverlay = countdownOverlay;
    this.eventProgress = eventProgress;
    this.logo = logo;
    this.notFocusedForeground = notFocusedForeground;
    this.primaryText = primaryText;
  }

  @NonNull
  public static ChannelCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChannelCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters, and the
    // returned view is not attached.
    return ViewDataBinding.<ChannelCardViewBinding>inflateInternal(inflater, R.layout.channel_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChannelCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the card is inflated without a parent and gets no parent layout
    // parameters.
    return ViewDataBinding.<ChannelCardViewBinding>inflateInternal(inflater, R.layout.channel_card_view, null, false, component);
  }

  public static ChannelCardViewBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, like the other overloads without a component
    // parameter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for the view belongs to another
    // layout.
    return (ChannelCardViewBinding)bind(component, view, R.layout.channel_card_view);
  }
}
