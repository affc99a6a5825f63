/*
 * Holds the ten view references of a channel list item and the static entry points that produce
 * them, either by inflating R.layout.item_channel_list or by attaching to a view already inflated
 * from it. The protected constructor stores each view once in a public final field. The shorter
 * factory overloads supply DataBindingUtil's default component and delegate to the deprecated
 * ones, which pass the layout id to ViewDataBinding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.item_channel_list, the channel stripe of the categorized channels screen.
 */
public abstract class ItemChannelListBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final TextView channelProgram;

  @NonNull
  public final TextView channelTitle;

  /**
   * Holds the outer FrameLayout of the item; ItemChannelListBindingImpl passes its root view, slot
   * 0, here.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView dpadIcon;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final View focusOverlay;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView nextProgram;

  @NonNull
  public final TextView timeRange;

  protected ItemChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelNumber, TextView channelProgram, TextView channelTitle, FrameLayout container,
      ImageView dpadIcon, ProgressBar eventProgress, View focusOverlay, ImageView logo,
      TextView nextProgram, TextView timeRange) {
    // Parameters are in alphabetical order of field name, so a subclass must pass the views in
    // that order rather than in slot order.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelNumber = channelNumber;
    this.channelProgram = channelProgram;
    this.channelTitle = channelTitle;
    this.container = container;
    this.dpadIcon = dpadIcon;
    this.eventProgress = eventProgress;
    this.focusOverlay = focusOverlay;
    this.logo = logo;
    this.nextProgram = nextProgram;
    this.timeRange = timeRange;
  }

  @NonNull
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the item is added to root; when false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelListBinding>inflateInternal(inflater, R.layout.item_channel_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the item's root layout_ attributes have nothing to
    // resolve against.
    return ViewDataBinding.<ItemChannelListBinding>inflateInternal(inflater, R.layout.item_channel_list, null, false, component);
  }

  public static ItemChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for item_channel_list returning this binding type for the
    // given view.
    return (ItemChannelListBinding)bind(component, view, R.layout.item_channel_list);
  }
}
