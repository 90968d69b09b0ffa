/*
 * Attaches a diary-row layout to AbstractHealthDiaryRowBinding. mapBindings fills a three-slot
 * array by id: slot 0 holds the root LinearLayout, slot 1 the icon and slot 2 the title. No
 * variable is bound, so setVariable returns false for every id and executeBindings does nothing
 * beyond resetting the flags.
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

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class HealthDiaryRowBinding extends AbstractHealthDiaryRowBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	private long mDirtyFlags = -1;
	@NonNull
	private final LinearLayout rootLayout;
	


	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.row_health_diary_iv, 1);
		viewsWithIds.put(R.id.row_helth_diary_tvname, 2);
	}

	public HealthDiaryRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		// 3 is the slot count: the root plus the two ids in viewsWithIds.
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, includes
				, viewsWithIds));


	}



	private HealthDiaryRowBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		super(bindingComponent, root_, 0, (ImageView) bindings[1], (KcsTextView) bindings[2]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Only one dirty bit is used, because no variable needs a bit of its own. The value
			// just marks a pass as pending for hasPendingBindings.
			mDirtyFlags = 1;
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
