/*
 * Concrete binding for card_countdown_overlay. The tree is scanned into a three-slot array whose
 * slot 0 is the root RelativeLayout, and that same view fills the public progressContainer field.
 * With no variables bound, the dirty flag only tracks whether a rebind is pending.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.androidtv.R;

public class CardCountdownOverlayBindingImpl extends CardCountdownOverlayBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the bar and the text get id slots. The container needs none because it is the root and
   * always occupies slot 0.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.progress_bar, 1);
    sViewsWithIds.put(R.id.progress_text, 2);
  }

  public CardCountdownOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array size: the root plus id slots 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CardCountdownOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The container comes from slot 0, the root, so no separate private root field is kept.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[1]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        );
    // The root's tag is cleared through progressContainer because that field is the root view.
    this.progressContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
