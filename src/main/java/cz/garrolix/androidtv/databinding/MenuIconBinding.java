/*
 * Declares the binding type for the menu_icon layout. It holds four final view references, which a
 * subclass constructor sets once, and offers static inflate and bind factories. The overloads
 * without a component argument fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those deprecated overloads call inflateInternal or bind with
 * R.layout.menu_icon and narrow the result by cast.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.menu_icon, one icon of the collapsed main menu.
 */
public abstract class MenuIconBinding extends ViewDataBinding {
  /**
   * Typed as plain View, not ImageView, so callers get only View methods without a cast.
   * MenuIconBindingImpl takes it from the view with id frame.
   */
  @NonNull
  public final View frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBig;

  /**
   * In MenuIconBindingImpl this is the root of the layout, slot 0.
   */
  @NonNull
  public final FrameLayout iconContainer;

  /**
   * Parameters follow field-name order, not slot order. _localFieldCount is how many observable
   * fields the subclass tracks, and MenuIconBindingImpl passes zero.
   */
  protected MenuIconBinding(Object _bindingComponent, View _root, int _localFieldCount, View frame,
      ImageView icon, ImageView iconBig, FrameLayout iconContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.icon = icon;
    this.iconBig = iconBig;
    this.iconContainer = iconContainer;
  }

  @NonNull
  public static MenuIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated view is added to root. If it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuIconBinding>inflateInternal(inflater, R.layout.menu_icon, root, attachToRoot, component);
  }

  @NonNull
  public static MenuIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view comes back detached and gets no parent layout
    // params.
    return ViewDataBinding.<MenuIconBinding>inflateInternal(inflater, R.layout.menu_icon, null, false, component);
  }

  public static MenuIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuIconBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the menu_icon binding for an already inflated view. The cast narrows the generic
    // ViewDataBinding result.
    return (MenuIconBinding)bind(component, view, R.layout.menu_icon);
  }
}
