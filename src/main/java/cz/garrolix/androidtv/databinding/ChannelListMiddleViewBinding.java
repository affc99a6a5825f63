/*
 * Holds typed references to the views of the channel_list_middle_view layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in the
 * inherited bind(component, view, layoutId). The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the actual views through the
 * protected constructor, and shadowOverlay is a nested binding of its own rather than a plain
 * view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class ChannelListMiddleViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final AppCompatTextView channelNumber;

  @NonNull
  public final AppCompatTextView channelTitle;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final AppCompatTextView eventTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logoFrame;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final LinearLayout programFrame;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final CardShadowOverlayBinding shadowOverlay;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Only subclasses call this, passing views they have already located. Each view is stored
   * unchanged in its final field. _localFieldCount tells the base class how many observed slots to
   * keep; the subclass in this package passes 1, for the nested overlay binding.
   */
  protected ChannelListMiddleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backdrop, AppCompatTextView channelNumber, AppCompatTextView channelTitle,
      ProgressBar eventProgress, AppCompatTextView eventTitle, ImageView logo,
      FrameLayout logoFrame, TextView moreInfo, LinearLayout programFrame,
      FrameLayout progressFrame, CardShadowOverlayBinding shadowOverlay,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.channelNumber = channelNumber;
    this.channelTitle = channelTitle;
    this.eventProgress = eventProgress;
    this.eventTitle = eventTitle;
    this.logo = logo;
    this.logoFrame = logoFrame;
    this.moreInfo = moreInfo;
    this.programFrame = programFrame;
    this.progressFrame = progressFrame;
    this.shadowOverlay = shadowOverlay;
    this.time = time;
  }

  @NonNull
  public static ChannelListMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers of this overload never deal with one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelListMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by resource id. As with LayoutInflater, root supplies layout parameters and becomes
    // the parent only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.channel_list_middle_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelListMiddleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, routed through
    // the deprecated component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelListMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated tree gets no parent layout parameters and is not attached
    // anywhere; the caller must add binding.getRoot() itself.
    return ViewDataBinding.<ChannelListMiddleViewBinding>inflateInternal(inflater, R.layout.channel_list_middle_view, null, false, component);
  }

  public static ChannelListMiddleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelListMiddleViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from channel_list_middle_view; passing a view from another layout
    // does not yield this type.
    return (ChannelListMiddleViewBinding)bind(component, view, R.layout.channel_list_middle_view);
  }
}
