/*
 * Concrete binding for fragment_similar_content that finds the layout's six views once and wires
 * the included card binding in as a child. It keeps a dirty bit mask so that a rebind also
 * refreshes that child. The layout declares no variables of its own, so the only work done on
 * rebind is running the child's pending bindings.
 */
package cz.garrolix.androidtv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cz.garrolix.androidtv.R;

public class FragmentSimilarContentBindingImpl extends FragmentSimilarContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0, the root, contains one include of card_info_with_description, and its binding lands
    // at index 1 of the six-entry array.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"card_info_with_description"},
        new int[] {1},
        new int[] {R.layout.card_info_with_description});
    // Maps view ids to array slots 2 to 5, which the private constructor casts into the matching
    // fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backdropWrapper, 2);
    sViewsWithIds.put(R.id.backdrop, 3);
    sViewsWithIds.put(R.id.gradientBackground, 4);
    sViewsWithIds.put(R.id.contentContainer, 5);
  }

  /**
   * Bit 0x1 marks a change reported by cardInfo and bit 0x2 is set by invalidateAll. The starting
   * value of -1 has every bit set.
   */
  private long mDirtyFlags = -1;

  public FragmentSimilarContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSimilarContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (ImageView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) bindings[1]
      , (android.widget.FrameLayout) bindings[5]
      , (android.view.View) bindings[4]
      , (android.widget.FrameLayout) bindings[0]
      );
    // Links cardInfo to this binding as its container.
    setContainedBinding(this.cardInfo);
    // Clears the tag on the root frame, then setRootTag stores this binding on the root so that
    // bind() can find it later.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assignment overwrites rather than ORs, so a pending 0x1 bit is replaced by 0x2.
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so its views are rebound in the same pass.
    cardInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (cardInfo.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    cardInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCardInfo((cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCardInfo(CardInfoWithDescriptionBinding CardInfo, int fieldId) {
    // Only field id 0 from the child sets bit 0x1; any other field id returns false and leaves the
    // flags untouched.
    if (fieldId == 0) {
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
      // Flags are cleared under the lock before the child runs, so a change reported during that
      // run sets a fresh bit.
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings now, as part of this binding's pass.
    executeBindingsOn(cardInfo);
  }
}
