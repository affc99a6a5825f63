/*
 * Gives typed access to the four views of the fragment_login_debug layout: a CheckBox, two
 * EditText fields and a Button. The binding is obtained by inflating that layout or by binding an
 * existing view. The overloads without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated forms. Those forms pass R.layout.fragment_login_debug to
 * ViewDataBinding.inflateInternal or bind.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.fragment_login_debug: the two debug number fields, the ids checkbox
 * and the save button.
 */
public abstract class FragmentLoginDebugBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox displayPersonigoIds;

  @NonNull
  public final EditText pinExpirationS;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText webPairingDelayS;

  /**
   * Parameters are in alphabetical field order. The two EditText arguments are pinExpirationS and
   * then webPairingDelayS; because they share a type, swapping them still compiles.
   */
  protected FragmentLoginDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox displayPersonigoIds, EditText pinExpirationS, Button saveButton,
      EditText webPairingDelayS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayPersonigoIds = displayPersonigoIds;
    this.pinExpirationS = pinExpirationS;
    this.saveButton = saveButton;
    this.webPairingDelayS = webPairingDelayS;
  }

  @NonNull
  public static FragmentLoginDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated tree
    // also becomes its child.
    return ViewDataBinding.<FragmentLoginDebugBinding>inflateInternal(inflater, R.layout.fragment_login_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is detached and carries no layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentLoginDebugBinding>inflateInternal(inflater, R.layout.fragment_login_debug, null, false, component);
  }

  public static FragmentLoginDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes by the layout id, so the cast relies on view having been inflated from
    // R.layout.fragment_login_debug.
    return (FragmentLoginDebugBinding)bind(component, view, R.layout.fragment_login_debug);
  }
}
