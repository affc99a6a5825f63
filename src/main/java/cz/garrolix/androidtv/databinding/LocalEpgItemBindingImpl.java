/*
 * Builds the binding for a twelve-slot item layout. mapBindings fills an array from the inflated
 * view tree, and the private constructor casts those entries. Ten views go to LocalEpgItemBinding,
 * the FrameLayouts at slots 0 and 1 stay private here, and the included card_shadow_overlay
 * becomes the child binding shadowOverlay. The layout declares no variables, so all binding work
 * cascades into that child: invalidation, lifecycle owner, pending checks and executeBindings.
 * mDirtyFlags is the shared state: invalidateAll sets it, a whole-object change in the child ORs
 * in 0x1, and executeBindings clears it.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class LocalEpgItemBindingImpl extends LocalEpgItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all: root 0, the include's host view 1, the include's binding 2, and
        // nine id-tagged views at 3 to 11. The same count is passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits inside the view at slot 1 and its binding is stored at slot 2, which is
        // why the constructor casts bindings[2] to CardShadowOverlayBinding.
        sIncludes.setIncludes(1, 
            new String[] {"card_shadow_overlay"},
            new int[] {2},
            new int[] {R.layout.card_shadow_overlay});
        // Each id maps to a slot that must match a cast in the private constructor. For example,
        // R.id.poster maps to 7, and bindings[7] is passed as the ImageView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentFrame, 3);
        sViewsWithIds.put(R.id.titleFrame, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.watchingNow, 6);
        sViewsWithIds.put(R.id.poster, 7);
        sViewsWithIds.put(R.id.dateAndTime, 8);
        sViewsWithIds.put(R.id.duration, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.edgeText, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    /**
     * mapBindings walks the root's tree and returns a 12-element array, so the private constructor
     * only has to cast entries.
     */
    public LocalEpgItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LocalEpgItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving localFieldId 0 for shadowOverlay as handled in
        // onFieldChange. Arguments follow the superclass parameter order, not slot order: slot 3
        // comes first, then 8, 10, 9.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        // The two FrameLayouts have no entry in sViewsWithIds and no public field, so they are
        // captured here by slot. Their tags are cleared once captured.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers shadowOverlay as a child of this binding, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.shadowOverlay);
        // Ties the root view to this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit from the flag mapping. Plain assignment drops any
                // pending 0x1 child bit, since a full rebind covers it anyway.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its views refresh in the same pass.
        shadowOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (shadowOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is ignored and reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        shadowOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field, the included shadowOverlay. Any other id falls
        // through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeShadowOverlay((cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShadowOverlay(cz.garrolix.androidtv.databinding.CardShadowOverlayBinding ShadowOverlay, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and asks for a rebind. Any
        // property-specific id returns false.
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
            // Flags are cleared under the lock before the work runs, so a change arriving during
            // the bind sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // The only binding work is running the included binding's pending bindings.
        executeBindingsOn(shadowOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shadowOverlay
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
