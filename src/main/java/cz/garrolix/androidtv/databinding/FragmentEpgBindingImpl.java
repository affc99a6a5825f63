/*
 * Binds the EPG fragment layout: it finds the layout's views by index, wires the included
 * epg_detail layout in as a nested binding, and tracks pending rebinds in a bit mask. The
 * constructor maps views, registers the nested binding, tags the root and then marks everything
 * dirty, so the first bind pass runs. Changes reported by the detail binding reach onFieldChange
 * and set bit 0, and invalidateAll sets bit 1. executeBindings clears the mask and passes the
 * rebind on to the detail binding. No variables are declared, so setVariable stores nothing.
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

public class FragmentEpgBindingImpl extends FragmentEpgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 9 matches the bindings array that is mapped in the constructor. Slot 0, the
        // root container, includes one layout, epg_detail, whose binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"epg_detail"},
            new int[] {1},
            new int[] {R.layout.epg_detail});
        // Views that have ids but no expressions get fixed slots 2 to 8. These indexes must match
        // the casts in the private constructor, or views would be cast to the wrong types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.epgProgressBar, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.layers, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.text, 7);
        sViewsWithIds.put(R.id.line, 8);
    }

    public FragmentEpgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 9-slot array from the include
        // table and the id map above. The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEpgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the nested detail binding, which
        // is why onFieldChange handles only localFieldId 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (cz.garrolix.androidtv.databinding.EpgDetailBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[8]
            , (cz.garrolix.androidtv.epg.EpgScrollView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.contentContainer.setTag(null);
        // Registering detail as a contained binding lets its changes reach onFieldChange, and lets
        // executeBindingsOn drive its rebind.
        setContainedBinding(this.detail);
        setRootTag(root);
        // Marks everything dirty so the first frame performs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced, not OR-ed, so a pending bit 0 is dropped here. The nested
                // binding's rebind is scheduled separately by the call below.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the nested binding as well keeps it from skipping its own bindings on the
        // next pass.
        detail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this mask is non-zero or if the nested detail binding still has work.
        // The mask is read under the same lock its writers take.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id is reported as accepted and the value is
        // discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner as this one, so both observe under one
        // owner.
        detail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the detail binding, is observed. Any other id returns false, and no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((cz.garrolix.androidtv.databinding.EpgDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(cz.garrolix.androidtv.databinding.EpgDetailBinding Detail, int fieldId) {
        // Only field id 0 sets bit 0 and returns true. Other field ids from the detail binding are
        // ignored.
        switch (fieldId) {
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
            // The mask is cleared before the work runs, so a change that arrives during the pass
            // sets a fresh bit and gets another pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the nested detail binding's pending bindings as part of this
        // pass.
        executeBindingsOn(detail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
