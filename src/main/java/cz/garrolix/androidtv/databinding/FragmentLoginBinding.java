/*
 * Gives typed access to the two views of the fragment_login layout and creates the binding, either
 * by inflating that layout or by attaching to a view already inflated from it. Each inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with the layout id
 * R.layout.fragment_login. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated twins.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.fragment_login. loginRoot receives the login sections built at run
 * time; apiParametersText shows the API parameters when set.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView apiParametersText;

  @NonNull
  public final ConstraintLayout loginRoot;

  /**
   * Subclasses pass in the views they have already located. _localFieldCount is the number of
   * observed fields the base class tracks for this binding.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView apiParametersText, ConstraintLayout loginRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apiParametersText = apiParametersText;
    this.loginRoot = loginRoot;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_login and returns the binding created for it.
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned views are detached and get no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding by the layout id R.layout.fragment_login, so the cast assumes view
    // was inflated from that layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
