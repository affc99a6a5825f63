/*
 * Concrete binding for the controls background layout. Its constructor maps the tree once into
 * three slots and passes them to the parent constructor in parameter order. With no variables
 * bound, the rebind cycle only sets and clears a dirty flag under synchronization.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class PlayerControlsBackgroundBindingImpl extends PlayerControlsBackgroundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, which becomes outer; inner and background take slots 1
        // and 2.
        sViewsWithIds.put(R.id.inner, 1);
        sViewsWithIds.put(R.id.background, 2);
    }

    public PlayerControlsBackgroundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots: the root plus the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlayerControlsBackgroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: background is
        // bindings[2], inner is bindings[1], and outer is the root in bindings[0].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            );
        // Clears the outer layout's tag before setRootTag records this binding on root.
        this.outer.setTag(null);
        setRootTag(root);
        // Leaves the binding pending with a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for all state, since no variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // Nothing is written to the views, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
