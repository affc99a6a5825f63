/*
 * Declares the binding type for profile_option_avatar. It holds an ImageView and a nested
 * ProfileOptionCheckboxBinding, both set once by a subclass constructor, plus static inflate and
 * bind factories. Overloads without a component fetch DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those call inflateInternal or bind with
 * R.layout.profile_option_avatar and narrow the result by cast.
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

/**
 * Binding for R.layout.profile_option_avatar, a sidebar option with an avatar.
 */
public abstract class ProfileOptionAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  /**
   * A binding of an included layout rather than a View. The implementation takes it from slot 1
   * and registers it as a contained binding.
   */
  @NonNull
  public final ProfileOptionCheckboxBinding checkbox;

  /**
   * Parameters are in field-name order: the avatar view, then the checkbox binding.
   */
  protected ProfileOptionAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, ProfileOptionCheckboxBinding checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.checkbox = checkbox;
  }

  @NonNull
  public static ProfileOptionAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether root becomes the parent or only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileOptionAvatarBinding>inflateInternal(inflater, R.layout.profile_option_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileOptionAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view is returned detached.
    return ViewDataBinding.<ProfileOptionAvatarBinding>inflateInternal(inflater, R.layout.profile_option_avatar, null, false, component);
  }

  public static ProfileOptionAvatarBinding bind(@NonNull View view) {
    // For a view already inflated from profile_option_avatar. It forwards with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileOptionAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileOptionAvatarBinding)bind(component, view, R.layout.profile_option_avatar);
  }
}
