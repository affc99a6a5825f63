/*
 * Exposes the views of the view_overlay_message layout as typed final fields: a gradient view, a
 * shapeable image, a second image view, a title and two RectangleButtonView actions. Callers
 * create the binding with an inflate overload, which inflates the layout through
 * ViewDataBinding.inflateInternal, or attach it to an existing view with bind. The overloads
 * without a component pass DataBindingUtil's default one. The protected constructor is the only
 * place the fields are set, so a subclass must hand over every view at once.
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

import com.google.android.material.imageview.ShapeableImageView;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.component.button.RectangleButtonView;

public abstract class ViewOverlayMessageBinding extends ViewDataBinding {
  @NonNull
  public final View gradient;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView imageEmpty;

  /**
   * Typed as RectangleButtonView, the app's own button class, rather than as a platform widget.
   */
  @NonNull
  public final RectangleButtonView negativeAction;

  @NonNull
  public final RectangleButtonView positiveAction;

  @NonNull
  public final TextView title;

  protected ViewOverlayMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View gradient, ShapeableImageView image, ImageView imageEmpty,
      RectangleButtonView negativeAction, RectangleButtonView positiveAction, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradient = gradient;
    this.image = image;
    this.imageEmpty = imageEmpty;
    this.negativeAction = negativeAction;
    this.positiveAction = positiveAction;
    this.title = title;
  }

  @NonNull
  public static ViewOverlayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewOverlayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the overlay is added to root, and with false root is used only to
    // build the view's layout params.
    return ViewDataBinding.<ViewOverlayMessageBinding>inflateInternal(inflater, R.layout.view_overlay_message, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOverlayMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewOverlayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the overlay is inflated detached.
    return ViewDataBinding.<ViewOverlayMessageBinding>inflateInternal(inflater, R.layout.view_overlay_message, null, false, component);
  }

  public static ViewOverlayMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewOverlayMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a view_overlay_message layout.
    return (ViewOverlayMessageBinding)bind(component, view, R.layout.view_overlay_message);
  }
}
