/*
 * Holds typed references to the view_progress_and_message layout: its root FrameLayout, a progress
 * bar, a message LinearLayout, an icon, and message and details text views. Every static inflate
 * and bind overload ends in the binding library with this layout id, and the overloads without a
 * component pass DataBindingUtil's default one. In ViewProgressAndMessageBindingImpl the protected
 * constructor receives these views from mapBindings, with the root in slot 0 and the other five in
 * slots 1 to 5.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class ViewProgressAndMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Holds the layout's root view, which the Impl passes from slot 0 of the mapped views and whose
   * tag it clears after mapping.
   */
  @NonNull
  public final FrameLayout viewProgressAndMessageRootLayout;

  protected ViewProgressAndMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView details, ImageView icon, TextView message,
      LinearLayout messageView, ProgressBar progressView,
      FrameLayout viewProgressAndMessageRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.details = details;
    this.icon = icon;
    this.message = message;
    this.messageView = messageView;
    this.progressView = progressView;
    this.viewProgressAndMessageRootLayout = viewProgressAndMessageRootLayout;
  }

  @NonNull
  public static ViewProgressAndMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same parent and attach flag as given, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewProgressAndMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, and root and
    // attachToRoot follow the LayoutInflater rules.
    return ViewDataBinding.<ViewProgressAndMessageBinding>inflateInternal(inflater, R.layout.view_progress_and_message, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProgressAndMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewProgressAndMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation, with no parent and nothing attached.
    return ViewDataBinding.<ViewProgressAndMessageBinding>inflateInternal(inflater, R.layout.view_progress_and_message, null, false, component);
  }

  public static ViewProgressAndMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewProgressAndMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_progress_and_message layout for this cast to hold.
    return (ViewProgressAndMessageBinding)bind(component, view, R.layout.view_progress_and_message);
  }
}
