/*
 * Connects a LinearLayout root that holds an included card_info layout and a description TextView,
 * and keeps the included CardInfoBinding in step with this binding. The constructor maps the
 * inflated tree into a three-slot array, passes the slots to the superclass, registers the child
 * binding and marks everything dirty. Invalidation, pending-binding checks and the lifecycle owner
 * are all passed on to the child. A change reported by the child sets bit 0x1, and executeBindings
 * clears every flag and then runs the child's pending bindings; mDirtyFlags is read and written
 * only while holding this object's lock.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class CardInfoWithDescriptionBindingImpl extends CardInfoWithDescriptionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots in all: slot 0 is the root, and it contains one include, card_info, whose
    // binding mapBindings stores in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"card_info"},
        new int[] {1},
        new int[] {R.layout.card_info});
    sViewsWithIds = new SparseIntArray();
    // The description view goes in slot 2, which matches the cast of bindings[2] to TextView
    // below.
    sViewsWithIds.put(R.id.description, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CardInfoWithDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CardInfoWithDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; field 0 is the included card_info binding,
    // which onFieldChange dispatches.
    super(bindingComponent, root, 1
        , (cz.garrolix.androidtv.databinding.CardInfoBinding) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the child so that its changes arrive in onFieldChange as local field 0.
    setContainedBinding(this.cardInfo);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is flag 1, the flag that marks everything for rebinding. After construction the
        // flags are 0x2, so hasPendingBindings returns true until executeBindings sets them to 0.
        mDirtyFlags = 0x2L;
    }
    cardInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (cardInfo.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, and true is returned for every variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    cardInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeCardInfo((cz.garrolix.androidtv.databinding.CardInfoBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCardInfo(cz.garrolix.androidtv.databinding.CardInfoBinding CardInfo, int fieldId) {
    // Only a whole-object change (BR._all) marks bit 0x1; any other field id returns false and
    // changes no flag.
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The parent's flags are already cleared here, so the child's bindings run even when only flag
    // 1 was set.
    executeBindingsOn(cardInfo);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cardInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
