/*
 * Gives typed handles to the seven views of the fragment_channel_list layout: four RecyclerViews
 * named top, left, right and bottom, a MiddleView, a FrameLayout and a FocusSearchFrameLayout. The
 * inflate overloads without a component fill in DataBindingUtil.getDefaultComponent(), and those
 * taking one call ViewDataBinding.inflateInternal with R.layout.fragment_channel_list. bind wraps
 * a tree already inflated from that layout. The fields are final and are set once by the
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.channel.list.FocusSearchFrameLayout;
import cz.garrolix.androidtv.channel.list.item.MiddleView;

/**
 * Abstract: a subclass maps the views and passes them in, and callers use only the public fields.
 */
public abstract class FragmentChannelListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bottomList;

  /**
   * The root of the layout; the subclass fills it from bindings[0].
   */
  @NonNull
  public final FocusSearchFrameLayout focusSearchView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView leftList;

  @NonNull
  public final MiddleView middle;

  @NonNull
  public final RecyclerView rightList;

  @NonNull
  public final RecyclerView topList;

  /**
   * The views arrive in alphabetical field order, which the subclass's casts must follow.
   */
  protected FragmentChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bottomList, FocusSearchFrameLayout focusSearchView, FrameLayout frame,
      RecyclerView leftList, MiddleView middle, RecyclerView rightList, RecyclerView topList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomList = bottomList;
    this.focusSearchView = focusSearchView;
    this.frame = frame;
    this.leftList = leftList;
    this.middle = middle;
    this.rightList = rightList;
    this.topList = topList;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component held by DataBindingUtil and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelListBinding>inflateInternal(inflater, R.layout.fragment_channel_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the tree comes back detached.
    return ViewDataBinding.<FragmentChannelListBinding>inflateInternal(inflater, R.layout.fragment_channel_list, null, false, component);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelListBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view tree from fragment_channel_list, since bind finds the binding class by
    // that layout id.
    return (FragmentChannelListBinding)bind(component, view, R.layout.fragment_channel_list);
  }
}
