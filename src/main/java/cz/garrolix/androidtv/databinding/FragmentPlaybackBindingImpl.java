/*
 * Turns the inflated playback layout into a binding with typed view fields, and drives rebinds for
 * its one included layout. The public constructor scans the root with mapBindings into a 16-slot
 * array: slot 0 is the root FrameLayout, slot 1 the progress-and-message include, and slots 2 to
 * 15 the id-mapped views. The private constructor then casts each slot into the base class fields.
 * The layout binds no variables, so binding work only clears mDirtyFlags and forwards to
 * messageView, and the flags are read and written under synchronized(this).
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class FragmentPlaybackBindingImpl extends FragmentPlaybackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen is the slot count also passed to mapBindings; the include under root slot 0
        // fills slot 1, so adding a view means raising both numbers together.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"view_progress_and_message"},
            new int[] {1},
            new int[] {R.layout.view_progress_and_message});
        // Each id gets the slot that the private constructor reads back by index, so changing a
        // number here without the matching cast puts the wrong view in a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_surface_view, 2);
        sViewsWithIds.put(R.id.subtitle_view, 3);
        sViewsWithIds.put(R.id.vast_overlay_view, 4);
        sViewsWithIds.put(R.id.radio_channel_view, 5);
        sViewsWithIds.put(R.id.radio_background, 6);
        sViewsWithIds.put(R.id.radio_logo, 7);
        sViewsWithIds.put(R.id.video_info_text_layout, 8);
        sViewsWithIds.put(R.id.video_info_text_url, 9);
        sViewsWithIds.put(R.id.video_info_text_custom, 10);
        sViewsWithIds.put(R.id.video_info_text_bandwidth, 11);
        sViewsWithIds.put(R.id.video_info_text_codec, 12);
        sViewsWithIds.put(R.id.video_info_text_exo, 13);
        sViewsWithIds.put(R.id.video_info_text_vast, 14);
        sViewsWithIds.put(R.id.black_overlay, 15);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentPlaybackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPlaybackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single include watched under
        // local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[15]
            , (ViewProgressAndMessageBinding) bindings[1]
            , (cz.garrolix.android.common.media.ScalableSurfaceView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.exoplayer2.ui.SubtitleView) bindings[3]
            , (cz.garrolix.android.vast.overlay.VastAdOverlayView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the include as a child binding so its pending work runs through this binding's
        // executeBindingsOn.
        setContainedBinding(this.messageView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 has no variable behind it and only forces one full pass; the child is
                // invalidated directly next, so its own bit is not needed.
                mDirtyFlags = 0x2L;
        }
        messageView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the include counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        messageView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageView((ViewProgressAndMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageView(ViewProgressAndMessageBinding MessageView, int fieldId) {
        // Only a whole-binding notification (BR._all) from the include sets bit 0x1; any other
        // field id is ignored and returns false.
        if (fieldId == cz.garrolix.androidtv.BR._all) {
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
            // Flags are cleared before the child runs, so a change reported while it binds sets a
            // bit again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(messageView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so any id returns true and nothing is stored.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageView
        flag 1 (0x2L): null
    flag mapping end*/
}
