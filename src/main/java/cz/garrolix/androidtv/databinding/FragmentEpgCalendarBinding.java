/*
 * Base binding type for the EPG calendar layout. It exposes the month label, the seven weekday
 * labels, the main linear container and the custom pager as final fields, set once by the subclass
 * constructor from the mapped views. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_epg_calendar, which picks the
 * concrete binding for that layout. Overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;
import cz.garrolix.androidtv.epg.calendar.CustomViewPager;

public abstract class FragmentEpgCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CustomViewPager calendarViewPager;

  @NonNull
  public final TextView currentMonthLabel;

  @NonNull
  public final TextView fridayLabel;

  @NonNull
  public final LinearLayout mainCalendarLayout;

  @NonNull
  public final TextView mondayLabel;

  @NonNull
  public final TextView saturdayLabel;

  @NonNull
  public final TextView sundayLabel;

  @NonNull
  public final TextView thursdayLabel;

  @NonNull
  public final TextView tuesdayLabel;

  @NonNull
  public final TextView wednesdayLabel;

  /**
   * The subclass passes each view already cast, in this parameter order. _localFieldCount sizes
   * the base class's table of observed fields.
   */
  protected FragmentEpgCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomViewPager calendarViewPager, TextView currentMonthLabel, TextView fridayLabel,
      LinearLayout mainCalendarLayout, TextView mondayLabel, TextView saturdayLabel,
      TextView sundayLabel, TextView thursdayLabel, TextView tuesdayLabel,
      TextView wednesdayLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarViewPager = calendarViewPager;
    this.currentMonthLabel = currentMonthLabel;
    this.fridayLabel = fridayLabel;
    this.mainCalendarLayout = mainCalendarLayout;
    this.mondayLabel = mondayLabel;
    this.saturdayLabel = saturdayLabel;
    this.sundayLabel = sundayLabel;
    this.thursdayLabel = thursdayLabel;
    this.tuesdayLabel = tuesdayLabel;
    this.wednesdayLabel = wednesdayLabel;
  }

  @NonNull
  public static FragmentEpgCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need no component of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEpgCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater.inflate, root is the parent when attachToRoot is true. Otherwise it
    // only supplies layout parameters for the inflated root.
    return ViewDataBinding.<FragmentEpgCalendarBinding>inflateInternal(inflater, R.layout.fragment_epg_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpgCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEpgCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is returned detached, and its
    // XML layout parameters are not resolved against any container.
    return ViewDataBinding.<FragmentEpgCalendarBinding>inflateInternal(inflater, R.layout.fragment_epg_calendar, null, false, component);
  }

  public static FragmentEpgCalendarBinding bind(@NonNull View view) {
    // bind wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpgCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_epg_calendar, because the layout id passed here selects
    // which binding class is built for the cast.
    return (FragmentEpgCalendarBinding)bind(component, view, R.layout.fragment_epg_calendar);
  }
}
