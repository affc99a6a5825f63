/*
 * Exposes the eight views of a settings-item row: a background, a switch, a title, a label, three
 * top-label texts and a top spacer. It also creates bindings for that layout. Each inflate and
 * bind overload calls a ViewDataBinding helper with R.layout.row_settings_item. The overloads that
 * take no component fall back to DataBindingUtil.getDefaultComponent(). The concrete subclass maps
 * each view to a slot and passes them to the constructor in parameter order. A caller can then
 * reach any view of the row without calling findViewById.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.row_settings_item, one action of a settings category.
 */
public abstract class RowSettingsItemBinding extends ViewDataBinding {
  /**
   * A plain View with no specific widget type.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView label;

  /**
   * A platform Switch widget, not a compat variant.
   */
  @NonNull
  public final Switch switcher;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topLabel;

  @NonNull
  public final TextView topLabelAllCaps;

  @NonNull
  public final TextView topLabelValue;

  /**
   * Typed as View, so only generic view properties are available on it.
   */
  @NonNull
  public final View topSpace;

  /**
   * The parameters follow name order, not layout order, and the subclass reorders its slots to
   * match.
   */
  protected RowSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, TextView label, Switch switcher, TextView title, TextView topLabel,
      TextView topLabelAllCaps, TextView topLabelValue, View topSpace) {
    // Each view reference below is final, so the row's handles stay fixed for the binding's
    // lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.label = label;
    this.switcher = switcher;
    this.title = title;
    this.topLabel = topLabel;
    this.topLabelAllCaps = topLabelAllCaps;
    this.topLabelValue = topLabelValue;
    this.topSpace = topSpace;
  }

  @NonNull
  public static RowSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The helper chooses the binding class from the layout id.
    return ViewDataBinding.<RowSettingsItemBinding>inflateInternal(inflater, R.layout.row_settings_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a standalone view tree.
    return ViewDataBinding.<RowSettingsItemBinding>inflateInternal(inflater, R.layout.row_settings_item, null, false, component);
  }

  public static RowSettingsItemBinding bind(@NonNull View view) {
    // For a settings row that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSettingsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (RowSettingsItemBinding)bind(component, view, R.layout.row_settings_item);
  }
}
