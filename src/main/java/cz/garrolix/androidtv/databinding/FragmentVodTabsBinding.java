/*
 * Gives typed access to four parts of fragment_vod_tabs: the categoryList RecyclerView, the
 * databaseLogo image, the focusableShit frame and the FragmentContainerView named vodFragment.
 * Static factories inflate that layout or bind an existing root of it. Each factory ends in
 * ViewDataBinding.inflateInternal or bind keyed by R.layout.fragment_vod_tabs, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;

public abstract class FragmentVodTabsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ImageView databaseLogo;

  @NonNull
  public final FrameLayout focusableShit;

  @NonNull
  public final FragmentContainerView vodFragment;

  /**
   * Stores the views handed in by a subclass; no lookup happens here.
   */
  protected FragmentVodTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoryList, ImageView databaseLogo, FrameLayout focusableShit,
      FragmentContainerView vodFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
    this.databaseLogo = databaseLogo;
    this.focusableShit = focusableShit;
    this.vodFragment = vodFragment;
  }

  @NonNull
  public static FragmentVodTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the inflated view gets no parent layout parameters. With attachToRoot false
    // it is returned detached even when root is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVodTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVodTabsBinding>inflateInternal(inflater, R.layout.fragment_vod_tabs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVodTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVodTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<FragmentVodTabsBinding>inflateInternal(inflater, R.layout.fragment_vod_tabs, null, false, component);
  }

  public static FragmentVodTabsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVodTabsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout, because the base lookup is keyed by fragment_vod_tabs.
    return (FragmentVodTabsBinding)bind(component, view, R.layout.fragment_vod_tabs);
  }
}
