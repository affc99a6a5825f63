/*
 * Holds typed references to the five id-carrying views of the fragment_settings_detail layout: a
 * title, a description, an image, a MaskedFrameLayout list container and the root
 * ConstraintLayout. Static inflate overloads create that layout and bind wraps a view already
 * inflated from it. Each overload without a component fetches DataBindingUtil's default component
 * and forwards to its deprecated variant, which passes R.layout.fragment_settings_detail to
 * ViewDataBinding; a subclass assigns every field once through the protected constructor.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.common.util.MaskedFrameLayout;
import cz.garrolix.androidtv.R;

public abstract class FragmentSettingsDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * A MaskedFrameLayout rather than a plain FrameLayout, so its children are drawn through that
   * layout's mask.
   */
  @NonNull
  public final MaskedFrameLayout listContainer;

  /**
   * A field named root that holds the layout's ConstraintLayout, separate from the ViewGroup
   * parameter root of the inflate overloads.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * The five views are taken in alphabetical order of field name, so a subclass must cast its
   * mapped slots in this order; _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentSettingsDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, ImageView image,
      MaskedFrameLayout listContainer, ConstraintLayout root, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.listContainer = listContainer;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added to root; a non-null root also
    // supplies layout parameters when not attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsDetailBinding>inflateInternal(inflater, R.layout.fragment_settings_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root without parent layout parameters.
    return ViewDataBinding.<FragmentSettingsDetailBinding>inflateInternal(inflater, R.layout.fragment_settings_detail, null, false, component);
  }

  public static FragmentSettingsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_settings_detail; the cast
    // narrows the library's generic result.
    return (FragmentSettingsDetailBinding)bind(component, view, R.layout.fragment_settings_detail);
  }
}
