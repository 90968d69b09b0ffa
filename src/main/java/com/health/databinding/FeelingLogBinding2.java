/*
 * Fills a feeling-log row from a FourValueForm. setItem stores the item, sets dirty bit 1 and
 * requests a rebind. The later executeBindings pass copies the item's second value into titleText
 * and its fourth value into valueText. invalidateAll sets bit 2 instead, which forces the same
 * copy using the current item. The flags are shared between the setters and the pass under this
 * object's lock.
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
import android.widget.TextView;

import com.health.model.FourValueForm;
import com.prayojana.R;

public class FeelingLogBinding2 extends AbstractFeelingLogBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	/**
	 * This starting value is overwritten by invalidateAll in the constructor before any pass runs.
	 */
	private long mDirtyFlags = -1;
	@NonNull
	private final LinearLayout rootLayout;

	static {
		viewsWithIds = new SparseIntArray();
		// Only the date and mood views are mapped by id, to slots 3 and 4. The title and value
		// views in slots 1 and 2 have no entry here, and the constructor clears their tags.
		viewsWithIds.put(R.id.feelinglog_txt_date, 3);
		viewsWithIds.put(R.id.feelinglog_img_mood, 4);
	}

	public FeelingLogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 5, includes
				, viewsWithIds));
		
	}

	

	private FeelingLogBinding2(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		super(bindingComponent, root_, 0, (ImageView) bindings[4], (TextView) bindings[3]
				, (TextView) bindings[1]
				, (TextView) bindings[2]);
		this.titleText.setTag(null);
		this.valueText.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Links the root view to this binding. invalidateAll comes last so the first pass writes
		// every bound view.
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
		// 5 is the item variable's id, the same one setItem passes to notifyPropertyChanged. Any
		// other id returns false, so the caller knows the value was not taken.
		if (variableId == 5) {
			setItem((FourValueForm) variable);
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
	public void setItem(@Nullable FourValueForm item) {
		this.item = item;
		synchronized (this) {
			// OR keeps a pending invalidateAll bit. If invalidateAll and then setItem run before a
			// pass, the flags are 3 and one pass handles both.
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		FourValueForm item = this.item;
		String text = null;
		String s = null;

		// Mask 3 covers bit 1 (new item) and bit 2 (invalidateAll). With flags 0 nothing is read
		// or written. With a null item, both texts are set to null.
		if (((dirtyFlags & 3))!=0L) {

			if (item!=null) {


				s = item.getSecondValue();
				text = item.getFourthValue();
			}
		}
		if (((dirtyFlags & 3))!=0L) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, s);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, text);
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
