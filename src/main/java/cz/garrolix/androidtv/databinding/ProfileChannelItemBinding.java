/*
 * Declares the binding type for profile_channel_item. It holds five final view references, which a
 * subclass constructor sets once, and offers static inflate and bind factories. Overloads without
 * a component look up DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those call inflateInternal or bind with R.layout.profile_channel_item and narrow the
 * result by cast.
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
 * Binding for R.layout.profile_channel_item, one channel of the favourite channels picker.
 */
public abstract class ProfileChannelItemBinding extends ViewDataBinding {
  /**
   * Not the layout root. In ProfileChannelItemBindingImpl the root is a separate FrameLayout, and
   * this view comes from slot 1.
   */
  @NonNull
  public final LinearLayout channelContainer;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView name;

  /**
   * Typed as plain View, so callers need a cast to use any subclass methods.
   */
  @NonNull
  public final View selectionFrame;

  @NonNull
  public final TextView selectionNumber;

  /**
   * Parameters are in field-name order. Subclasses must pass views in exactly this order, whatever
   * their slot numbers.
   */
  protected ProfileChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout channelContainer, ImageView channelLogo, TextView name, View selectionFrame,
      TextView selectionNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelContainer = channelContainer;
    this.channelLogo = channelLogo;
    this.name = name;
    this.selectionFrame = selectionFrame;
    this.selectionNumber = selectionNumber;
  }

  @NonNull
  public static ProfileChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether root becomes the parent
    // or only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileChannelItemBinding>inflateInternal(inflater, R.layout.profile_channel_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view is returned detached.
    return ViewDataBinding.<ProfileChannelItemBinding>inflateInternal(inflater, R.layout.profile_channel_item, null, false, component);
  }

  public static ProfileChannelItemBinding bind(@NonNull View view) {
    // For a view already inflated from profile_channel_item. It forwards with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileChannelItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileChannelItemBinding)bind(component, view, R.layout.profile_channel_item);
  }
}
