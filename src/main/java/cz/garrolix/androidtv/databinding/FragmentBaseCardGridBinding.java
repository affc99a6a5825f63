/*
 * Gives callers a typed handle for the card grid layout. The static inflate overloads build the
 * view tree from R.layout.fragment_base_card_grid, and the bind overloads wrap a tree that is
 * already inflated. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones, which do the real work through the base class.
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
 * Binding for R.layout.fragment_base_card_grid. The layout has no views with ids, so the
 * binding exposes only its root.
 */
public abstract class FragmentBaseCardGridBinding extends ViewDataBinding {
  /**
   * Passes the number of observed fields on to the base class; the concrete binding passes zero.
   */
  protected FragmentBaseCardGridBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBaseCardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseCardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with root null the layout's root
    // params have no parent to resolve against.
    return ViewDataBinding.<FragmentBaseCardGridBinding>inflateInternal(inflater, R.layout.fragment_base_card_grid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseCardGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseCardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentBaseCardGridBinding>inflateInternal(inflater, R.layout.fragment_base_card_grid, null, false, component);
  }

  public static FragmentBaseCardGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseCardGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id; the cast assumes view is the
    // root of fragment_base_card_grid.
    return (FragmentBaseCardGridBinding)bind(component, view, R.layout.fragment_base_card_grid);
  }
}
