package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.ExpenseDao;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {
    @Rule
    public AppRun app = new AppRun();

    private Activity openExpenses() throws Exception {
        app.loginAsPatient();
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragHExpenses.class.getName()));
    }

    @Test
    public void expensesAreListedAddedAndDeleted() throws Exception {
        Activity screen = openExpenses();
        RecyclerView list = screen.findViewById(R.id.expenses_recyclerview);
        AppRun.until(() -> list.getChildCount() > 0);
        assertEquals("20/11/2026", ((TextView) list.getChildAt(0).findViewById(R.id.row_expenses_date)).getText().toString());

        screen.findViewById(R.id.icon_add).performClick();
        Activity add = AppRun.start(shadowOf(screen).getNextStartedActivity());
        ((Spinner) add.findViewById(R.id.expense_spinnerin)).setSelection(2);
        ((EditText) add.findViewById(R.id.expenses_edtdate)).setText("01/12/2026");
        ((EditText) add.findViewById(R.id.expenses_edtamount)).setText("450");
        add.findViewById(R.id.expeses_btnsave).performClick();
        AppRun.until(add::isFinishing);
        assertEquals(2, ExpenseDao.getAllExpenses().size());

        list.getChildAt(0).findViewById(R.id.row_txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> ExpenseDao.getAllExpenses().size() == 1);
        assertEquals("450", ExpenseDao.getAllExpenses().get(0).getAmount());
    }
}
