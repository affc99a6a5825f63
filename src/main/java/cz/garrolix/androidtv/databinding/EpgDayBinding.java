/*
 * Holds the one TextView named day from the epg_day layout, and supplies static factories that
 * inflate that layout or wrap a view already built from it. The variants without a component use
 * DataBindingUtil.getDefaultComponent() and forward to those that take one. Those hand
 * R.layout.epg_day to ViewDataBinding.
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

public abstract class EpgDayBinding extends ViewDataBinding {
  @NonNull
  public final TextView day;

  protected EpgDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView day) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once in the constructor; the field cannot be reassigned afterwards.
    this.day = day;
  }

  @NonNull
  public static EpgDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root; false only uses root, if any, for
    // layout params.
    return ViewDataBinding.<EpgDayBinding>inflateInternal(inflater, R.layout.epg_day, root, attachToRoot, component);
  }

  @NonNull
  public static EpgDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the view goes.
    return ViewDataBinding.<EpgDayBinding>inflateInternal(inflater, R.layout.epg_day, null, false, component);
  }

  public static EpgDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class; the cast assumes view's layout is epg_day.
    return (EpgDayBinding)bind(component, view, R.layout.epg_day);
  }
}
