/*
 * Gives typed, non-null handles to the twelve views of the fragment_categorized_channels layout,
 * and provides the static entry points that create such a binding. The inflate overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the overloads that take one. Those call
 * ViewDataBinding.inflateInternal with R.layout.fragment_categorized_channels, which inflates the
 * layout and returns the binding for it. bind wraps a view tree already inflated from that layout.
 * Every field is final and set once in the constructor, so a binding's view references stay fixed
 * for its lifetime.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.common.util.MaskedFrameLayout;
import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout;
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout;
import cz.garrolix.androidtv.pvr.PvrRootFrameLayout;

/**
 * Abstract: a subclass supplies the constructor arguments and the rebind logic, while callers hold
 * this type and reach views only through the public fields.
 */
public abstract class FragmentCategorizedChannelsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final MaskedFrameLayout categoriesContainer;

  @NonNull
  public final ShadowableFrameLayout categoriesContainerWrapper;

  @NonNull
  public final MaskedFrameLayout categoryChannelsContainer;

  @NonNull
  public final ShadowableFrameLayout categoryChannelsContainerWrapper;

  @NonNull
  public final AppCompatTextView categoryTitle;

  @NonNull
  public final FocusControlConstraintLayout content;

  @NonNull
  public final TextView displayModeTitle;

  @NonNull
  public final AppCompatImageView gridViewToggle;

  @NonNull
  public final AppCompatImageView listViewToggle;

  /**
   * The layout's root view. The subclass fills it from bindings[0], the slot mapBindings reserves
   * for the root, so it is the same view the binding was created on.
   */
  @NonNull
  public final PvrRootFrameLayout root;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is how many observable objects the subclass tracks; the subclass passes 0, so
   * nothing here is observed. The view arguments are stored unchanged, in the order the subclass
   * casts them.
   */
  protected FragmentCategorizedChannelsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView background, MaskedFrameLayout categoriesContainer,
      ShadowableFrameLayout categoriesContainerWrapper,
      MaskedFrameLayout categoryChannelsContainer,
      ShadowableFrameLayout categoryChannelsContainerWrapper, AppCompatTextView categoryTitle,
      FocusControlConstraintLayout content, TextView displayModeTitle,
      AppCompatImageView gridViewToggle, AppCompatImageView listViewToggle,
      PvrRootFrameLayout root, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.categoriesContainer = categoriesContainer;
    this.categoriesContainerWrapper = categoriesContainerWrapper;
    this.categoryChannelsContainer = categoryChannelsContainer;
    this.categoryChannelsContainerWrapper = categoryChannelsContainerWrapper;
    this.categoryTitle = categoryTitle;
    this.content = content;
    this.displayModeTitle = displayModeTitle;
    this.gridViewToggle = gridViewToggle;
    this.listViewToggle = listViewToggle;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static FragmentCategorizedChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on whatever default component DataBindingUtil currently holds, so callers need not
    // know about components.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategorizedChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentCategorizedChannelsBinding>inflateInternal(inflater, R.layout.fragment_categorized_channels, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategorizedChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategorizedChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned tree is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<FragmentCategorizedChannelsBinding>inflateInternal(inflater, R.layout.fragment_categorized_channels, null, false, component);
  }

  @NonNull
  public static FragmentCategorizedChannelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategorizedChannelsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_categorized_channels, since
    // bind resolves the binding class by that layout id.
    return (FragmentCategorizedChannelsBinding)bind(component, view, R.layout.fragment_categorized_channels);
  }
}
