/*
 * Declares the settings screen binding: six public view fields set once by the protected
 * constructor, plus static factories that either inflate R.layout.fragment_settings or attach to a
 * view already inflated from it. Each shorter overload fills in DataBindingUtil's default
 * component and delegates to the deprecated overload that takes a component. That overload gets
 * the concrete instance from ViewDataBinding.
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

import cz.garrolix.android.common.util.MaskedFrameLayout;
import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout;
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout;
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final FocusControlConstraintLayout content;

  @NonNull
  public final ShadowableFrameLayout detailContainer;

  @NonNull
  public final MaskedFrameLayout listContainer;

  @NonNull
  public final ShadowableFrameLayout listContainerWrapper;

  /**
   * Holds a view from the layout typed as PvrRootFrameLayout. It is a separate field from
   * getRoot(), and only the subclass that calls this constructor decides which view it is.
   */
  @NonNull
  public final PvrRootFrameLayout root;

  @NonNull
  public final TextView title;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusControlConstraintLayout content, ShadowableFrameLayout detailContainer,
      MaskedFrameLayout listContainer, ShadowableFrameLayout listContainerWrapper,
      PvrRootFrameLayout root, TextView title) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track; the view arguments
    // are then assigned to the final fields one by one.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.detailContainer = detailContainer;
    this.listContainer = listContainer;
    this.listContainerWrapper = listContainerWrapper;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached and its root layout_
    // attributes have no parent to resolve against.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for fragment_settings returning this binding type for the
    // given view.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
