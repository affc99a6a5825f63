/*
 * Concrete binding for the player controls layout. Its constructor maps the inflated tree once
 * into twenty slots, with the root in slot 0 and nineteen ids in slots 1 to 19. It then casts each
 * slot and passes them to the parent constructor in parameter order. No variables or expressions
 * are bound, so the rebind cycle reduces to a dirty flag guarded by synchronized blocks.
 * Construction and invalidateAll set the flag and request a rebind, hasPendingBindings reads it
 * and executeBindings clears it.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class PlayerControlsBindingImpl extends PlayerControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot, and the slot numbers must match the indexes read in the
        // private constructor; for example, seekbar at 7 is read back as bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.channelInfo, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.previewLayout, 3);
        sViewsWithIds.put(R.id.previewFrame, 4);
        sViewsWithIds.put(R.id.previewImage, 5);
        sViewsWithIds.put(R.id.previewProgressBar, 6);
        sViewsWithIds.put(R.id.seekbar, 7);
        sViewsWithIds.put(R.id.adControl, 8);
        sViewsWithIds.put(R.id.startTime, 9);
        sViewsWithIds.put(R.id.endTime, 10);
        sViewsWithIds.put(R.id.currentTime, 11);
        sViewsWithIds.put(R.id.controls, 12);
        sViewsWithIds.put(R.id.trackSelectorButton, 13);
        sViewsWithIds.put(R.id.previousButton, 14);
        sViewsWithIds.put(R.id.playButton, 15);
        sViewsWithIds.put(R.id.nextButton, 16);
        sViewsWithIds.put(R.id.recordButton, 17);
        sViewsWithIds.put(R.id.pipButton, 18);
        sViewsWithIds.put(R.id.buttonText, 19);
    }

    public PlayerControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for twenty slots: the ConstraintLayout root plus the nineteen ids in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: adControl comes from slot
        // 8, buttonText from 19, channelInfo from 1, and playerControlsRoot is the root in slot 0.
        super(bindingComponent, root, 0
            , (cz.garrolix.androidtv.player.controls.vast.AdControlView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (cz.garrolix.androidtv.player.controls.seekbar.PreviewLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (cz.garrolix.android.vast.seekbar.SegmentedSeekBar) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            );
        // Clears the root's tag, then setRootTag stores this binding on root so bind on the same
        // view can return it.
        this.playerControlsRoot.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables to mark dirty one by one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs, because the field starts
            // with all bits set and invalidateAll sets bit 0.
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
        // No observable fields exist, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate or push into views; clearing the flag is the entire
            // binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
