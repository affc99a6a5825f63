/*
 * Exposes the profile edit layout as typed fields. These cover an included avatar binding, a name
 * editor with its hint and wrapper, a profile type line, a child lock row with a switch, a new PIN
 * block, other settings text, a progress bar and a button container. The constructor only stores
 * the resolved views. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_profile_edit, using DataBindingUtil's default component when none is given,
 * and casts the result to this type.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;
import cz.garrolix.androidtv.profile.edit.PreImeEditText;

public abstract class FragmentProfileEditBinding extends ViewDataBinding {
  /**
   * Binding of an included profile item layout, not a view; its views are reached through that
   * binding.
   */
  @NonNull
  public final ProfileItemBinding avatar;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final TextView childLockDescription;

  @NonNull
  public final ConstraintLayout childLockRoot;

  @NonNull
  public final Switch childLockSwitch;

  @NonNull
  public final TextView childLockTitle;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final PreImeEditText name;

  @NonNull
  public final TextView nameHint;

  @NonNull
  public final FrameLayout nameWrapper;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View newPinBottomDivider;

  @NonNull
  public final RectangleButtonView newPinButton;

  @NonNull
  public final TextView newPinDescription;

  /**
   * A ConstraintLayout Group applies visibility changes to each view it references in the layout,
   * so one call affects all of them together.
   */
  @NonNull
  public final Group newPinGroup;

  @NonNull
  public final ImageView newPinInfoIcon;

  @NonNull
  public final View newPinTopDivider;

  @NonNull
  public final TextView otherSettingsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeHint;

  /**
   * Takes 21 views after _localFieldCount, in alphabetical order of field name. A subclass must
   * pass them in exactly this order, because several share a type and a swap would still compile.
   */
  protected FragmentProfileEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProfileItemBinding avatar, FrameLayout buttonsContainer,
      TextView childLockDescription, ConstraintLayout childLockRoot, Switch childLockSwitch,
      TextView childLockTitle, ConstraintLayout content, PreImeEditText name, TextView nameHint,
      FrameLayout nameWrapper, View newPinBottomDivider, RectangleButtonView newPinButton,
      TextView newPinDescription, Group newPinGroup, ImageView newPinInfoIcon,
      View newPinTopDivider, TextView otherSettingsText, ProgressBar progressBar, TextView title,
      TextView type, TextView typeHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buttonsContainer = buttonsContainer;
    this.childLockDescription = childLockDescription;
    this.childLockRoot = childLockRoot;
    this.childLockSwitch = childLockSwitch;
    this.childLockTitle = childLockTitle;
    this.content = content;
    this.name = name;
    this.nameHint = nameHint;
    this.nameWrapper = nameWrapper;
    this.newPinBottomDivider = newPinBottomDivider;
    this.newPinButton = newPinButton;
    this.newPinDescription = newPinDescription;
    this.newPinGroup = newPinGroup;
    this.newPinInfoIcon = newPinInfoIcon;
    this.newPinTopDivider = newPinTopDivider;
    this.otherSettingsText = otherSettingsText;
    this.progressBar = progressBar;
    this.title = title;
    this.type = type;
    this.typeHint = typeHint;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component so all inflation goes through one
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when not null, supplies layout parameters for the top view; attachToRoot decides
    // whether the tree is also added to it.
    return (FragmentProfileEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and has no container layout
    // parameters.
    return (FragmentProfileEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_edit, null, false, component);
  }

  public static FragmentProfileEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentProfileEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from this layout; the layout id picks the binding class to
    // create.
    return (FragmentProfileEditBinding)bind(component, view, R.layout.fragment_profile_edit);
  }
}
