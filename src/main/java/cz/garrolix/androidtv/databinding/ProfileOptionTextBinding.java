/*
 * Exposes the option's name text and, as checkbox, the nested binding of the included checkbox
 * layout rather than a view, so callers reach the box and tick through checkbox.checkbox and
 * checkbox.tick. The static factories inflate profile_option_text or attach to an existing view
 * through ViewDataBinding. The concrete subclass passes the located parts to the protected
 * constructor.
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

/**
 * Binding for R.layout.profile_option_text, a sidebar option with a name.
 */
public abstract class ProfileOptionTextBinding extends ViewDataBinding {
  /**
   * This is a binding object, not a view; its root view is checkbox.getRoot().
   */
  @NonNull
  public final ProfileOptionCheckboxBinding checkbox;

  @NonNull
  public final TextView name;

  protected ProfileOptionTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileOptionCheckboxBinding checkbox, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.name = name;
  }

  @NonNull
  public static ProfileOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileOptionTextBinding>inflateInternal(inflater, R.layout.profile_option_text, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileOptionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root itself.
    return ViewDataBinding.<ProfileOptionTextBinding>inflateInternal(inflater, R.layout.profile_option_text, null, false, component);
  }

  public static ProfileOptionTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileOptionTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from profile_option_text.
    return (ProfileOptionTextBinding)bind(component, view, R.layout.profile_option_text);
  }
}
