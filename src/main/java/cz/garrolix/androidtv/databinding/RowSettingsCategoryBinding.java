/*
 * Exposes the divider and title of a settings-category row and creates bindings for that layout.
 * The inflate overloads either attach the new view to a parent or leave it detached. The bind
 * overloads wrap a view that is already inflated. All of them pass R.layout.row_settings_category
 * to a ViewDataBinding helper, with DataBindingUtil.getDefaultComponent() when no component is
 * given. The concrete subclass provides both views from its mapping pass.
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
 * Binding for R.layout.row_settings_category, one category of the settings list.
 */
public abstract class RowSettingsCategoryBinding extends ViewDataBinding {
  /**
   * A plain View with no specific widget type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  /**
   * Both references are set once and are final, so a recycled row keeps the same views.
   */
  protected RowSettingsCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.title = title;
  }

  @NonNull
  public static RowSettingsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSettingsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The helper picks the binding class from the layout id.
    return ViewDataBinding.<RowSettingsCategoryBinding>inflateInternal(inflater, R.layout.row_settings_category, root, attachToRoot, component);
  }

  @NonNull
  public static RowSettingsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSettingsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent creates a detached view without parent layout parameters.
    return ViewDataBinding.<RowSettingsCategoryBinding>inflateInternal(inflater, R.layout.row_settings_category, null, false, component);
  }

  public static RowSettingsCategoryBinding bind(@NonNull View view) {
    // For a row view that was already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSettingsCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is this one.
    return (RowSettingsCategoryBinding)bind(component, view, R.layout.row_settings_category);
  }
}
