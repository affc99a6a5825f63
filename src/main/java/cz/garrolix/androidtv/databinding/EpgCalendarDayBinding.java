/*
 * Holds the single number TextView of the epg_calendar_day layout, with static factories that
 * inflate that layout through ViewDataBinding.inflateInternal or attach to an existing view
 * through the inherited bind. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). A subclass provides the view through the protected
 * constructor.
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

import cz.garrolix.androidtv.R;

public abstract class EpgCalendarDayBinding extends ViewDataBinding {
  @NonNull
  public final TextView number;

  /**
   * Subclasses pass the located text view, which is stored as given.
   */
  protected EpgCalendarDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.number = number;
  }

  @NonNull
  public static EpgCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and it becomes the parent only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.epg_calendar_day, root, attachToRoot, component);
  }

  @NonNull
  public static EpgCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated view unattached.
    return ViewDataBinding.<EpgCalendarDayBinding>inflateInternal(inflater, R.layout.epg_calendar_day, null, false, component);
  }

  public static EpgCalendarDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgCalendarDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from epg_calendar_day.
    return (EpgCalendarDayBinding)bind(component, view, R.layout.epg_calendar_day);
  }
}
