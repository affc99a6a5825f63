/*
 * Holds typed references to the two views of the channel_sort_title layout, saveButton and title.
 * It offers static factories that inflate that layout through ViewDataBinding.inflateInternal or
 * attach to an existing view through the inherited bind. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(). A subclass supplies both views through the
 * protected constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class ChannelSortTitleBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  /**
   * Subclasses pass the located button and text view, which are stored unchanged.
   */
  protected ChannelSortTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.title = title;
  }

  @NonNull
  public static ChannelSortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelSortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root becomes the parent only when attachToRoot is true; otherwise it only provides layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.channel_sort_title, root, attachToRoot, component);
  }

  @NonNull
  public static ChannelSortTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChannelSortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach binding.getRoot().
    return ViewDataBinding.<ChannelSortTitleBinding>inflateInternal(inflater, R.layout.channel_sort_title, null, false, component);
  }

  public static ChannelSortTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChannelSortTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from channel_sort_title.
    return (ChannelSortTitleBinding)bind(component, view, R.layout.channel_sort_title);
  }
}
