/*
 * Declares the binding type for player_language_button. It exposes no view fields, only static
 * factories. The non-deprecated inflate and bind overloads fill in DataBindingUtil's default
 * component and forward to the deprecated ones. Those call inflateInternal or bind with
 * R.layout.player_language_button and cast the result to this type.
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
 * Binding for R.layout.player_language_button.
 */
public abstract class PlayerLanguageButtonBinding extends ViewDataBinding {
  /**
   * Only the local field count is passed on. The layout's views are not stored as fields here.
   */
  protected PlayerLanguageButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PlayerLanguageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the view is added to root. If it is false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLanguageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerLanguageButtonBinding>inflateInternal(inflater, R.layout.player_language_button, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerLanguageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerLanguageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false for attaching, the view is returned detached and without parent
    // layout params.
    return ViewDataBinding.<PlayerLanguageButtonBinding>inflateInternal(inflater, R.layout.player_language_button, null, false, component);
  }

  /**
   * For a view already inflated from this layout. It forwards with the default component.
   */
  public static PlayerLanguageButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerLanguageButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerLanguageButtonBinding)bind(component, view, R.layout.player_language_button);
  }
}
