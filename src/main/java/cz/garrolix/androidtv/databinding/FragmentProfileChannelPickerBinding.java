/*
 * Exposes the channel picker profile layout as typed fields: a title and a detail line, a channels
 * container and a nested pair of button containers. Creation follows one path. Every inflate and
 * bind overload reaches ViewDataBinding with R.layout.fragment_profile_channel_picker, and the
 * forms without a component use DataBindingUtil's default one. The returned binding is cast to
 * this type before the caller reads the final fields.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentProfileChannelPickerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final FrameLayout buttonsInnerContainer;

  @NonNull
  public final FrameLayout channelsContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDetail;

  /**
   * Each argument is stored once; the fields are final, so the set of views is fixed for the life
   * of the binding.
   */
  protected FragmentProfileChannelPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonsContainer, FrameLayout buttonsInnerContainer,
      FrameLayout channelsContainer, TextView title, TextView titleDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.buttonsInnerContainer = buttonsInnerContainer;
    this.channelsContainer = channelsContainer;
    this.title = title;
    this.titleDetail = titleDetail;
  }

  @NonNull
  public static FragmentProfileChannelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the four-argument overload so every inflate path shares one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileChannelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when not null, provides layout parameters for the top view; attachToRoot decides
    // whether the tree is also added to it.
    return (FragmentProfileChannelPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_channel_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileChannelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileChannelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, leaving the caller to add the returned root view.
    return (FragmentProfileChannelPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_channel_picker, null, false, component);
  }

  public static FragmentProfileChannelPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentProfileChannelPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view inflated earlier from this layout instead of creating a new tree.
    return (FragmentProfileChannelPickerBinding)bind(component, view, R.layout.fragment_profile_channel_picker);
  }
}
