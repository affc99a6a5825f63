/*
 * Gives typed access to the single RecyclerView in the epg_calendar_grid layout, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * overloads that take one. Those call ViewDataBinding with the fixed layout id
 * R.layout.epg_calendar_grid.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.androidtv.R;

public abstract class EpgCalendarGridBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView calendarGridView;

  protected EpgCalendarGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView calendarGridView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set only here, so it always points at the grid view found when the
    // binding was built.
    this.calendarGridView = calendarGridView;
  }

  @NonNull
  public static EpgCalendarGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgCalendarGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; with a null root nothing is
    // attached and no parent layout params apply.
    return ViewDataBinding.<EpgCalendarGridBinding>inflateInternal(inflater, R.layout.epg_calendar_grid, root, attachToRoot, component);
  }

  @NonNull
  public static EpgCalendarGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgCalendarGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root view has no parent and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<EpgCalendarGridBinding>inflateInternal(inflater, R.layout.epg_calendar_grid, null, false, component);
  }

  public static EpgCalendarGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgCalendarGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast relies on that id
    // belonging to this class.
    return (EpgCalendarGridBinding)bind(component, view, R.layout.epg_calendar_grid);
  }
}
