/*
 * Concrete binding for action_stylist_pair. The constructor has ViewDataBinding scan the inflated
 * tree once, collecting the root and the twelve views that carry ids into a thirteen-slot array,
 * then hands those slots to the base class fields. The layout binds no variables or observables,
 * so the dirty-flag methods only track whether a rebind is pending, and executeBindings has
 * nothing to write to views.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class ActionStylistPairBindingImpl extends ActionStylistPairBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
   * ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.pairingLabel, 1);
    sViewsWithIds.put(R.id.pinInputTop, 2);
    sViewsWithIds.put(R.id.pinInput1, 3);
    sViewsWithIds.put(R.id.pinInput2, 4);
    sViewsWithIds.put(R.id.pinInput3, 5);
    sViewsWithIds.put(R.id.pinInput4, 6);
    sViewsWithIds.put(R.id.pinInput5, 7);
    sViewsWithIds.put(R.id.pinInput6, 8);
    sViewsWithIds.put(R.id.pinInput7, 9);
    sViewsWithIds.put(R.id.pinInput8, 10);
    sViewsWithIds.put(R.id.pinInput9, 11);
    sViewsWithIds.put(R.id.keyboardContainer, 12);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActionStylistPairBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the array size: slot 0 for the root ConstraintLayout plus slots 1 to 12 for the ids.
    // It must stay one above the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActionStylistPairBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the type its field expects and passed in the base constructor's
    // parameter order. For example, pinInput1 sits in slot 3, so bindings[3] is the third view
    // argument.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[12]
        , (TextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (Barrier) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root view so that a later lookup starting from the
    // view returns this instance.
    setRootTag(root);
    // Marks the binding dirty and schedules its first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses. requestRebind is called after the lock is
        // released and schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags under the same lock as invalidateAll makes hasPendingBindings report
    // false until the next invalidation.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
