/*
 * Gives typed access to the icon, the name text view and the FrameLayout rectangle of the
 * vod_show_all_button layout. Every inflate overload routes to ViewDataBinding.inflateInternal
 * with this layout id, and both bind overloads route to the base bind. DataBindingUtil's default
 * component is filled in wherever the caller gives none. A subclass supplies all three views at
 * once through the protected constructor, so the fields never change afterwards.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class VodShowAllButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Declared as a FrameLayout, so callers can use FrameLayout methods on it without casting a
   * plain View.
   */
  @NonNull
  public final FrameLayout rectangle;

  protected VodShowAllButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView name, FrameLayout rectangle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.rectangle = rectangle;
  }

  @NonNull
  public static VodShowAllButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VodShowAllButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Under LayoutInflater rules, root supplies the layout params and attachToRoot decides whether
    // the button is added to root.
    return ViewDataBinding.<VodShowAllButtonBinding>inflateInternal(inflater, R.layout.vod_show_all_button, root, attachToRoot, component);
  }

  @NonNull
  public static VodShowAllButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VodShowAllButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the button view detached, with no parent layout params.
    return ViewDataBinding.<VodShowAllButtonBinding>inflateInternal(inflater, R.layout.vod_show_all_button, null, false, component);
  }

  public static VodShowAllButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VodShowAllButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a vod_show_all_button layout for this cast to succeed.
    return (VodShowAllButtonBinding)bind(component, view, R.layout.vod_show_all_button);
  }
}
