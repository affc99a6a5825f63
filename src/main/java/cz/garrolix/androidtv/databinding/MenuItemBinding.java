/*
 * Gives typed access to three views of the R.layout.menu_item layout, a LinearLayout and two
 * TextViews, which the protected constructor stores once as final fields. The static inflate
 * overloads build a new view tree from that layout and bind it. The bind overloads wrap a view
 * that was already inflated from it. Each overload without a component argument passes
 * DataBindingUtil's default component on to a deprecated overload, which does the work through
 * ViewDataBinding.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class MenuItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rightText;

  protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView name, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.name = name;
    this.rightText = rightText;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when it is false, a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<MenuItemBinding>inflateInternal(inflater, R.layout.menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no container layout parameters are applied to the inflated root.
    return ViewDataBinding.<MenuItemBinding>inflateInternal(inflater, R.layout.menu_item, null, false, component);
  }

  public static MenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the menu_item layout id and casts it, so the view must come from
    // that layout.
    return (MenuItemBinding)bind(component, view, R.layout.menu_item);
  }
}
