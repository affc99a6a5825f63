/*
 * Gives typed access to the box and tick images of the checkbox layout. An instance comes either
 * from inflating the layout anew or from binding to a view already inflated from it. Every factory
 * ends in ViewDataBinding's inflateInternal or bind with the same layout id, and the concrete
 * subclass supplies the views through the protected constructor.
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
 * Binding for R.layout.profile_option_checkbox, the box and tick of a sidebar option.
 */
public abstract class ProfileOptionCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView tick;

  /**
   * Receives the views in the order the subclass's lookup produces them; both are ImageViews, so
   * swapping the two arguments would compile and silently swap the fields.
   */
  protected ProfileOptionCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkbox, ImageView tick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.tick = tick;
  }

  @NonNull
  public static ProfileOptionCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileOptionCheckboxBinding>inflateInternal(inflater, R.layout.profile_option_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileOptionCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOptionCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // container itself.
    return ViewDataBinding.<ProfileOptionCheckboxBinding>inflateInternal(inflater, R.layout.profile_option_checkbox, null, false, component);
  }

  public static ProfileOptionCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileOptionCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ProfileOptionCheckboxBinding)bind(component, view, R.layout.profile_option_checkbox);
  }
}
