/*
 * Gives handles to the views of the fragment_detail_content layout: a FrameLayout, three plain
 * views and cardInfo. cardInfo is itself a binding for an included layout rather than a View, so
 * callers reach the included views through its own fields. The component-free overloads pass
 * DataBindingUtil.getDefaultComponent() on. The others call ViewDataBinding.inflateInternal, or
 * bind, with R.layout.fragment_detail_content.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final View buttonsContainerBottomGradient;

  @NonNull
  public final View buttonsContainerTopGradient;

  /**
   * Nested binding of the included card layout; the subclass registers it as contained, so its
   * pending changes are executed with this binding's.
   */
  @NonNull
  public final CardInfoWithDescriptionBinding cardInfo;

  @NonNull
  public final View gradientBackground;

  /**
   * The subclass passes 1 as _localFieldCount, for cardInfo, the one object it observes.
   */
  protected FragmentDetailContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonsContainer, View buttonsContainerBottomGradient,
      View buttonsContainerTopGradient, CardInfoWithDescriptionBinding cardInfo,
      View gradientBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.buttonsContainerBottomGradient = buttonsContainerBottomGradient;
    this.buttonsContainerTopGradient = buttonsContainerTopGradient;
    this.cardInfo = cardInfo;
    this.gradientBackground = gradientBackground;
  }

  @NonNull
  public static FragmentDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailContentBinding>inflateInternal(inflater, R.layout.fragment_detail_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned tree is detached.
    return ViewDataBinding.<FragmentDetailContentBinding>inflateInternal(inflater, R.layout.fragment_detail_content, null, false, component);
  }

  @NonNull
  public static FragmentDetailContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid on a tree inflated from fragment_detail_content, because bind resolves the
    // binding by that layout id.
    return (FragmentDetailContentBinding)bind(component, view, R.layout.fragment_detail_content);
  }
}
