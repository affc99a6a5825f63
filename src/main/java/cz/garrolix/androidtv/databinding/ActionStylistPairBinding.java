/*
 * Typed view handle for the action_stylist_pair layout. It holds a keyboard container frame, a
 * pairing label, nine PIN text views and a barrier, and the constructor sets each of them exactly
 * once. Callers get an instance either by inflating the layout through one of the inflate
 * overloads or by wrapping an already inflated view with bind. Both paths end in ViewDataBinding,
 * which builds the concrete subclass and fills the fields. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class ActionStylistPairBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout keyboardContainer;

  @NonNull
  public final TextView pairingLabel;

  @NonNull
  public final AppCompatTextView pinInput1;

  @NonNull
  public final AppCompatTextView pinInput2;

  @NonNull
  public final AppCompatTextView pinInput3;

  @NonNull
  public final AppCompatTextView pinInput4;

  @NonNull
  public final AppCompatTextView pinInput5;

  @NonNull
  public final AppCompatTextView pinInput6;

  @NonNull
  public final AppCompatTextView pinInput7;

  @NonNull
  public final AppCompatTextView pinInput8;

  @NonNull
  public final AppCompatTextView pinInput9;

  @NonNull
  public final Barrier pinInputTop;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observed
   * fields and is forwarded unchanged to ViewDataBinding.
   */
  protected ActionStylistPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout keyboardContainer, TextView pairingLabel, AppCompatTextView pinInput1,
      AppCompatTextView pinInput2, AppCompatTextView pinInput3, AppCompatTextView pinInput4,
      AppCompatTextView pinInput5, AppCompatTextView pinInput6, AppCompatTextView pinInput7,
      AppCompatTextView pinInput8, AppCompatTextView pinInput9, Barrier pinInputTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardContainer = keyboardContainer;
    this.pairingLabel = pairingLabel;
    this.pinInput1 = pinInput1;
    this.pinInput2 = pinInput2;
    this.pinInput3 = pinInput3;
    this.pinInput4 = pinInput4;
    this.pinInput5 = pinInput5;
    this.pinInput6 = pinInput6;
    this.pinInput7 = pinInput7;
    this.pinInput8 = pinInput8;
    this.pinInput9 = pinInput9;
    this.pinInputTop = pinInputTop;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned view is not
   * added to it. With true, the new tree becomes a child of root.
   */
  @NonNull
  public static ActionStylistPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionStylistPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionStylistPairBinding>inflateInternal(inflater, R.layout.action_stylist_pair, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ActionStylistPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionStylistPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionStylistPairBinding>inflateInternal(inflater, R.layout.action_stylist_pair, null, false, component);
  }

  /**
   * The view must have been inflated from action_stylist_pair, because the layout id passed below
   * decides which binding the lookup builds.
   */
  public static ActionStylistPairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionStylistPairBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup result is cast to this base type, so a binding for a different layout would fail
    // here.
    return (ActionStylistPairBinding)bind(component, view, R.layout.action_stylist_pair);
  }
}
