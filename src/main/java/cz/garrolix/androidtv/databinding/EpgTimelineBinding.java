/*
 * Gives typed fields for the hour TextView and the marker View of the epg_timeline layout, plus
 * static factories that inflate that layout or bind an existing view. The default-component
 * overloads call the component overloads, which pass R.layout.epg_timeline to ViewDataBinding.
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

public abstract class EpgTimelineBinding extends ViewDataBinding {
  @NonNull
  public final TextView hour;

  @NonNull
  public final View marker;

  /**
   * Hour and marker differ in declared type, but TextView is itself a View, so passing them
   * swapped would compile if the hour view were given as marker; the order must match the
   * declaration.
   */
  protected EpgTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hour, View marker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hour = hour;
    this.marker = marker;
  }

  @NonNull
  public static EpgTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the timeline view is added to root; with false it is only inflated.
    return ViewDataBinding.<EpgTimelineBinding>inflateInternal(inflater, R.layout.epg_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static EpgTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the view is returned detached and without container layout params.
    return ViewDataBinding.<EpgTimelineBinding>inflateInternal(inflater, R.layout.epg_timeline, null, false, component);
  }

  public static EpgTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id maps to this binding class for view.
    return (EpgTimelineBinding)bind(component, view, R.layout.epg_timeline);
  }
}
