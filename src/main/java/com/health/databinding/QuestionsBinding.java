/*
 * Connects the questions layout to AbstractQuestionsBinding. mapBindings fills thirteen slots: the
 * root LinearLayout at 0 and the twelve ids of viewsWithIds at 1 to 12. The constructor casts
 * those twelve into the parent's fields and keeps the root separately. No variable is bound:
 * setVariable declines every id and executeBindings only resets the dirty flags, so screen code
 * sets the views' content itself.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prayojana.R;

public class QuestionsBinding extends AbstractQuestionsBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	private long mDirtyFlags = -1;
	@NonNull
	private final LinearLayout rootLayout;
	


	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.questions_rlv_close, 1);
		viewsWithIds.put(R.id.questions_close_btn, 2);
		viewsWithIds.put(R.id.questions_lnr, 3);
		viewsWithIds.put(R.id.popup_iv_icon, 4);
		viewsWithIds.put(R.id.questions_txt_question, 5);
		viewsWithIds.put(R.id.questions_edtanswer, 6);
		viewsWithIds.put(R.id.questions_edtdate, 7);
		viewsWithIds.put(R.id.questions_spinneranswer, 8);
		viewsWithIds.put(R.id.tv_dont_ask, 9);
		viewsWithIds.put(R.id.questions_lnr_btn, 10);
		viewsWithIds.put(R.id.questions_btnskip, 11);
		viewsWithIds.put(R.id.questions_btnsave, 12);
	}

	public QuestionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
		this(bindingComponent, root_, mapBindings(bindingComponent, root_, 13, includes
				, viewsWithIds));


	}



	private QuestionsBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// Arguments follow the parent's parameter order, not the slot order. Slot 12
		// (questions_btnsave) arrives as saveButton and slot 11 (questions_btnskip) as skipButton.
		super(bindingComponent, root_, 0, (ImageView) bindings[4], (Button) bindings[12]
				, (Button) bindings[11]
				, (ImageView) bindings[2]
				, (AppCompatEditText) bindings[6]
				, (AppCompatEditText) bindings[7]
				, (LinearLayout) bindings[3]
				, (LinearLayout) bindings[10]
				, (RelativeLayout) bindings[1]
				, (AppCompatSpinner) bindings[8]
				, (TextView) bindings[5]
				, (TextView) bindings[9]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		// setRootTag stores this binding on root_, so the binding can be looked up from the
		// inflated view.
		setRootTag(root_);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 is the only dirty flag here. hasPendingBindings reports true until
			// executeBindings sets the flags back to zero.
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
