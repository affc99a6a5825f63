/*
 * Concrete binding for channel_list_middle_view. A static table assigns each id-bearing view a
 * slot in a 14-entry array, and mapBindings fills that array from the root view. The private
 * constructor then passes the slots to the parent's final fields. The FrameLayout in slot 1 hosts
 * the included card_shadow_overlay layout, whose binding sits in slot 2. That child binding
 * receives this binding's invalidation, pending-state checks, lifecycle owner and rebinds. The
 * layout binds no variables, so mDirtyFlags only records whether a rebind is owed.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class ChannelListMiddleViewBindingImpl extends ChannelListMiddleViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the root LinearLayout, 1 the FrameLayout holding the include, 2 the
        // included overlay binding, and 3 to 13 the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Declares one include under slot 1, named card_shadow_overlay, whose binding is stored in
        // slot 2 and inflated from R.layout.card_shadow_overlay.
        sIncludes.setIncludes(1, 
            new String[] {"card_shadow_overlay"},
            new int[] {2},
            new int[] {R.layout.card_shadow_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.channelNumber, 3);
        sViewsWithIds.put(R.id.logoFrame, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.backdrop, 6);
        sViewsWithIds.put(R.id.channelTitle, 7);
        sViewsWithIds.put(R.id.progressFrame, 8);
        sViewsWithIds.put(R.id.programFrame, 9);
        sViewsWithIds.put(R.id.time, 10);
        sViewsWithIds.put(R.id.eventTitle, 11);
        sViewsWithIds.put(R.id.eventProgress, 12);
        sViewsWithIds.put(R.id.moreInfo, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ChannelListMiddleViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The view tree is walked once before the private constructor runs, which lets every view
        // reference be final.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ChannelListMiddleViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields and matches the single case 0 in
        // onFieldChange, the overlay. Each cast reads the slot set in the static block; for
        // example, R.id.backdrop was put at 6, so backdrop comes from bindings[6].
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The two unnamed containers have no public field; their tags are cleared once they have
        // been located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the overlay as a child of this binding so it is managed together with it.
        setContainedBinding(this.shadowOverlay);
        setRootTag(root);
        // Schedules the first bind as soon as construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending overlay bit 0x1, because the next
                // line invalidates the overlay itself anyway.
                mDirtyFlags = 0x2L;
        }
        shadowOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when any own bit is set. Otherwise the overlay is asked, outside the lock,
            // whether it still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shadowOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the overlay on the same lifecycle owner as this binding.
        shadowOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the overlay, is observed; any other id returns false, and no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeShadowOverlay((cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShadowOverlay(cz.garrolix.androidtv.databinding.CardShadowOverlayBinding ShadowOverlay, int fieldId) {
        // Only fieldId 0 marks bit 0x1; returning true signals that the change was recorded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id reports as set, whatever the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All bits are cleared under the lock before the overlay rebinds outside it; this
            // layout has no own values to write.
            mDirtyFlags = 0;
        }
        executeBindingsOn(shadowOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shadowOverlay
        flag 1 (0x2L): null
    flag mapping end*/
}
