/*
 * Exposes six views of the epg_select_day_tile layout: two ConstraintLayout groups, itemDay with
 * day and date texts and itemCalendar with a calendar icon and a selectDate text. Static factories
 * inflate that layout or bind a view built from it. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the ones that take one. Those pass
 * R.layout.epg_select_day_tile to ViewDataBinding.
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

import cz.garrolix.androidtv.R;

public abstract class EpgSelectDayTileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView day;

  @NonNull
  public final ConstraintLayout itemCalendar;

  @NonNull
  public final ConstraintLayout itemDay;

  @NonNull
  public final TextView selectDate;

  /**
   * date, day and selectDate are all TextViews, and itemCalendar and itemDay are both
   * ConstraintLayouts, so a swapped argument among them compiles but binds the wrong view.
   */
  protected EpgSelectDayTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView calendarIcon, TextView date, TextView day, ConstraintLayout itemCalendar,
      ConstraintLayout itemDay, TextView selectDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarIcon = calendarIcon;
    this.date = date;
    this.day = day;
    this.itemCalendar = itemCalendar;
    this.itemDay = itemDay;
    this.selectDate = selectDate;
  }

  @NonNull
  public static EpgSelectDayTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgSelectDayTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tile to root; with false the tile stays detached and root, if
    // given, only supplies layout params.
    return ViewDataBinding.<EpgSelectDayTileBinding>inflateInternal(inflater, R.layout.epg_select_day_tile, root, attachToRoot, component);
  }

  @NonNull
  public static EpgSelectDayTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgSelectDayTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the tile.
    return ViewDataBinding.<EpgSelectDayTileBinding>inflateInternal(inflater, R.layout.epg_select_day_tile, null, false, component);
  }

  public static EpgSelectDayTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgSelectDayTileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class; the cast requires view to come from
    // epg_select_day_tile.
    return (EpgSelectDayTileBinding)bind(component, view, R.layout.epg_select_day_tile);
  }
}
