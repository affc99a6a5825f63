/*
 * Connects the channel card: a FrameLayout root that holds the card views and an included
 * card_countdown_overlay. The constructor maps ten slots, passes them to the superclass in the
 * order of its parameters, and registers the countdown binding as local field 0. Invalidation,
 * pending checks and the lifecycle owner are passed on to that child. A change reported by the
 * child sets bit 0x1, and executeBindings clears every flag and then runs the child's bindings.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.BR;
import cz.garrolix.androidtv.R;

public class ChannelCardViewBindingImpl extends ChannelCardViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ten slots: the include sits directly in the root, slot 0, which is also the container field,
    // and its binding takes slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"card_countdown_overlay"},
        new int[] {1},
        new int[] {R.layout.card_countdown_overlay});
    sViewsWithIds = new SparseIntArray();
    // The eight views with ids take slots 2 to 9; these indexes must match the casts in the
    // superclass call below.
    sViewsWithIds.put(R.id.channelCard, 2);
    sViewsWithIds.put(R.id.card, 3);
    sViewsWithIds.put(R.id.logo, 4);
    sViewsWithIds.put(R.id.channelNumber, 5);
    sViewsWithIds.put(R.id.primaryText, 6);
    sViewsWithIds.put(R.id.eventProgress, 7);
    sViewsWithIds.put(R.id.notFocusedForeground, 8);
    sViewsWithIds.put(R.id.cardOverlay, 9);
  }

  public ChannelCardViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ChannelCardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, so for example card is slot 3 and
    // cardOverlay is slot 9.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[3]
        , (android.view.View) bindings[9]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding) bindings[1]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[6]
        );
    // container is the root, slot 0, so this clears the root's mapping tag and no separate
    // mboundView0 field is needed.
    this.container.setTag(null);
    setContainedBinding(this.countdownOverlay);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets flag 1, the flag for everything, and invalidates the countdown binding so that both
        // are rebound.
        mDirtyFlags = 0x2L;
    }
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
    // Reached only when this binding's flags are 0; pending work in the countdown binding still
    // counts as pending here.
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
    // The child receives the same owner, so its bindings observe under the same lifecycle.
    countdownOverlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeCountdownOverlay((cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCountdownOverlay(cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding CountdownOverlay, int fieldId) {
    // Only BR._all marks bit 0x1; any other field id returns false.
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
    // The flags are cleared before the child runs, so a change reported during that run raises a
    // new flag.
    executeBindingsOn(countdownOverlay);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): countdownOverlay
      flag 1 (0x2L): null
    flag mapping end*/
}
