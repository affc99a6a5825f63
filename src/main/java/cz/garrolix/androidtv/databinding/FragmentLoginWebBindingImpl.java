/*
 * Concrete binding for fragment_login_web. On construction it walks the inflated tree once through
 * mapBindings, placing each view in a slot chosen by the sViewsWithIds table. It passes those
 * slots to the superclass in field order. No variables or observable fields are bound, so the
 * dirty-flag cycle only records whether a rebind is pending. In that cycle, invalidateAll sets a
 * flag, requestRebind schedules executeBindings, and executeBindings clears the flag.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentLoginWebBindingImpl extends FragmentLoginWebBinding {

    /**
     * No included layouts are tracked, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids use slots 1
     * to 8 and mapBindings is asked for an array of 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.alternativeTitle, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.pairingText, 4);
        sViewsWithIds.put(R.id.pairingCodeTitle, 5);
        sViewsWithIds.put(R.id.pinShimmerLayout, 6);
        sViewsWithIds.put(R.id.pinContent, 7);
        sViewsWithIds.put(R.id.pinPlaceholder, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLoginWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings does the single tree walk; the private constructor then only casts the slots
        // it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLoginWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example,
        // alternativeTitle goes first from slot 2, pairingCodeTitle from slot 5 precedes
        // pairingText from slot 4, and title from slot 1 goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The root ConstraintLayout fills slot 0 and has no id entry, so it is held only in this
        // private field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout-marker tag that mapBindings read from the root. setRootTag then stores
        // this binding on the root view so DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, since there are no variables whose changes need
                // separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set when the field initializer runs; invalidateAll in the constructor
     * body runs after that initializer and narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
