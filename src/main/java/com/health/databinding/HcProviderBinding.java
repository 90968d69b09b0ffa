/*
 * Binds a ContactEntry to a provider row. mapBindings collects fourteen views: the root goes to
 * rootLayout and the other thirteen go to the parent fields. setProvider stores the entry, sets
 * dirty bit 1 and requests a rebind; executeBindings later copies four of the entry's fields into
 * four text views. invalidateAll sets bit 2, which repeats that copy with the current entry.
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

import com.health.model.ContactEntry;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class HcProviderBinding extends AbstractHcProviderBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	private long mDirtyFlags = -1L;
	@NonNull
	private final LinearLayout rootLayout;
	


	static {
		viewsWithIds = new SparseIntArray();
		// Slots 1 to 4 are absent from this map. Those four views are the ones whose tags the
		// constructor clears and whose text executeBindings sets.
		viewsWithIds.put(R.id.row_hcprovider_category, 5);
		viewsWithIds.put(R.id.hcprovider_call, 6);
		viewsWithIds.put(R.id.view1, 7);
		viewsWithIds.put(R.id.row_hcprovider_graph_imageview, 8);
		viewsWithIds.put(R.id.row_hcprovider_imgDelete, 9);
		viewsWithIds.put(R.id.date_reminder_textview, 10);
		viewsWithIds.put(R.id.time_reminder_textview, 11);
		viewsWithIds.put(R.id.row_hcprovider_imgEdit, 12);
		viewsWithIds.put(R.id.view2, 13);
	}

	public HcProviderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 14, includes
				, viewsWithIds));


	}



	private HcProviderBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// The parent takes its arguments by position. So slot 10 (date_reminder_textview) becomes
		// nameText, slot 6 (hcprovider_call) becomes avatarImage and slot 3 becomes specialtyText.
		// A field name says nothing about which layout view it holds.
		super(bindingComponent, root_, 0, (KcsTextView) bindings[10], (ImageView) bindings[6]
				, (KcsTextView) bindings[3]
				, (KcsTextView) bindings[5]
				, (KcsTextView) bindings[2]
				, (ImageView) bindings[8]
				, (KcsTextView) bindings[9]
				, (KcsTextView) bindings[12]
				, (KcsTextView) bindings[1]
				, (KcsTextView) bindings[4]
				, (KcsTextView) bindings[11]
				, (View) bindings[7]
				, (View) bindings[13]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.specialtyText.setTag(null);
		this.phoneText.setTag(null);
		this.ratingLabel.setTag(null);
		this.priceText.setTag(null);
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
		// 7 is the provider variable's id, the same one setProvider passes to
		// notifyPropertyChanged; other ids return false.
		if (variableId == 7) {
			setProvider((ContactEntry) variable);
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
	public void setProvider(@Nullable ContactEntry provider) {
		this.provider = provider;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ContactEntry provider = this.provider;
		String strAddress = null;
		String phone = null;
		String specialty = null;
		String name = null;

		// With a null provider all four locals stay null, so the pass clears those texts instead
		// of leaving old values.
		if (((dirtyFlags & 3))!=0L) {

			if (provider!=null) {


				strAddress = provider.address;
				phone = provider.otherDetails;
				specialty = provider.contactNumber;
				name = provider.name;
			}
		}
		if (((dirtyFlags & 3))!=0L) {

			// The local names do not follow the entry's fields. address is shown in specialtyText,
			// contactNumber in phoneText, name in ratingLabel and otherDetails in priceText. For
			// example, an entry whose name is "A" shows "A" in ratingLabel.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.specialtyText, strAddress);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, specialty);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.ratingLabel, name);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, phone);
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
