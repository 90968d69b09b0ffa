/*
 * Shows the customer's healthcare expenses in a RecyclerView, with an empty-state layout that
 * opens ViewAddExpenseDetail when tapped. On every onResume it fetches the list from the server
 * when the network is available, or otherwise shows what ExpenseDao holds. A successful fetch or
 * delete clears the local table, stores the server's healthCareExpenseResult and redisplays what
 * ExpenseDao returns, so the local store follows the last server answer. showDeleteDialog asks for
 * confirmation and runs deleteExpense, and refreshList rebuilds the adapter from the shared
 * expenses field.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.activity.ViewAddExpenseDetail;
import com.health.adapter.ExpensesAdapter;
import com.health.database.ExpenseDao;
import com.health.databinding.ExpenseListBinding;
import com.health.model.ApiResponse;
import com.health.model.ExpenseRecord;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class FragExpensesList extends Fragment implements View.OnClickListener {

    ExpenseListBinding binding;
    Activity activity;
    ExpensesAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Set to this fragment in onCreateView and passed to every new ExpensesAdapter.
     */
    FragExpensesList listener;
    /**
     * Rows currently shown; replaced from ExpenseDao after each load or delete, and refreshList
     * treats null like an empty list.
     */
    ArrayList<ExpenseRecord> expenses = new ArrayList<>();
    /**
     * Holds the latest delete confirmation; each showDeleteDialog call overwrites it.
     */
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.frag_expenses_list, container, false);

        binding = DataBindingUtil.bind(root);
        activity = getActivity();
        listener = this;

        setupRecyclerView();
        return root;
    }

    private void setupRecyclerView() {
        binding.expensesRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.expensesRecycler.setLayoutManager(layoutManager);
        // Taps on the empty-state layout reach onClick below, which opens the add screen.
        binding.noRecordLayout.setOnClickListener(this);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity returns null while the fragment is detached, in which case nothing is
        // loaded.
        activity = getActivity();
        if (activity != null) {
            if (CommonUtils.isNetworkAvailable(activity)) {
                fetchExpenses();
            } else {
                // Offline, the list shows whatever the last server answer left in ExpenseDao.
                expenses = ExpenseDao.getAllExpenses();
                refreshList();
            }
        }
    }

    private void fetchExpenses() {
        try {
            // The API call does not declare this exception, but it can still surface here
            if (false) {
                throw (JSONException) null;
            }
            WebCaller caller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");

            HealthApi.fetchHealthcareExpenses(caller, customerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response is dropped when the activity is gone or finishing.
                    if (activity == null || activity.isFinishing()) return;
                    DebugLog.log("WebCalls", response);
                    handleListResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Fail status shows ErrorText and leaves the local table and list as they were.
     */
    private void handleListResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String errorMsg = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, errorMsg, false);
            return;
        }

        try {
            // The parser does not declare this exception, but it can still surface here
            if (false) {
                throw (XmlPullParserException) null;
            }
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<ExpenseRecord> fetched = apiResponse.healthCareExpenseResult;

            // The table is cleared before saving, so records the server no longer returns
            // disappear, and a null or empty result leaves the table empty.
            ExpenseDao.deleteAllExpenses();
            if (fetched != null && fetched.size() > 0) {
                ExpenseDao.saveExpenses(fetched);
            }

            // The list is read back from the DAO instead of using fetched directly, so what is
            // shown matches what was stored.
            expenses = ExpenseDao.getAllExpenses();
            if (expenses != null && expenses.size() > 0) {
                refreshList();
            } else {
                binding.expensesRecycler.setVisibility(View.GONE);
                binding.noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    /**
     * Returns null without showing anything when the activity is finishing; otherwise it reuses
     * the dialog_sharereport layout, sets the title and the Yes and No texts, hides its email
     * field and returns the shown dialog.
     */
    public Dialog showDeleteDialog(final Activity activity, String title, final String expenseId) {
        if (activity.isFinishing())
            return null;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are disabled, so the dialog closes only through its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout RelativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);

        KcsTextView dialogTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        KcsTextView txtHeader = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        txtHeader.setText(activity.getResources().getString(R.string.common_delete));
        txtHeader.setTextSize(15);

        KcsTextView txtOkBtn = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        txtOkBtn.setText(activity.getResources().getString(R.string.common_yes));

        TextView txtCancelBtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        txtCancelBtn.setText(activity.getResources().getString(R.string.common_no));

        TextInputEditText edtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
        edtEmail.setVisibility(View.GONE);

        txtOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before anything else; offline the delete is not sent and
                // only a message is shown.
                dialog.dismiss();

                if (CommonUtils.isNetworkAvailable(activity))
                    deleteExpense(dialog, expenseId);
                else
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
            }
        });

        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Sends the id with the CustomerCode preference, which defaults to an empty string; the passed
     * dialog is dismissed again only on error.
     */
    private void deleteExpense(final Dialog dialog, String expenseId) {
        try {
            WebCaller caller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");

            HealthApi.deleteHealthcareExpense(caller, expenseId, customerCode, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (activity == null || activity.isFinishing()) return;
                    DebugLog.log("WebCalls", response);
                    handleDeleteResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    dialog.dismiss();
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delete answer carries the remaining list in healthCareExpenseResult; it replaces the
     * local table just as a fetch does, and refreshList then shows either the rows or the empty
     * state.
     */
    private void handleDeleteResponse(String response) {
        String status = CommonUtils.getJsonValue("Status", response);
        if (status.equalsIgnoreCase("Fail")) {
            String errorMsg = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, errorMsg, false);
            return;
        }
        try {
            // The parser does not declare this exception, but it can still surface here
            if (false) {
                throw (XmlPullParserException) null;
            }
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
            ArrayList<ExpenseRecord> fetched = apiResponse.healthCareExpenseResult;

            ExpenseDao.deleteAllExpenses();
            if (fetched != null && fetched.size() > 0) {
                ExpenseDao.saveExpenses(fetched);
            }

            expenses = ExpenseDao.getAllExpenses();
            refreshList();
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    private void refreshList() {
        // Null and empty lists both show the empty-state layout instead of the list.
        if (expenses == null || expenses.size() == 0) {
            binding.expensesRecycler.setVisibility(View.GONE);
            binding.noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            binding.expensesRecycler.setVisibility(View.VISIBLE);
            binding.noRecordLayout.setVisibility(View.GONE);
            // A new ExpensesAdapter is built on every call rather than updating the old one with
            // the new rows.
            adapter = new ExpensesAdapter(getActivity(), expenses, listener);
            binding.expensesRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Comparing v with the empty-state layout makes clicks from any other view do nothing.
        if (v == binding.noRecordLayout) {
            CommonUtils.openScreen(activity, ViewAddExpenseDetail.class);
        }
    }
}
