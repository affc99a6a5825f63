/*
 * Exposes the key's text view from the keyboard key layout, with factories that inflate
 * row_keyboard_key, with or without a parent, or bind to a view already inflated from it. All of
 * them end in ViewDataBinding with that layout id. The concrete subclass hands the located view to
 * the protected constructor.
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

/**
 * Binding for R.layout.row_keyboard_key, one key of the search keyboard.
 */
public abstract class RowKeyboardKeyBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyText;

  /**
   * Called by the concrete subclass once it has located keyText; the local field count passes
   * straight through to ViewDataBinding.
   */
  protected RowKeyboardKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
  }

  @NonNull
  public static RowKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowKeyboardKeyBinding>inflateInternal(inflater, R.layout.row_keyboard_key, root, attachToRoot, component);
  }

  @NonNull
  public static RowKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root.
    return ViewDataBinding.<RowKeyboardKeyBinding>inflateInternal(inflater, R.layout.row_keyboard_key, null, false, component);
  }

  public static RowKeyboardKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowKeyboardKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from row_keyboard_key.
    return (RowKeyboardKeyBinding)bind(component, view, R.layout.row_keyboard_key);
  }
}
