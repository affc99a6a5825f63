/*
 * Gives named access to the five views of the fragment_login_welcome layout: three text views, an
 * image and a RectangleButtonView. The inflate overloads create a new tree from the layout, with
 * or without a parent. The bind overloads wrap a tree that already exists. All of them resolve
 * through ViewDataBinding with R.layout.fragment_login_welcome and cast the result to this type.
 * Since the class is abstract, the object returned is an instance of a concrete subclass that
 * supplies the views.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;

public abstract class FragmentLoginWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView apiParametersText;

  @NonNull
  public final TextView bottomText;

  /**
   * A RectangleButtonView is the app's own view type; it is held like any other view, with no
   * listener attached here.
   */
  @NonNull
  public final RectangleButtonView loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView welcomeText;

  /**
   * View parameters come in alphabetical order of field names; a subclass must match that order,
   * because same-typed TextView arguments would still compile if swapped.
   */
  protected FragmentLoginWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView apiParametersText, TextView bottomText, RectangleButtonView loginButton,
      ImageView logo, TextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apiParametersText = apiParametersText;
    this.bottomText = bottomText;
    this.loginButton = loginButton;
    this.logo = logo;
    this.welcomeText = welcomeText;
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. root and attachToRoot keep their LayoutInflater
    // meaning: with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginWelcomeBinding>inflateInternal(inflater, R.layout.fragment_login_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller adds the returned root view where it
    // needs it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginWelcomeBinding>inflateInternal(inflater, R.layout.fragment_login_welcome, null, false, component);
  }

  public static FragmentLoginWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_login_welcome tree, because the layout id
    // chooses the binding built for it.
    return (FragmentLoginWelcomeBinding)bind(component, view, R.layout.fragment_login_welcome);
  }
}
