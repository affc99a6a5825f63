/*
 * Concrete binding for channel_list_program_view. It fills an 11-slot array through mapBindings
 * using the id table in the static block, and the private constructor hands those slots to the
 * parent's fields. Slot 0 is the root FrameLayout exposed as frame, and slot 1 is an inner
 * FrameLayout that hosts the included card_shadow_overlay binding in slot 2. That child binding
 * receives this binding's invalidation, pending checks, lifecycle owner and rebinds. With no
 * variables, mDirtyFlags only tracks whether a rebind is owed.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class ChannelListProgramViewBindingImpl extends ChannelListProgramViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root frame, 1 the include's container, 2 the overlay binding, and
        // 3 to 10 the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 1 holds the single include, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"card_shadow_overlay"},
            new int[] {2},
            new int[] {R.layout.card_shadow_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressFrame, 3);
        sViewsWithIds.put(R.id.contentFrame, 4);
        sViewsWithIds.put(R.id.logoFrame, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.backdrop, 7);
        sViewsWithIds.put(R.id.time, 8);
        sViewsWithIds.put(R.id.eventTitle, 9);
        sViewsWithIds.put(R.id.eventProgress, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ChannelListProgramViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChannelListProgramViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching case 0 in onFieldChange.
        // bindings[0] is the root itself, so frame and root refer to the same view.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Only the root and the include container are untagged here. The other views keep their
        // ids and were located through sViewsWithIds.
        this.frame.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties the overlay to this binding so they are managed together.
        setContainedBinding(this.shadowOverlay);
        setRootTag(root);
        // Marks the binding dirty and schedules its first bind during construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 overwrites any overlay bit, because the overlay is invalidated
                // directly on the next line.
                mDirtyFlags = 0x2L;
        }
        shadowOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked under the lock. If none are set, the answer comes from
            // the overlay.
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
        shadowOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The overlay is the only observed field; any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeShadowOverlay((cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShadowOverlay(cz.garrolix.androidtv.databinding.CardShadowOverlayBinding ShadowOverlay, int fieldId) {
        // fieldId 0 is the only change that sets bit 0x1 and reports it as handled.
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
        // Any variable id is accepted as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all bits first, then rebinds the overlay outside the lock.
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
