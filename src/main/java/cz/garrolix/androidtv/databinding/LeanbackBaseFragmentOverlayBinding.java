/*
 * Gives typed access to the leanback_base_fragment_overlay layout. Its only field, emptyView, is
 * itself a binding, for the leanback_empty_view layout that this layout includes. The static
 * factories inflate the overlay layout or attach to a view already inflated from it. The inflate
 * overloads go through ViewDataBinding.inflateInternal with
 * R.layout.leanback_base_fragment_overlay, and the bind overloads through ViewDataBinding.bind.
 * Callers reach the empty view's icon and texts through emptyView rather than directly.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.leanback_base_fragment_overlay, laid over a leanback rows or grid fragment.
 */
public abstract class LeanbackBaseFragmentOverlayBinding extends ViewDataBinding {
  @NonNull
  public final LeanbackEmptyViewBinding emptyView;

  protected LeanbackBaseFragmentOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LeanbackEmptyViewBinding emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    // emptyView is a nested binding, not a View. Its own fields give access to the included views.
    this.emptyView = emptyView;
  }

  @NonNull
  public static LeanbackBaseFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component instead of requiring one from the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeanbackBaseFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the inflated overlay out of root, which only supplies layout
    // parameters.
    return ViewDataBinding.<LeanbackBaseFragmentOverlayBinding>inflateInternal(inflater, R.layout.leanback_base_fragment_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static LeanbackBaseFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeanbackBaseFragmentOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the overlay root's layout_ attributes apply only once it is
    // added to a container.
    return ViewDataBinding.<LeanbackBaseFragmentOverlayBinding>inflateInternal(inflater, R.layout.leanback_base_fragment_overlay, null, false, component);
  }

  public static LeanbackBaseFragmentOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeanbackBaseFragmentOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from leanback_base_fragment_overlay. Otherwise the cast to this binding
    // type does not hold.
    return (LeanbackBaseFragmentOverlayBinding)bind(component, view, R.layout.leanback_base_fragment_overlay);
  }
}
