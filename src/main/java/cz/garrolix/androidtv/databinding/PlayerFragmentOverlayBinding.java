/*
 * Gives typed access to five views of R.layout.player_fragment_overlay: an AdControlView, two
 * FrameLayouts, a TextView and a LinearLayout. The protected constructor stores them once as final
 * fields. The static inflate overloads create a new tree from that layout, and the bind overloads
 * wrap a view already inflated from it. Overloads without a component argument forward
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.player.controls.vast.AdControlView;

public abstract class PlayerFragmentOverlayBinding extends ViewDataBinding {
  @NonNull
  public final AdControlView adControl;

  @NonNull
  public final FrameLayout adControlWrapper;

  @NonNull
  public final FrameLayout channelListContainer;

  @NonNull
  public final TextView channelListHint;

  @NonNull
  public final LinearLayout channelListHintContainer;

  /**
   * The two FrameLayout parameters, adControlWrapper and channelListContainer, differ only by
   * position, so callers must keep this order or the fields end up swapped.
   */
  protected PlayerFragmentOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdControlView adControl, FrameLayout adControlWrapper,
      FrameLayout channelListContainer, TextView channelListHint,
      LinearLayout channelListHintContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adControl = adControl;
    this.adControlWrapper = adControlWrapper;
    this.channelListContainer = channelListContainer;
    this.channelListHint = channelListHint;
    this.channelListHintContainer = channelListHintContainer;
  }

  @NonNull
  public static PlayerFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when it is false, a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<PlayerFragmentOverlayBinding>inflateInternal(inflater, R.layout.player_fragment_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root gets no container layout parameters and is returned unattached.
    return ViewDataBinding.<PlayerFragmentOverlayBinding>inflateInternal(inflater, R.layout.player_fragment_overlay, null, false, component);
  }

  public static PlayerFragmentOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout id and casts it, so the view must come from
    // player_fragment_overlay.
    return (PlayerFragmentOverlayBinding)bind(component, view, R.layout.player_fragment_overlay);
  }
}
