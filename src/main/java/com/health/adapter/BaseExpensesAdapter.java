/*
 * Binds ExpenseRecord entries to row_expenses rows and wires each row's actions. Edit opens
 * ViewAddExpenseDetail with the record as JSON under "EditData". Delete asks the owning
 * FragExpensesList to show a confirmation for the record id. Two attachment controls, chosen by
 * whether the record has a file name, open a medical report fragment in the host activity or start
 * ViewDocumentAdd for an upload.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddExpenseDetail;
import com.health.activity.ViewDocumentAdd;
import com.health.databinding.ExpenseRowBindingBase;
import com.health.fragment.FragExpensesList;
import com.health.fragment.FragMedicalReport;
import com.health.model.ExpenseRecord;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseExpensesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    ArrayList<ExpenseRecord> expenses;
    FragExpensesList listener;


    public class ExpenseViewHolder extends RecyclerView.ViewHolder {
        ExpenseRowBindingBase binding;

        public ExpenseViewHolder(View itemView) {
            super(itemView);
            // The binding is also stored as the item view's tag, so the view can be mapped back to
            // its binding.
            binding = (ExpenseRowBindingBase) android.databinding.DataBindingUtil.bind(itemView);
            itemView.setTag(binding);
        }
    }

    public BaseExpensesAdapter(Activity activity, ArrayList<ExpenseRecord> expenses, FragExpensesList listener) {
        this.activity = activity;
        this.expenses = expenses;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expenses, parent, false);
        return new ExpenseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof ExpenseViewHolder) {
            final ExpenseRecord expense = expenses.get(i);
            final ExpenseViewHolder viewHolder = (ExpenseViewHolder) holder;
            viewHolder.binding.setExpense(expense);
            // getExpenseIn is an index into the expenses_in string array, so a value of 2 shows
            // the third entry; a negative value leaves the label unset, and an index past the end
            // throws.
            String[] expenseIn = activity.getResources().getStringArray(R.array.expenses_in);
            ArrayList<String> expenseInArray = new ArrayList<>(Arrays.asList(expenseIn));
            if (expense.getExpenseIn() >= 0) {
                viewHolder.binding.tvUploadAction.setText(expenseInArray.get(expense.getExpenseIn()));
            }

            // Rewrites the stored date from year-month-day order with dashes into day/month/year
            // order with slashes.
            viewHolder.binding.tvInsuranceCard.setText(CommonUtils.reformatDate(
                    "yyyy-MM-dd", "dd/MM/yyyy",
                    expense.getDate()));

            viewHolder.binding.tvDownloadAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Gson gson = new Gson();
                    Intent intent = new Intent(activity, ViewAddExpenseDetail.class);
                    intent.putExtra("EditData", gson.toJson(expense));
                    CommonUtils.startIntent(intent, activity);
                }
            });

            // The confirmation uses the title "CareCompanion" and the record id as a string; the
            // deletion itself is left to the fragment.
            viewHolder.binding.tvDeleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.showDeleteDialog(activity, "CareCompanion",
                            Integer.toString(expenses.get(i).getId()));
                }
            });

            // A record with a file name shows tvExpenseIn, which opens the report; a record
            // without one shows tvExpenseNote, the upload entry point.
            if (!TextUtils.isEmpty(expense.getFileName())) {
                viewHolder.binding.tvExpenseNote.setVisibility(View.GONE);
                viewHolder.binding.tvExpenseIn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.tvExpenseNote.setVisibility(View.VISIBLE);
                viewHolder.binding.tvExpenseIn.setVisibility(View.GONE);
            }

            viewHolder.binding.tvExpenseIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens FragMedicalReport with "screen" set to 1; the cast requires the
                    // adapter's activity to be a CommonFragmentActivity.
                    FragMedicalReport fragment = new FragMedicalReport();
                    Bundle bundle = new Bundle();
                    bundle.putInt("screen", 1);
                    ((CommonFragmentActivity) activity).showFragment(fragment,bundle);
                }
            });

            viewHolder.binding.tvExpenseNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when the note view's text reads "Upload" (any case); other texts
                    // ignore the tap. The upload screen receives the expense key, the record id
                    // and a true flag.
                    if (viewHolder.binding.tvExpenseNote.getText().toString().equalsIgnoreCase("Upload")) {
                        Intent intent = new Intent(activity, ViewDocumentAdd.class);
                        intent.putExtra(AppConstants.CARD_INTENT_EXPENSE_KEY, AppConstants.CARD_INTENT_EXPENSE_KEY);
                        intent.putExtra(AppConstants.CARD_ID_KEY, expense.getId());
                        intent.putExtra(AppConstants.CARD_FLAG_KEY, true);
                        CommonUtils.startIntent(intent, activity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, matching the nullable list.
        return (expenses == null) ? 0 : expenses.size() ;
    }
}
