/*
 * Concrete binding for the forgotten-methods info layout. It declares no variables, includes and
 * observed fields, so the dirty mask only records that one bind pass is owed. The constructor maps
 * 9 view slots, passes slots 1 to 8 to the base class in parameter order, and keeps the root
 * FrameLayout from slot 0 in a private field. invalidateAll sets the single flag and requests a
 * rebind, and executeBindings clears the flag without touching any view.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentForgottenMethodsInfoBindingImpl extends FragmentForgottenMethodsInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no nested bindings exist.
        sIncludes = null;
        // Each id gets the slot that the private constructor later casts. Changing one of these
        // numbers without changing the matching cast would put views into the wrong fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.titlePassword, 2);
        sViewsWithIds.put(R.id.descriptionPassword, 3);
        sViewsWithIds.put(R.id.passwordHint, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.back, 8);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentForgottenMethodsInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root plus the eight views listed in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentForgottenMethodsInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered here to match the base constructor's parameters. For example, back
        // comes from slot 8 and content from slot 1.
        super(bindingComponent, root, 0
            , (cz.garrolix.androidtv.component.button.RectangleButtonView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (cz.garrolix.androidtv.views.CustomEditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The root has no id entry, so it is kept privately rather than exposed.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and replacing the mask with it marks a pending pass.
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
        // Every id is reported as accepted, and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the entire pass, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
