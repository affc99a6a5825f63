/*
 * Base binding type for the forgotten-methods info layout. It exposes a back button, a content
 * container, two title and description pairs, a password field and a password hint as final
 * fields, assigned once in the constructor. The static inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_forgotten_methods_info, and the bind
 * overloads end in bind with the same layout id. Methods without a component argument use
 * DataBindingUtil's default component.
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
import cz.garrolix.androidtv.component.button.RectangleButtonView;
import cz.garrolix.androidtv.views.CustomEditText;

public abstract class FragmentForgottenMethodsInfoBinding extends ViewDataBinding {
  @NonNull
  public final RectangleButtonView back;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionPassword;

  @NonNull
  public final CustomEditText password;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePassword;

  /**
   * Eight views are passed in this fixed order, already cast by the subclass. Each one is stored
   * unchanged in the field of the same name.
   */
  protected FragmentForgottenMethodsInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RectangleButtonView back, ConstraintLayout content,
      TextView description, TextView descriptionPassword, CustomEditText password,
      TextView passwordHint, TextView title, TextView titlePassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.content = content;
    this.description = description;
    this.descriptionPassword = descriptionPassword;
    this.password = password;
    this.passwordHint = passwordHint;
    this.title = title;
    this.titlePassword = titlePassword;
  }

  @NonNull
  public static FragmentForgottenMethodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root acts as parent only when attachToRoot is true. Otherwise it just shapes the layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgottenMethodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the concrete binding that inflateInternal builds, and the generic
    // argument fixes the return type.
    return ViewDataBinding.<FragmentForgottenMethodsInfoBinding>inflateInternal(inflater, R.layout.fragment_forgotten_methods_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgottenMethodsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component and a parentless inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgottenMethodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached.
    return ViewDataBinding.<FragmentForgottenMethodsInfoBinding>inflateInternal(inflater, R.layout.fragment_forgotten_methods_info, null, false, component);
  }

  public static FragmentForgottenMethodsInfoBinding bind(@NonNull View view) {
    // Binds an existing view using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgottenMethodsInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from fragment_forgotten_methods_info, because that layout
    // id decides the binding type being cast.
    return (FragmentForgottenMethodsInfoBinding)bind(component, view, R.layout.fragment_forgotten_methods_info);
  }
}
