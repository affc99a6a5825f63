/*
 * Exposes the track selector layout's audio and subtitle container frames, the divider view and
 * the back button as public fields. Static helpers inflate fragment_track_selector or wrap an
 * existing view of it. Each overload ends in ViewDataBinding.inflateInternal or bind with that
 * layout id, and the forms without a component fill in DataBindingUtil.getDefaultComponent().
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentTrackSelectorBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentTrackContainerAudio;

  @NonNull
  public final ImageButton fragmentTrackContainerBack;

  @NonNull
  public final View fragmentTrackContainerDivider;

  @NonNull
  public final FrameLayout fragmentTrackContainerSubtitles;

  /**
   * Receives views already located by a subclass and only stores them; it performs no lookup
   * itself.
   */
  protected FragmentTrackSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentTrackContainerAudio, ImageButton fragmentTrackContainerBack,
      View fragmentTrackContainerDivider, FrameLayout fragmentTrackContainerSubtitles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentTrackContainerAudio = fragmentTrackContainerAudio;
    this.fragmentTrackContainerBack = fragmentTrackContainerBack;
    this.fragmentTrackContainerDivider = fragmentTrackContainerDivider;
    this.fragmentTrackContainerSubtitles = fragmentTrackContainerSubtitles;
  }

  @NonNull
  public static FragmentTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackSelectorBinding>inflateInternal(inflater, R.layout.fragment_track_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrackSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no parent and no layout parameters from
    // one.
    return ViewDataBinding.<FragmentTrackSelectorBinding>inflateInternal(inflater, R.layout.fragment_track_selector, null, false, component);
  }

  public static FragmentTrackSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_track_selector inflation, because the
    // base lookup is keyed by that layout id.
    return (FragmentTrackSelectorBinding)bind(component, view, R.layout.fragment_track_selector);
  }
}
