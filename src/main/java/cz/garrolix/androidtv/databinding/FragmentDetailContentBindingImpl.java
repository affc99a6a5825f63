/*
 * Builds the detail-content binding. mapBindings fills a 6-slot array in which slot 0 is the root
 * ConstraintLayout, slot 1 is the binding of the included card_info_with_description layout, and
 * slots 2 to 5 are plain views. cardInfo is tracked as local field 0: a whole-object change sets
 * flag 0x1 and asks for a rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to cardInfo, so parent and child refresh together.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class FragmentDetailContentBindingImpl extends FragmentDetailContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 6 to match the bindings array. setIncludes(0, ...) marks the view in slot 0 as
        // holding the include, which mapBindings binds with card_info_with_description and stores
        // in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"card_info_with_description"},
            new int[] {1},
            new int[] {R.layout.card_info_with_description});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 continue after the include's slot 1; for example gradient_background at 2
        // becomes gradientBackground.
        sViewsWithIds.put(R.id.gradient_background, 2);
        sViewsWithIds.put(R.id.buttonsContainer, 3);
        sViewsWithIds.put(R.id.buttonsContainerTopGradient, 4);
        sViewsWithIds.put(R.id.buttonsContainerBottomGradient, 5);
    }
    /**
     * The root ConstraintLayout, kept privately because the parent declares no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDetailContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root, the included binding and the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDetailContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field: cardInfo is observed so that its changes mark this binding dirty.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) bindings[1]
            , (android.view.View) bindings[2]
            );
        // The root comes from slot 0; its layout tag is cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of cardInfo, so rebind requests from cardInfo go
        // through this binding.
        setContainedBinding(this.cardInfo);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x2, the general flag; 0x1 is left for cardInfo, which is invalidated
            // directly on the next line.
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
        // Counts the child's pending work too, so callers see pending state even when only
        // cardInfo is dirty.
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
        // Gives cardInfo the same owner, so both bindings observe against one lifecycle.
        cardInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is cardInfo; no other id is tracked, so others return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCardInfo((cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardInfo(cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding CardInfo, int fieldId) {
        switch (fieldId) {
            // BR._all means the whole object changed; setting 0x1 and returning true tells the
            // base class a rebind is needed. Other field ids are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then runs any pending bindings of cardInfo; this
        // binding has no expressions of its own.
        executeBindingsOn(cardInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
