/*
 * Wraps the PIN root layout, whose only exposed view is a FragmentContainerView, so callers can
 * reach the container that hosts child fragments. All inflate and bind overloads resolve to the
 * library with R.layout.fragment_pin_root. The ones without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cz.garrolix.androidtv.R;

public abstract class FragmentPinRootBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * The subclass supplies localFieldCount, which the library uses to size its tracking of observed
   * fields.
   */
  protected FragmentPinRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public static FragmentPinRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPinRootBinding>inflateInternal(inflater, R.layout.fragment_pin_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPinRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPinRootBinding>inflateInternal(inflater, R.layout.fragment_pin_root, null, false, component);
  }

  /**
   * view must be the root of a fragment_pin_root layout; the library's result is cast to this
   * type.
   */
  public static FragmentPinRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinRootBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPinRootBinding)bind(component, view, R.layout.fragment_pin_root);
  }
}
