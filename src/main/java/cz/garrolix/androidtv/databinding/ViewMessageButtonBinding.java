/*
 * Gives typed access to the icon and text views of the view_message_button layout. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and both bind overloads go
 * through the base bind with the same id, so every path returns this binding type. The overloads
 * without a component pass DataBindingUtil's default one.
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

public abstract class ViewMessageButtonBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set once in the constructor, so they stay fixed for the
   * binding's whole life.
   */
  @NonNull
  public final ImageView overlayButtonIcon;

  @NonNull
  public final TextView overlayButtonText;

  protected ViewMessageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView overlayButtonIcon, TextView overlayButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayButtonIcon = overlayButtonIcon;
    this.overlayButtonText = overlayButtonText;
  }

  @NonNull
  public static ViewMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMessageButtonBinding>inflateInternal(inflater, R.layout.view_message_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMessageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated button has no parent and no parent layout params
    // until the caller adds it somewhere.
    return ViewDataBinding.<ViewMessageButtonBinding>inflateInternal(inflater, R.layout.view_message_button, null, false, component);
  }

  public static ViewMessageButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewMessageButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view already inflated from view_message_button, because the cast assumes the
    // base bind returned this binding type.
    return (ViewMessageButtonBinding)bind(component, view, R.layout.view_message_button);
  }
}
