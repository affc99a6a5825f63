/*
 * Concrete binding for the overlay layout. It builds the nested LeanbackEmptyViewBinding for the
 * included empty view during mapBindings and keeps that child in step with itself. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on emptyView, so the
 * pair rebind and report pending work together. The child is registered as observed local field 0,
 * so a full change in it marks this binding dirty as well.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class LeanbackBaseFragmentOverlayBindingImpl extends LeanbackBaseFragmentOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 2 matches the bindings array: slot 0 is the root and slot 1 the included child.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Declares that the view in slot 0 contains one include, named leanback_empty_view, whose
        // binding goes into slot 1 and whose layout is R.layout.leanback_empty_view.
        sIncludes.setIncludes(0, 
            new String[] {"leanback_empty_view"},
            new int[] {1},
            new int[] {R.layout.leanback_empty_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LeanbackBaseFragmentOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LeanbackBaseFragmentOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, index 0, which setContainedBinding fills with
        // emptyView.
        super(bindingComponent, root, 1
            , (cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the child as local field 0. Its changes then reach onFieldChange, and it
        // receives this binding's lifecycle owner.
        setContainedBinding(this.emptyView);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, the bit for this binding itself, and also
        // invalidates the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well ensures a full rebind refreshes the included layout too.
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
        // Reports pending work if either this binding's bits or the child's are set.
        if (emptyView.hasPendingBindings()) {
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
        // Forwards the owner so the included binding observes the same lifecycle as the overlay.
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included empty-view binding registered in the constructor;
                // other ids fall through to false.
                return onChangeEmptyView((cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyView(cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding EmptyView, int fieldId) {
        // Only a change of all fields counts. For example, a child-wide invalidation arrives as
        // BR._all, sets bit 0x1 and returns true, which lets the base class schedule a rebind; any
        // other field id returns false and changes nothing.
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
        // Flags are cleared first. Then the child's pending bindings are executed within the same
        // pass, because this layout has no expressions of its own.
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyView
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
