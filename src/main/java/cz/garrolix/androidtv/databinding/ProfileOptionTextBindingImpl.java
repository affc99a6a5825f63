/*
 * Assembles the text option from an inflated tree: mapBindings fills a three-slot array with the
 * root LinearLayout, the binding of the included checkbox layout and the name view. The nested
 * binding is registered as contained, which links the two. Invalidation, pending checks, the
 * lifecycle owner and rebinds are forwarded from this binding to the checkbox binding, while a
 * whole-binding change reported by the child sets flag 0x1 here.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class ProfileOptionTextBindingImpl extends ProfileOptionTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside slot 0, the root; its binding is stored in slot 1, which the
        // constructor casts to ProfileOptionCheckboxBinding.
        sIncludes.setIncludes(0, 
            new String[] {"profile_option_checkbox"},
            new int[] {1},
            new int[] {R.layout.profile_option_checkbox});
        sViewsWithIds = new android.util.SparseIntArray();
        // name takes slot 2, after the root and the include.
        sViewsWithIds.put(R.id.name, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProfileOptionTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProfileOptionTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observed field 0 is the contained checkbox binding, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
            , (cz.garrolix.androidtv.databinding.ProfileOptionCheckboxBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must come after super() has set checkbox; it registers the child as local field 0 so its
        // changes reach onFieldChange.
        setContainedBinding(this.checkbox);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2), this binding's own flag, before invalidating the child
                // separately.
                mDirtyFlags = 0x2L;
        }
        checkbox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested checkbox binding counts as pending here too.
        if (checkbox.hasPendingBindings()) {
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
        checkbox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckbox((cz.garrolix.androidtv.databinding.ProfileOptionCheckboxBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheckbox(cz.garrolix.androidtv.databinding.ProfileOptionCheckboxBinding Checkbox, int fieldId) {
        // Only a whole-binding change of the child marks flag 0x1; any other field id is ignored
        // and returns false.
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
        // Flags are cleared first, then the child runs its own pending bindings.
        executeBindingsOn(checkbox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkbox
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
