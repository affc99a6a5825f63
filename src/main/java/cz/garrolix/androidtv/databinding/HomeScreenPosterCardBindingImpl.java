/*
 * Binds a poster card whose CardView wrapper includes two child layouts, a shadow overlay and a
 * countdown overlay, each with its own binding. The card tracks those children as its two observed
 * fields and keeps one dirty bit for each child plus one for itself. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both children, so the
 * card and its overlays refresh together. A child that reports a whole-object change sets its bit,
 * and the next executeBindings clears every bit and runs the children's pending bindings.
 */
package cz.garrolix.androidtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class HomeScreenPosterCardBindingImpl extends HomeScreenPosterCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root LinearLayout, 1 is the CardView that holds the includes, 2 and
        // 3 are the two included layouts, and 4 to 8 are the views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The includes sit under slot 1. The tag card_shadow_overlay maps to slot 2 and
        // card_countdown_overlay to slot 3, and each is inflated from the layout at the same
        // position in the third array.
        sIncludes.setIncludes(1, 
            new String[] {"card_shadow_overlay", "card_countdown_overlay"},
            new int[] {2, 3},
            new int[] {R.layout.card_shadow_overlay, R.layout.card_countdown_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.poster, 4);
        sViewsWithIds.put(R.id.eventProgressBackground, 5);
        sViewsWithIds.put(R.id.eventProgress, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.titleEndShadow, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeScreenPosterCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeScreenPosterCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer ids 0 and 1, which onFieldChange matches to
        // shadowOverlay and countdownOverlay.
        super(bindingComponent, root, 2
            , (cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.posterWrapper.setTag(null);
        // Registering the overlays as contained bindings routes their rebind requests through this
        // binding instead of scheduling them separately.
        setContainedBinding(this.shadowOverlay);
        setContainedBinding(this.countdownOverlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the card's own bit. The child bits 0x1 and 0x2 stay clear because the
                // children are invalidated directly on the next two lines.
                mDirtyFlags = 0x4L;
        }
        shadowOverlay.invalidateAll();
        countdownOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The card is pending if its own flag is set or if either overlay has unapplied work,
        // checked in that order.
        if (shadowOverlay.hasPendingBindings()) {
            return true;
        }
        if (countdownOverlay.hasPendingBindings()) {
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
        shadowOverlay.setLifecycleOwner(lifecycleOwner);
        countdownOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShadowOverlay((cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) object, fieldId);
            case 1 :
                return onChangeCountdownOverlay((cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShadowOverlay(cz.garrolix.androidtv.databinding.CardShadowOverlayBinding ShadowOverlay, int fieldId) {
        // Only BR._all, a change to the whole child binding, sets bit 0x1. Any other field id is
        // left unhandled and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountdownOverlay(cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding CountdownOverlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        // Flags are cleared first; then each overlay applies its own pending bindings, the shadow
        // overlay before the countdown overlay.
        executeBindingsOn(shadowOverlay);
        executeBindingsOn(countdownOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shadowOverlay
        flag 1 (0x2L): countdownOverlay
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
