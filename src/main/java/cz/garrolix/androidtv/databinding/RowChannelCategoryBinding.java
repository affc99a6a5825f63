/*
 * Exposes the single title text view of the channel category row, along with the usual factories.
 * These inflate row_channel_category, with or without a parent, or bind a view already inflated
 * from it. Every path ends in ViewDataBinding with that layout id, and the concrete subclass
 * passes the view to the protected constructor.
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
 * Binding for R.layout.row_channel_category, one category of the categorized channels screen.
 */
public abstract class RowChannelCategoryBinding extends ViewDataBinding {
  /**
   * In this layout the title view is the root itself, since the subclass casts slot 0 to it.
   */
  @NonNull
  public final TextView title;

  protected RowChannelCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static RowChannelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChannelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowChannelCategoryBinding>inflateInternal(inflater, R.layout.row_channel_category, root, attachToRoot, component);
  }

  @NonNull
  public static RowChannelCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChannelCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller attaches the returned TextView root.
    return ViewDataBinding.<RowChannelCategoryBinding>inflateInternal(inflater, R.layout.row_channel_category, null, false, component);
  }

  public static RowChannelCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowChannelCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from row_channel_category.
    return (RowChannelCategoryBinding)bind(component, view, R.layout.row_channel_category);
  }
}
