/*
 * Binds R.layout.card_info_expandable_detail, a FrameLayout root that includes
 * card_info_with_description. The included binding is linked as a contained, observed child:
 * invalidation, pending-binding checks, the lifecycle owner and binding passes are forwarded to
 * it, and a change it reports sets this binding's dirty bit.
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

public class CardInfoExpandableDetailBindingImpl extends CardInfoExpandableDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 2 matches the binding slots; setIncludes records that the root (slot 0) contains one
    // include, card_info_with_description, stored at slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[] {"card_info_with_description"},
        new int[] {1},
        new int[] {R.layout.card_info_with_description});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public CardInfoExpandableDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CardInfoExpandableDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: local field 0 is the included binding, which onFieldChange
    // handles.
    super(bindingComponent, root, 1
        , (cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the included binding to this one as its container, so its rebind requests go through
    // this binding.
    setContainedBinding(this.cardInfoWithDescription);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the general invalidation flag in the flag mapping; bit 0x1 is kept for
        // changes the child reports.
        mDirtyFlags = 0x2L;
    }
    cardInfoWithDescription.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (cardInfoWithDescription.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    cardInfoWithDescription.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeCardInfoWithDescription((cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCardInfoWithDescription(cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding CardInfoWithDescription, int fieldId) {
    // Only a whole-object change counts: with mDirtyFlags at 0, a BR._all report makes it 0x1 and
    // hasPendingBindings true, while any other fieldId is ignored.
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
    // The flags are cleared first, then the included binding runs its own pending bindings.
    executeBindingsOn(cardInfoWithDescription);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cardInfoWithDescription
      flag 1 (0x2L): null
    flag mapping end*/
}
