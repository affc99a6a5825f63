/*
 * Gives typed access to the single category-name text view of the vod_category_group_item layout.
 * The inflate overloads end in ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads end in the base bind. Each form without a component fills in DataBindingUtil's default
 * one.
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

public abstract class VodCategoryGroupItemBinding extends ViewDataBinding {
  /**
   * This field is final and set only from the constructor, so it keeps the same view for the
   * binding's life.
   */
  @NonNull
  public final TextView categoryName;

  protected VodCategoryGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
  }

  @NonNull
  public static VodCategoryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VodCategoryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies the item's layout params, and attachToRoot true also adds the item
    // to root.
    return ViewDataBinding.<VodCategoryGroupItemBinding>inflateInternal(inflater, R.layout.vod_category_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static VodCategoryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VodCategoryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the item view detached.
    return ViewDataBinding.<VodCategoryGroupItemBinding>inflateInternal(inflater, R.layout.vod_category_group_item, null, false, component);
  }

  public static VodCategoryGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VodCategoryGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of a vod_category_group_item layout, which the cast then narrows to
    // this type.
    return (VodCategoryGroupItemBinding)bind(component, view, R.layout.vod_category_group_item);
  }
}
