/*
 * Concrete binding for fragment_settings that maps six inflated views into numbered slots and
 * passes them, cast to their widget types, to the inherited FragmentSettingsBinding constructor.
 * Slot 0 is the root PvrRootFrameLayout and slots 1 to 5 come from sViewsWithIds. Since nothing is
 * observed or bound by expression, the only state is the dirty flag, set by invalidateAll, cleared
 * by executeBindings and read by hasPendingBindings under the binding's lock.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes cast below; listContainer is slot 4, so bindings[4]
        // becomes a MaskedFrameLayout.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.listContainerWrapper, 3);
        sViewsWithIds.put(R.id.listContainer, 4);
        sViewsWithIds.put(R.id.detailContainer, 5);
    }

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 counts the root plus five id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the inherited constructor's parameter order, not slot order:
        // detailContainer at bindings[5] comes second and listContainerWrapper at bindings[3]
        // fourth, both ShadowableFrameLayout, so swapping them still compiles but wires the wrong
        // views.
        super(bindingComponent, root, 0
            , (cz.garrolix.androidtv.component.leanback.FocusControlConstraintLayout) bindings[1]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[5]
            , (cz.garrolix.android.common.util.MaskedFrameLayout) bindings[4]
            , (cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout) bindings[3]
            , (cz.garrolix.androidtv.pvr.PvrRootFrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // this.root is the inherited field, distinct from the View parameter root that setRootTag
        // receives; the tag is cleared after mapping so the binding can be recorded on the root.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first pass.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered 0 local fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to apply, a pass only resets the flag, so hasPendingBindings reports
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
