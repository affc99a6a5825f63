/*
 * Holds typed references to the six views of the fragment_login_credentials layout and builds the
 * binding, either by inflating that layout or by attaching to an existing view from it. The
 * three-argument and one-argument inflate overloads and the one-argument bind fill in
 * DataBindingUtil.getDefaultComponent(). They then forward to their deprecated twins, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_login_credentials. The fields are
 * final and set once in the constructor, so they refer to the same views for the whole life of the
 * binding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;
import cz.garrolix.androidtv.views.CustomEditText;

/**
 * Binding for R.layout.fragment_login_credentials: title, the user name and password fields
 * with their titles, and the login button.
 */
public abstract class FragmentLoginCredentialsBinding extends ViewDataBinding {
  @NonNull
  public final RectangleButtonView loginButton;

  @NonNull
  public final CustomEditText passwordEditText;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final CustomEditText usernameEditText;

  @NonNull
  public final TextView usernameTitle;

  /**
   * The parameters arrive in alphabetical order of the field names, and a subclass must pass each
   * located view in that order. There are two CustomEditText and three TextView parameters, so
   * swapped arguments of the same type would compile without error and bind the wrong view.
   */
  protected FragmentLoginCredentialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RectangleButtonView loginButton, CustomEditText passwordEditText, TextView passwordTitle,
      TextView title, CustomEditText usernameEditText, TextView usernameTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.passwordTitle = passwordTitle;
    this.title = title;
    this.usernameEditText = usernameEditText;
    this.usernameTitle = usernameTitle;
  }

  @NonNull
  public static FragmentLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only
    // contributes layout parameters.
    return ViewDataBinding.<FragmentLoginCredentialsBinding>inflateInternal(inflater, R.layout.fragment_login_credentials, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<FragmentLoginCredentialsBinding>inflateInternal(inflater, R.layout.fragment_login_credentials, null, false, component);
  }

  public static FragmentLoginCredentialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginCredentialsBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved through the layout id, so the cast assumes view was inflated from
    // R.layout.fragment_login_credentials.
    return (FragmentLoginCredentialsBinding)bind(component, view, R.layout.fragment_login_credentials);
  }
}
