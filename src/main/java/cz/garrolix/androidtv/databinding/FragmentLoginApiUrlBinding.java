/*
 * Typed access to the login API URL form. The static inflate overloads build the tree from
 * R.layout.fragment_login_api_url, and bind wraps an existing tree. Both resolve through the base
 * class to the concrete binding, whose constructor fills the six final fields before the call
 * returns. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

/**
 * Binding for R.layout.fragment_login_api_url: the API URL and unit fields with their title and
 * description, and the save and reset buttons.
 */
public abstract class FragmentLoginApiUrlBinding extends ViewDataBinding {
  @NonNull
  public final EditText apiUnitEditText;

  @NonNull
  public final TextView apiUrlDescription;

  @NonNull
  public final EditText apiUrlEditText;

  @NonNull
  public final TextView apiUrlTitle;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button saveButton;

  /**
   * Parameters follow the field names in alphabetical order. apiUnitEditText and apiUrlEditText
   * share a type, as do the two buttons, so a swapped argument compiles and silently cross-wires
   * them.
   */
  protected FragmentLoginApiUrlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText apiUnitEditText, TextView apiUrlDescription, EditText apiUrlEditText,
      TextView apiUrlTitle, Button resetButton, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apiUnitEditText = apiUnitEditText;
    this.apiUrlDescription = apiUrlDescription;
    this.apiUrlEditText = apiUrlEditText;
    this.apiUrlTitle = apiUrlTitle;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public static FragmentLoginApiUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginApiUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root at once; with false, root only
    // supplies the layout params.
    return ViewDataBinding.<FragmentLoginApiUrlBinding>inflateInternal(inflater, R.layout.fragment_login_api_url, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginApiUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginApiUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Neither attached nor given a parent, so the caller places the returned root into a
    // container.
    return ViewDataBinding.<FragmentLoginApiUrlBinding>inflateInternal(inflater, R.layout.fragment_login_api_url, null, false, component);
  }

  public static FragmentLoginApiUrlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginApiUrlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_login_api_url.
    return (FragmentLoginApiUrlBinding)bind(component, view, R.layout.fragment_login_api_url);
  }
}
