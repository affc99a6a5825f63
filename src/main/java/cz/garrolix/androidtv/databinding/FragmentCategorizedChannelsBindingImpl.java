/*
 * Builds the categorized-channels binding by mapping views out of an inflated tree into a 12-slot
 * array and handing each slot to the parent constructor. The static block assigns each view id a
 * slot; mapBindings fills those slots, with slot 0 holding the root. No variables or observed
 * objects exist, so its state is a single dirty bit. invalidateAll sets that bit and requests a
 * rebind, and executeBindings only clears it.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentCategorizedChannelsBindingImpl extends FragmentCategorizedChannelsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each number is an index into the bindings array; for example R.id.title maps to 7, and
        // bindings[7] becomes the title field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.categoryChannelsContainerWrapper, 3);
        sViewsWithIds.put(R.id.categoryChannelsContainer, 4);
        sViewsWithIds.put(R.id.categoriesContainerWrapper, 5);
        sViewsWithIds.put(R.id.categoriesContainer, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.displayModeTitle, 8);
        sViewsWithIds.put(R.id.categoryTitle, 9);
        sViewsWithIds.put(R.id.gridViewToggle, 10);
        sViewsWithIds.put(R.id.listViewToggle, 11);
    }

    public FragmentCategorizedChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: index 0 for the root plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCategorizedChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed; the casts must match the parent's
        // parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[6]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[5]
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[4]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (cz.garrolix.androidtv.pvr.PvrRootFrameLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag the layout set on the root once mapBindings has read it; setRootTag then
        // links the root view to this binding.
        this.root.setTag(null);
        setRootTag(root);
        // Ends construction with a dirty flag set and a rebind requested, so the first frame runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag defined, so a full invalidation reduces to this single bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value seen before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are stored: any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the work; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
