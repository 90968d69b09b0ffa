/*
 * Binds a report-row layout to AbstractMyReportRowBinding without any data variable. mapBindings
 * fills twelve slots: slot 0 is the root LinearLayout and slots 1 to 11 are the ids in
 * viewsWithIds. The constructor passes those eleven views to the parent and keeps the root. Since
 * setVariable declines every id and executeBindings writes nothing, all content is set through the
 * public view fields.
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
import android.widget.RelativeLayout;

import com.zalrinor.KcsTextView;
import com.prayojana.R;

public class MyReportRowBinding extends AbstractMyReportRowBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	private long mDirtyFlags = -1;
	@NonNull
	private final LinearLayout rootLayout;
	


	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.rowMyReportLayout, 1);
		viewsWithIds.put(R.id.rowMyReportTvTitle, 2);
		viewsWithIds.put(R.id.rowMyReportTvLabTitle, 3);
		viewsWithIds.put(R.id.rowMyReportTvLabValue, 4);
		viewsWithIds.put(R.id.rowMyReportTvDoctorTitle, 5);
		viewsWithIds.put(R.id.rowMyReportTvDoctorValue, 6);
		viewsWithIds.put(R.id.rowMyReportTvStatusTitle, 7);
		viewsWithIds.put(R.id.rowMyReportTvStatusValue, 8);
		viewsWithIds.put(R.id.rowMyReportTvShareEmail, 9);
		viewsWithIds.put(R.id.rowMyReportTvView, 10);
		viewsWithIds.put(R.id.rowMyReportIvNext, 11);
	}

	public MyReportRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 12, includes
				, viewsWithIds));


	}



	private MyReportRowBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// Each slot goes to the parent parameter in its position, not to the field that matches
		// its id name. For example, slot 9 (rowMyReportTvShareEmail) arrives as doctorValue and
		// slot 10 (rowMyReportTvView) as viewButton.
		super(bindingComponent, root_, 0, (ImageView) bindings[11]
				, (RelativeLayout) bindings[1]
				, (KcsTextView) bindings[5]
				, (KcsTextView) bindings[6]
				, (KcsTextView) bindings[3]
				, (KcsTextView) bindings[4]
				, (KcsTextView) bindings[9]
				, (KcsTextView) bindings[7]
				, (KcsTextView) bindings[8]
				, (KcsTextView) bindings[2]
				, (KcsTextView) bindings[10]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 is the only flag this class uses. It marks a pass as pending, and the pass
			// itself sets the flags back to zero.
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
