/*
 * Wires a doctor-note row layout to AbstractDoctorNoteBinding. mapBindings walks the inflated root
 * and fills a four-slot array by the ids in viewsWithIds, with the root LinearLayout in slot 0. No
 * variable is bound, so setVariable rejects every id and executeBindings only clears the dirty
 * flags. Nothing here writes the views' content.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class DoctorNoteBinding extends AbstractDoctorNoteBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	private long mDirtyFlags = -1;
	@NonNull
	private final LinearLayout rootLayout;
	


	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.card_view, 1);
		viewsWithIds.put(R.id.row_doctornote_number, 2);
		viewsWithIds.put(R.id.row_doctornote, 3);
	}

	public DoctorNoteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 4, includes
				, viewsWithIds));


	}



	private DoctorNoteBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// Position decides the field: slot 3 (row_doctornote) becomes numberText and slot 2
		// (row_doctornote_number) becomes noteText, following the parent's parameter order.
		super(bindingComponent, root_, 0, (CardView) bindings[1], (KcsTextView) bindings[3]
				, (KcsTextView) bindings[2]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 2 is the only flag set here. Any non-zero value makes hasPendingBindings report
			// true until the next executeBindings resets it to zero.
			mDirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags!=0L) {
				
				return true;
			}else {
				return false;
			}
		}
	}


	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


}
