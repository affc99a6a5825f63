/*
 * Gives typed access to the logo image view of the vod_database_logo layout. Callers either
 * inflate the layout through one of the inflate overloads, which route to
 * ViewDataBinding.inflateInternal, or wrap an existing root view with bind. The overloads without
 * a component use DataBindingUtil's default one.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class VodDatabaseLogoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  protected VodDatabaseLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is the only assignment of the final logo field, so the subclass must pass the view
    // here.
    this.logo = logo;
  }

  @NonNull
  public static VodDatabaseLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component to the caller's arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VodDatabaseLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: layout params come from root, and
    // the view is added to root only when the flag is true.
    return ViewDataBinding.<VodDatabaseLogoBinding>inflateInternal(inflater, R.layout.vod_database_logo, root, attachToRoot, component);
  }

  @NonNull
  public static VodDatabaseLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VodDatabaseLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the logo view is not attached anywhere yet.
    return ViewDataBinding.<VodDatabaseLogoBinding>inflateInternal(inflater, R.layout.vod_database_logo, null, false, component);
  }

  public static VodDatabaseLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VodDatabaseLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a vod_database_logo layout, and the cast narrows the base result to
    // this type.
    return (VodDatabaseLogoBinding)bind(component, view, R.layout.vod_database_logo);
  }
}
