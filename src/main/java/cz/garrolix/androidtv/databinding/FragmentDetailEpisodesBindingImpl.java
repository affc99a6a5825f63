/*
 * Concrete binding for the episodes detail layout. On construction it walks the inflated tree
 * once, filling a six-slot array from layout tags and a table of view ids, then hands each slot to
 * the parent's fields by index. The layout has no variables or expressions of its own. Its binding
 * work is therefore forwarding to the included card info binding: invalidation, pending checks,
 * lifecycle owner and execution. A 64-bit dirty mask, changed under a lock on this instance,
 * records whether a rebind is due.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cz.garrolix.androidtv.R;

public class FragmentDetailEpisodesBindingImpl extends FragmentDetailEpisodesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: index 0 is the root, 1 is the included card_info layout, and 2 to 5
        // are the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include hangs off the view in slot 0 and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"card_info"},
            new int[] {1},
            new int[] {R.layout.card_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonsContainerWrapper, 2);
        sViewsWithIds.put(R.id.buttonsContainer, 3);
        sViewsWithIds.put(R.id.episodesContainerWrapper, 4);
        sViewsWithIds.put(R.id.episodesContainer, 5);
    }

    public FragmentDetailEpisodesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled slot array before the private constructor runs, so super
        // receives views that are already located.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDetailEpisodesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the included card info binding, which is observed as
        // local field 0.
        super(bindingComponent, root, 1
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[3]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[2]
            , (cz.garrolix.androidtv.databinding.CardInfoBinding) bindings[1]
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[5]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[4]
            , (cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout) bindings[0]
            );
        // Ties the nested binding to this one so its changes and rebinds are driven through the
        // parent.
        setContainedBinding(this.cardInfo);
        // Clears the tag that identified the root during mapping. setRootTag then stores this
        // binding on the root so a later bind can find it.
        this.focusControlConstraintLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the whole-layout flag in the mapping below, and replaces any
                // pending bit 0. executeBindings clears every bit either way.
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
        // This is checked outside the lock because the nested binding keeps its own flags.
        if (cardInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included card layout observes with the same owner as this one.
        cardInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the card info binding, exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCardInfo((cz.garrolix.androidtv.databinding.CardInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardInfo(cz.garrolix.androidtv.databinding.CardInfoBinding CardInfo, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0 and returns true, which makes the base class request a rebind;
            // any other field id is ignored.
            case 0: {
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
            // With no expressions of its own, a rebind here only clears the mask and runs the
            // nested binding's pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(cardInfo);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; every id and value is accepted and dropped.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
