/*
 * Maps the views of the recordings screen layout into the typed fields of FragmentPvrBinding and
 * drives the binding of the included empty-state layout. The static tables assign each view a slot
 * in a 12-entry array, and the private constructor casts those slots into the parent's fields. The
 * binding has no variables, so its dirty flags track only a full invalidation and changes in the
 * nested emptyView binding. invalidateAll, hasPendingBindings, the lifecycle owner and
 * executeBindings are each passed down to emptyView.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.androidtv.R;

public class FragmentPvrBindingImpl extends FragmentPvrBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 slots: rootFrame at 0, emptyContainer at 1, the included binding at 2, and the
        // id-mapped views at 3 through 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include sits inside slot 1, emptyContainer, and its binding is placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"leanback_empty_view"},
            new int[] {2},
            new int[] {R.layout.leanback_empty_view});
        // Each entry pairs a view id with the slot the constructor casts; both sides must change
        // together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.focusConstraintLayout, 4);
        sViewsWithIds.put(R.id.cardInfoContainer, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.capacityText, 7);
        sViewsWithIds.put(R.id.capacityProgress, 8);
        sViewsWithIds.put(R.id.buttonsContainer, 9);
        sViewsWithIds.put(R.id.recordsContainerWrapper, 10);
        sViewsWithIds.put(R.id.recordsContainer, 11);
    }

    public FragmentPvrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 12-slot array from the tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPvrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, emptyView, which onFieldChange handles as field 0.
        // The casts follow the parent constructor's order, not slot order, for example bindings[9]
        // is buttonsContainer.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding) bindings[2]
            , (cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout) bindings[4]
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[11]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[10]
            , (cz.garrolix.androidtv.pvr.PvrRootFrameLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        // Slots 0 and 1 are not in sViewsWithIds, so they are located by tag; both tags are
        // cleared after mapping, and this binding is then stored on root.
        this.emptyContainer.setTag(null);
        // Registers emptyView as a child so that its rebinds run within this binding's pass.
        setContainedBinding(this.emptyView);
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2L), the full-invalidate bit; emptyView is invalidated on
                // the next line.
                mDirtyFlags = 0x2L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the nested empty view has unapplied changes.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout observing under the same lifecycle as this binding.
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, emptyView, is observed; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyView(cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding EmptyView, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets flag 0 (0x1L), the emptyView bit; returning true requests a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the nested pass, so changes made during it mark the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        // Runs the empty view's pending bindings, which is all the binding work this class has.
        executeBindingsOn(emptyView);
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor then sets it to 0x2L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyView
        flag 1 (0x2L): null
    flag mapping end*/
}
