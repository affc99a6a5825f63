/*
 * Builds the epg_detail binding by walking the inflated tree into six numbered slots, then hands
 * the views to EpgDetailBinding in a fixed order. The layout has no variables or expressions of
 * its own; its only observed child is the included card binding at local field 0. invalidateAll
 * and executeBindings keep a bitmask of dirty flags in sync with that child: invalidation sets bit
 * 0x2 and cascades to cardInfo, and binding clears the mask and forwards to cardInfo. A pending
 * state is reported if either this mask or the child has work.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class EpgDetailBindingImpl extends EpgDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 root ConstraintLayout, 1 card wrapper FrameLayout, 2 included card binding, 3
    // backdrop, 4 gradientLeft, 5 gradientBottom.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Slot 1, the wrapper frame, holds one include of card_info_with_description whose binding is
    // stored in slot 2.
    sIncludes.setIncludes(1, 
            new String[] {"card_info_with_description"},
            new int[] {2},
            new int[] {R.layout.card_info_with_description});
    // Maps view ids to slots for views that need fields but carry no binding expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backdrop, 3);
    sViewsWithIds.put(R.id.gradientLeft, 4);
    sViewsWithIds.put(R.id.gradientBottom, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public EpgDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-entry array from root using the include and id tables above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private EpgDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 covers the included cardInfo, which uses local field id 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[3]
        , (CardInfoWithDescriptionBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[4]
        );
    // Links cardInfo to this binding so the child's rebind requests go through this parent.
    setContainedBinding(this.cardInfo);
    // Clears the tag that marked this view while the tree was mapped.
    this.cardInfoWrapper.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so later lookups on that view return this instance.
    setRootTag(root);
    // Marks the binding dirty so the first rebind runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the all-bindings bit 0x2 rather than OR-ing, so any earlier cardInfo bit is
        // replaced; either bit still triggers a rebind.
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
    // The layout declares no variables, so no id is stored and true is returned for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included card the same lifecycle owner as this binding.
    cardInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Only local field 0 (cardInfo) is handled; any other id returns false and causes no rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeCardInfo((CardInfoWithDescriptionBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCardInfo(CardInfoWithDescriptionBinding CardInfo, int fieldId) {
    // field id 0 stands for a change of all fields
    if (fieldId == 0) {
        synchronized(this) {
                // Sets bit 0x1 and returns true so the change is counted as pending.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing before forwarding means a change arriving during the pass sets a flag again and
        // gets a later pass.
        mDirtyFlags = 0;
    }
    // With no own expressions, binding consists only of running cardInfo's pending bindings.
    executeBindingsOn(cardInfo);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cardInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
