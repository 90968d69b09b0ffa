/*
 * Shows a FormEntry in a lab-order row. setRecord stores the entry, sets dirty bit 1 and asks for
 * a rebind; executeBindings then puts the entry's getValue() result into titleText. Unlike the
 * other rows here, the root LinearLayout in slot 0 is the parent's container field, so no separate
 * root field is kept.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.model.FormEntry;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class LabOrderBinding2 extends AbstractLabOrderBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	private long mDirtyFlags = -1;


	static {
		viewsWithIds = new SparseIntArray();
		// Only labOrderDelete is mapped by id, to slot 2, and it becomes the parent's icon. Slot
		// 1, the title view, is not in this map, and the constructor clears its tag.
		viewsWithIds.put(R.id.labOrderDelete, 2);
	}

	public LabOrderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, includes
				, viewsWithIds));


	}



	private LabOrderBinding2(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		super(bindingComponent, root_, 0, (ImageView) bindings[2]
				, (KcsTextView) bindings[1]
				, (LinearLayout) bindings[0]);
		this.titleText.setTag(null);
		this.container.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// 11 is the record variable's id, matching the one setRecord passes to
		// notifyPropertyChanged; other ids are declined with false.
		if (variableId == 11) {
			setRecord((FormEntry) variable);
			return true;
		}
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
	public void setRecord(@Nullable FormEntry record) {
		this.record = record;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(11);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		FormEntry record = this.record;
		String value = null;

		// Runs when bit 1 (new record) or bit 2 (invalidateAll) is set. A null record sets the
		// title text to null. For example, the first pass after construction has flags 2 and no
		// record yet, so it clears the title.
		if (((dirtyFlags & 3))!=0L) {

			if (record!=null) {


				value = record.getValue();
			}
		}
		if (((dirtyFlags & 3))!=0L) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, value);
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}


}
