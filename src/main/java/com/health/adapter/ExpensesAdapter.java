/*
 * Concrete expenses adapter that keeps all behaviour of BaseExpensesAdapter and only passes the
 * activity, list and fragment to its constructor.
 */
package com.health.adapter;

import android.app.Activity;

import com.health.fragment.FragExpensesList;
import com.health.model.ExpenseRecord;

import java.util.ArrayList;

public class ExpensesAdapter extends BaseExpensesAdapter {

    public ExpensesAdapter(Activity activity, ArrayList<ExpenseRecord> items, FragExpensesList listener) {
        super(activity, items, listener);
    }
}
