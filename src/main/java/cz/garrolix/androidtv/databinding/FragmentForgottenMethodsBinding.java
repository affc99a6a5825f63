/*
 * Base binding type for the forgotten-methods layout. It holds the back button, the buttons
 * container, the description and the title as final fields, filled once by the subclass
 * constructor. Every static inflate or bind method ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_forgotten_methods. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;

public abstract class FragmentForgottenMethodsBinding extends ViewDataBinding {
  @NonNull
  public final RectangleButtonView back;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Views arrive already cast, in this parameter order. A subclass that passes them in another
   * order would put views into the wrong fields.
   */
  protected FragmentForgottenMethodsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RectangleButtonView back, FrameLayout buttonsContainer,
      TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.buttonsContainer = buttonsContainer;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static FragmentForgottenMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only provides layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgottenMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding type inflateInternal builds, and the generic argument sets
    // the return type.
    return ViewDataBinding.<FragmentForgottenMethodsBinding>inflateInternal(inflater, R.layout.fragment_forgotten_methods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgottenMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgottenMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated root detached, without layout parameters from a container.
    return ViewDataBinding.<FragmentForgottenMethodsBinding>inflateInternal(inflater, R.layout.fragment_forgotten_methods, null, false, component);
  }

  public static FragmentForgottenMethodsBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgottenMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_forgotten_methods, because that layout id selects the
    // binding class being cast.
    return (FragmentForgottenMethodsBinding)bind(component, view, R.layout.fragment_forgotten_methods);
  }
}
