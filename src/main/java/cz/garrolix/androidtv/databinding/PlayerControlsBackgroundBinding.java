/*
 * Gives typed access to three views of R.layout.player_controls_background, a LinearLayout and two
 * MotionLayouts, which the protected constructor stores once as final fields. The static inflate
 * overloads inflate that layout and bind it, optionally into a parent. The bind overloads wrap a
 * view that was already inflated from it. Overloads without a component argument supply
 * DataBindingUtil's default component and forward to the deprecated ones, which call into
 * ViewDataBinding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class PlayerControlsBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final MotionLayout inner;

  @NonNull
  public final MotionLayout outer;

  /**
   * Stores views a subclass has already located. The two MotionLayouts are told apart only by
   * position, so inner and outer must not be swapped.
   */
  protected PlayerControlsBackgroundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout background, MotionLayout inner, MotionLayout outer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.inner = inner;
    this.outer = outer;
  }

  @NonNull
  public static PlayerControlsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerControlsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<PlayerControlsBackgroundBinding>inflateInternal(inflater, R.layout.player_controls_background, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerControlsBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerControlsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no container layout parameters and is returned unattached.
    return ViewDataBinding.<PlayerControlsBackgroundBinding>inflateInternal(inflater, R.layout.player_controls_background, null, false, component);
  }

  public static PlayerControlsBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerControlsBackgroundBinding bind(@NonNull View view, @Nullable Object component)
  {
    // Looks up the binding by this layout id and casts it, so the view must come from
    // player_controls_background.
    return (PlayerControlsBackgroundBinding)bind(component, view, R.layout.player_controls_background);
  }
}
