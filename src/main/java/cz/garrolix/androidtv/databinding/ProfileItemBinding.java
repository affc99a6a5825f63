/*
 * Declares the binding type for profile_item. It holds four final view references, three
 * ImageViews and a TextView, set once by a subclass constructor. The overloads without a component
 * fetch DataBindingUtil's default component and call the deprecated overloads. Those run
 * inflateInternal or bind with R.layout.profile_item and cast the result to this type.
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

/**
 * Binding for R.layout.profile_item, one profile tile: avatar, new-profile sign, edit sign and name.
 */
public abstract class ProfileItemBinding extends ViewDataBinding {
  /**
   * In ProfileItemBindingImpl this comes from the view with id avatar, slot 1.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView name;

  /**
   * In ProfileItemBindingImpl this comes from slot 2, which is passed last to the constructor.
   */
  @NonNull
  public final ImageView newProfile;

  /**
   * Parameters are in field-name order (avatar, edit, name, newProfile), which differs from the
   * layout's slot order.
   */
  protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, ImageView edit, TextView name, ImageView newProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.edit = edit;
    this.name = name;
    this.newProfile = newProfile;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether root becomes the parent or only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, R.layout.profile_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view is returned detached.
    return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, R.layout.profile_item, null, false, component);
  }

  public static ProfileItemBinding bind(@NonNull View view) {
    // For a view already inflated from profile_item. It forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileItemBinding)bind(component, view, R.layout.profile_item);
  }
}
