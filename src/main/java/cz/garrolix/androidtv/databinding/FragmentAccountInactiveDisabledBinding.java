/*
 * Declares the typed view fields for the inactive/disabled account screen and the static entry
 * points that create a binding for it. Each inflate overload without a component argument
 * delegates to the overload that takes DataBindingUtil's default component. Those overloads call
 * inflateInternal with R.layout.fragment_account_inactive_disabled. The bind pair does the same
 * for a view tree that already exists. The Impl subclass supplies the three views to the protected
 * constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.fragment_account_inactive_disabled: title, message and the container
 * that receives the buttons and the e-mail field built at run time.
 */
public abstract class FragmentAccountInactiveDisabledBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dynamicContentRoot;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  protected FragmentAccountInactiveDisabledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dynamicContentRoot, TextView message, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // The three view references are assigned once here and never changed afterwards.
    this.dynamicContentRoot = dynamicContentRoot;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public static FragmentAccountInactiveDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountInactiveDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent the
    // inflated view is added to.
    return ViewDataBinding.<FragmentAccountInactiveDisabledBinding>inflateInternal(inflater, R.layout.fragment_account_inactive_disabled, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountInactiveDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountInactiveDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is created unattached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentAccountInactiveDisabledBinding>inflateInternal(inflater, R.layout.fragment_account_inactive_disabled, null, false, component);
  }

  public static FragmentAccountInactiveDisabledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountInactiveDisabledBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view tree against R.layout.fragment_account_inactive_disabled and
    // casts the result to this type.
    return (FragmentAccountInactiveDisabledBinding)bind(component, view, R.layout.fragment_account_inactive_disabled);
  }
}
