/*
 * Holds typed references to the calendar icon, calendar label, date and day text views of the
 * view_epg_select_day layout, so callers reach them without looking each one up. Every static
 * inflate and bind overload ends in the binding library with that layout id, and the overloads
 * without a component pass DataBindingUtil's default one. A subclass supplies all four views at
 * once through the protected constructor, and the final fields never change afterwards.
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

import cz.garrolix.androidtv.R;

public abstract class ViewEpgSelectDayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView calendarText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView day;

  protected ViewEpgSelectDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView calendarIcon, TextView calendarText, TextView date, TextView day) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarIcon = calendarIcon;
    this.calendarText = calendarText;
    this.date = date;
    this.day = day;
  }

  @NonNull
  public static ViewEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which can be null when none was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater rules apply here: a non-null root supplies layout params for the inflated
    // view, and attachToRoot true also adds the view to root as a child.
    return ViewDataBinding.<ViewEpgSelectDayBinding>inflateInternal(inflater, R.layout.view_epg_select_day, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewEpgSelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate a detached view without parent layout params, which the
    // caller must add to a hierarchy itself.
    return ViewDataBinding.<ViewEpgSelectDayBinding>inflateInternal(inflater, R.layout.view_epg_select_day, null, false, component);
  }

  public static ViewEpgSelectDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewEpgSelectDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_epg_select_day layout, because the base bind resolves
    // the binding by this layout id and the cast narrows its result.
    return (ViewEpgSelectDayBinding)bind(component, view, R.layout.view_epg_select_day);
  }
}
