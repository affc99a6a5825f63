/*
 * Maps the five views of the profile select layout into the typed fields of
 * FragmentProfileSelectBinding. There are no included layouts, observed fields or variables, so
 * executeBindings only clears the dirty flags. The flags exist solely so that invalidateAll and
 * hasPendingBindings behave correctly.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.garrolix.androidtv.R;

public class FragmentProfileSelectBindingImpl extends FragmentProfileSelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout contains no included layouts.
        sIncludes = null;
        // Slots 1 to 4 are found by id; slot 0, the root FrameLayout, is found by its tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentRoot, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.profileContainer, 3);
        sViewsWithIds.put(R.id.editButton, 4);
    }

    public FragmentProfileSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests a 5-slot array, one slot for each view unpacked below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentProfileSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 observed fields is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (cz.garrolix.androidtv.component.button.RectangleButtonView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that located slot 0 after mapping, then stores this binding on root.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so any id is accepted and ignored.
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
            // There is nothing to bind, so a pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set until invalidateAll in the constructor narrows them to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
