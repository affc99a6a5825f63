/*
 * Binds the home screen layout together with the card info layout included inside it, keeping the
 * two in step. The static block tells mapBindings which slot holds the include and where the other
 * id views go, and the constructor then wires the child binding as observed field 0.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on cardInfo. A change in cardInfo sets flag 0x1 here through onFieldChange.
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

public class FragmentHomeScreenBindingImpl extends FragmentHomeScreenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots, matching the count passed to mapBindings. The include entry says the view in
    // slot 1 contains the card_info_with_description layout, whose binding lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, 
        new String[] {"card_info_with_description"},
        new int[] {2},
        new int[] {R.layout.card_info_with_description});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backdrop, 3);
    sViewsWithIds.put(R.id.gradient, 4);
    sViewsWithIds.put(R.id.contentContainer, 5);
    sViewsWithIds.put(R.id.overlayMessage, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
  }

  public FragmentHomeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentHomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observed field 0 for cardInfo, which setContainedBinding
    // registers below.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[3]
        , (cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (cz.garrolix.androidtv.marketing_messages.view.OverlayMessage) bindings[6]
        , (android.widget.ProgressBar) bindings[7]
        );
    this.homeContentRoot.setTag(null);
    this.cardInfoWrapper.setTag(null);
    // After this registration, changes in the child arrive in onFieldChange as field 0.
    setContainedBinding(this.cardInfo);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 marks a full invalidate; the child is invalidated as well, so its own bindings
        // rerun.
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
    // Pending work in the child counts as pending here, because executeBindings is what drives the
    // child's rebind.
    if (cardInfo.hasPendingBindings()) {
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
    cardInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeCardInfo((cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCardInfo(cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding CardInfo, int fieldId) {
    // Only a whole-binding change (BR._all) dirties this binding; any other field id is ignored
    // and returns false.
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
    // The flags are cleared before the child runs, so a change that arrives meanwhile sets a fresh
    // flag instead of being lost.
    executeBindingsOn(cardInfo);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cardInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
