/*
 * Gives typed access to the two FrameLayouts of the player channel list layout and to the static
 * factories that produce the binding. Each inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_player_channel_list. The forms without a component pass
 * DataBindingUtil.getDefaultComponent(), and the result is cast to this abstract type.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentPlayerChannelListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout innerContainer;

  @NonNull
  public final FrameLayout playerChannelListContainer;

  /**
   * View references arrive already resolved and are stored once in final fields; _localFieldCount
   * is the number of observed fields the subclass tracks.
   */
  protected FragmentPlayerChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout innerContainer, FrameLayout playerChannelListContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.innerContainer = innerContainer;
    this.playerChannelListContainer = playerChannelListContainer;
  }

  @NonNull
  public static FragmentPlayerChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; when root is not null it supplies the
    // layout parameters for the top view either way.
    return (FragmentPlayerChannelListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_player_channel_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top view gets no layout parameters from a container and is not
    // attached anywhere.
    return (FragmentPlayerChannelListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_player_channel_list, null, false, component);
  }

  public static FragmentPlayerChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentPlayerChannelListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id selects which binding class is
    // built for it.
    return (FragmentPlayerChannelListBinding)bind(component, view, R.layout.fragment_player_channel_list);
  }
}
