/*
 * Exposes a search-suggestion row's history icon and title and creates bindings for that layout.
 * All inflate and bind overloads pass R.layout.row_suggestion to a ViewDataBinding helper. The
 * overloads that take no component fill in DataBindingUtil.getDefaultComponent(). The concrete
 * subclass supplies both views after mapping the inflated tree.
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

/**
 * Binding for R.layout.row_suggestion, one search suggestion.
 */
public abstract class RowSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final TextView title;

  /**
   * Both views are assigned here and are final, so an adapter can keep this binding per row.
   */
  protected RowSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView historyIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyIcon = historyIcon;
    this.title = title;
  }

  @NonNull
  public static RowSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view joins root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the helper which binding subclass to return.
    return ViewDataBinding.<RowSuggestionBinding>inflateInternal(inflater, R.layout.row_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static RowSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the new view unattached.
    return ViewDataBinding.<RowSuggestionBinding>inflateInternal(inflater, R.layout.row_suggestion, null, false, component);
  }

  public static RowSuggestionBinding bind(@NonNull View view) {
    // Wraps a suggestion row view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views of this layout.
    return (RowSuggestionBinding)bind(component, view, R.layout.row_suggestion);
  }
}
