/*
 * Hosts the expense-add fragment in the screen's fragment container and passes any "EditData"
 * extra from the launching intent on as the fragment's argument.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.health.fragment.FragExpensesAdd;
import com.prayojana.R;

public abstract class ViewAddExpenseDetailBase extends FragmentActivity{
	private String editData;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addexpence);

		if(getIntent().getExtras()!=null){
			editData = getIntent().getExtras().getString("EditData", "");
		}
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, and adding again would stack a duplicate.
		if(savedInstanceState == null){
			addFragment();
		}
	}

	private void addFragment() {

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		FragExpensesAdd fragExpensesAdd = new FragExpensesAdd();

		Bundle bundle = null;
		// Without intent extras editData stays null, so the fragment gets null arguments; extras
		// that lack the key give it an empty string.
		if(editData!=null){
			bundle = new Bundle();
			bundle.putString("EditData", editData);
		}

		fragExpensesAdd.setArguments(bundle);
		transaction.add(R.id.fragment_container, fragExpensesAdd, "FragExpensesAdd");
		transaction.commit();
	}
}
