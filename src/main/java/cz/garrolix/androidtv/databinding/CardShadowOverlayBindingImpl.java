/*
 * Connects the shadow overlay layout, which contains no includes and binds no expressions. The
 * constructor maps six slots and passes them to the superclass with zero observed fields. It then
 * clears the root tag, marks the binding dirty and requests a rebind. executeBindings only resets
 * the flags, so the views are set up entirely by whoever holds the public fields.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class CardShadowOverlayBindingImpl extends CardShadowOverlayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The five views with ids take slots 1 to 5; slot 0 is the root, which becomes the container
    // field.
    sViewsWithIds.put(R.id.countdownContainer, 1);
    sViewsWithIds.put(R.id.availableInLabel, 2);
    sViewsWithIds.put(R.id.countdownTime, 3);
    sViewsWithIds.put(R.id.purchasableView, 4);
    sViewsWithIds.put(R.id.unavailableView, 5);
  }

  public CardShadowOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CardShadowOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked, so onFieldChange is never given a field to
    // dispatch.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag here. hasPendingBindings reports it until executeBindings resets it
        // to 0.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, and true is returned for every variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every change report returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flags are reset; no view is written to.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
