/*
 * Binds an episode detail card with a backdrop, texts, icons, record and prolong buttons, and an
 * included card_shadow_overlay layout whose binding is nested inside this one. The constructor
 * maps 18 slots, sets up one observed local field and links the nested binding to this one. After
 * that, each rebind step is also applied to the nested binding: invalidateAll invalidates it,
 * hasPendingBindings asks it, setLifecycleOwner passes the owner on and executeBindings runs it. A
 * whole-object change reported for local field 0 sets bit 0x1L, while invalidateAll uses 0x2L.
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

public class EventDetailEpisodeBindingImpl extends EventDetailEpisodeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 18 is the slot count. setIncludes records that the view in slot 1, the wrapper card,
    // contains one include built from R.layout.card_shadow_overlay, whose binding is placed in
    // slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(1, 
        new String[] {"card_shadow_overlay"},
        new int[] {2},
        new int[] {R.layout.card_shadow_overlay});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backdrop, 3);
    sViewsWithIds.put(R.id.focusOverlay, 4);
    sViewsWithIds.put(R.id.seasonEpisodeNumber, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(R.id.thirdRowGroup, 7);
    sViewsWithIds.put(R.id.recordIcon, 8);
    sViewsWithIds.put(R.id.channel, 9);
    sViewsWithIds.put(R.id.date, 10);
    sViewsWithIds.put(R.id.duration, 11);
    sViewsWithIds.put(R.id.description, 12);
    sViewsWithIds.put(R.id.dpadIcon, 13);
    sViewsWithIds.put(R.id.buttonsContainerBackground, 14);
    sViewsWithIds.put(R.id.buttonsContainer, 15);
    sViewsWithIds.put(R.id.recordDeleteButton, 16);
    sViewsWithIds.put(R.id.prolongButton, 17);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public EventDetailEpisodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private EventDetailEpisodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed local field, id 0, which onFieldChange below maps to the nested
    // shadowOverlay binding taken from slot 2.
    super(bindingComponent, root, 1
        , (cz.garrolix.androidtv.pvr.view.EndFadingEdgeShapeableImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[15]
        , (android.view.View) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (cz.garrolix.androidtv.pvr.view.StartFadingEdgeShapeableImageView) bindings[4]
        , (cz.garrolix.androidtv.component.button.RectangleButtonView) bindings[17]
        , (cz.garrolix.androidtv.component.button.RectangleButtonView) bindings[16]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) bindings[2]
        , (cz.garrolix.androidtv.pvr.view.EndFadingEdgeCardView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.shadowOverlayWrapper.setTag(null);
    // Links the nested binding to this one as its container. This happens before invalidateAll
    // below, which calls shadowOverlay directly, so slot 2 must hold a binding by this point.
    setContainedBinding(this.shadowOverlay);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2L is the flag the mapping below lists as null. The nested binding is invalidated
        // as well, so its own views are rebound too.
        mDirtyFlags = 0x2L;
    }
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
    // Pending work in the nested binding counts as pending here, even when this binding's own bits
    // are 0.
    if (shadowOverlay.hasPendingBindings()) {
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
    // Forwarded so the nested binding uses the same lifecycle owner as this one.
    shadowOverlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the nested shadowOverlay binding, is handled. Any other id falls through
    // to false.
    switch (localFieldId) {
        case 0 :
            return onChangeShadowOverlay((cz.garrolix.androidtv.databinding.CardShadowOverlayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeShadowOverlay(cz.garrolix.androidtv.databinding.CardShadowOverlayBinding ShadowOverlay, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1L and returns true. A change reported for
    // any single field id is ignored and returns false.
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
    // Runs the nested binding's pending bindings right after this binding's bits are cleared, so
    // one rebind of the card also updates the overlay.
    executeBindingsOn(shadowOverlay);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): shadowOverlay
      flag 1 (0x2L): null
    flag mapping end*/
}
