/*
 * Base binding type for the general question dialog layout. It keeps a buttons container, a
 * description and a title as final fields, set once by the subclass constructor. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_general_question_dialog. Overloads without a component pass DataBindingUtil's
 * default component.
 */
package cz.garrolix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public abstract class FragmentGeneralQuestionDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * The three views are passed already cast, in this order, and are stored unchanged.
   */
  protected FragmentGeneralQuestionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonsContainer, TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static FragmentGeneralQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root acts as the parent only when attachToRoot is true. Otherwise it supplies layout
    // parameters alone.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGeneralQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal creates for the returned value.
    return ViewDataBinding.<FragmentGeneralQuestionDialogBinding>inflateInternal(inflater, R.layout.fragment_general_question_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGeneralQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGeneralQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root comes back detached.
    return ViewDataBinding.<FragmentGeneralQuestionDialogBinding>inflateInternal(inflater, R.layout.fragment_general_question_dialog, null, false, component);
  }

  public static FragmentGeneralQuestionDialogBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGeneralQuestionDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_general_question_dialog, because that layout id decides the
    // binding type being cast.
    return (FragmentGeneralQuestionDialogBinding)bind(component, view, R.layout.fragment_general_question_dialog);
  }
}
