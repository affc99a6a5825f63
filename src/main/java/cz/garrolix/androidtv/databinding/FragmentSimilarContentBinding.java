/*
 * Holds typed references to the views of the fragment_similar_content layout: a backdrop image,
 * its ConstraintLayout wrapper, a gradient view, a content container, the root frame, and a nested
 * binding for the card info include. Static factories either inflate that layout or bind an
 * already inflated view. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_similar_content, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentSimilarContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final ConstraintLayout backdropWrapper;

  /**
   * This is a nested binding for an included layout rather than a single view, so its views are
   * reached through its own fields.
   */
  @NonNull
  public final CardInfoWithDescriptionBinding cardInfo;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View gradientBackground;

  @NonNull
  public final FrameLayout root;

  /**
   * Only stores views a subclass has already located; no lookup happens here, and _localFieldCount
   * goes straight to the base class.
   */
  protected FragmentSimilarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backdrop, ConstraintLayout backdropWrapper, CardInfoWithDescriptionBinding cardInfo,
      FrameLayout contentContainer, View gradientBackground, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.backdropWrapper = backdropWrapper;
    this.cardInfo = cardInfo;
    this.contentContainer = contentContainer;
    this.gradientBackground = gradientBackground;
    this.root = root;
  }

  @NonNull
  public static FragmentSimilarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. With attachToRoot false, root
    // only supplies layout parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimilarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimilarContentBinding>inflateInternal(inflater, R.layout.fragment_similar_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimilarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimilarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root is detached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<FragmentSimilarContentBinding>inflateInternal(inflater, R.layout.fragment_similar_content, null, false, component);
  }

  public static FragmentSimilarContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimilarContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because the base lookup is keyed
    // by R.layout.fragment_similar_content.
    return (FragmentSimilarContentBinding)bind(component, view, R.layout.fragment_similar_content);
  }
}
