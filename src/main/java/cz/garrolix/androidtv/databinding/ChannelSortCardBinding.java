/*
 * Holds typed references to the six views of the channel_sort_card layout, with static factories
 * that inflate the layout or attach to an already inflated view. The parameterless-component
 * overloads supply DataBindingUtil.getDefaultComponent(). All inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.channel_sort_card, and binding goes through the
 * inherited bind(component, view, layoutId). This layout has no nested bindings, so every field is
 * a plain view.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class ChannelSortCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout channelFrame;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout movingHighlightFrame;

  @NonNull
  public final TextView title;

  /**
   * Only subclasses call this. The subclass in this package passes 0 as _localFieldCount, because
   * nothing in this layout is observed.
   */
  protected ChannelSortCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout channelFrame, TextView channelNumber, LinearLayout frame, ImageView logo,
      FrameLayout movingHighlightFrame, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelFrame = channelFrame;
    this.channelNumber = channelNumber;
    this.frame = frame;
    this.logo = logo;
    this.movingHighlightFrame = movingHighlightFrame;
    this.title = title;
  }

  @NonNull
  public static ChannelSortCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelSortCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root contributes layout parameters, and it becomes the parent only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.channel_sort_card, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelSortCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelSortCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no parent layout parameters.
    return ViewDataBinding.<ChannelSortCardBinding>inflateInternal(inflater, R.layout.channel_sort_card, null, false, component);
  }

  public static ChannelSortCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelSortCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from channel_sort_card.
    return (ChannelSortCardBinding)bind(component, view, R.layout.channel_sort_card);
  }
}
