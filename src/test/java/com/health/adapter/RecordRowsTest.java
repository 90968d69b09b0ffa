/*
 * Logs in as the patient before each test and opens a record list fragment inside
 * CommonFragmentActivity. It then checks the binding of the first row in the list whose adapter
 * has the given type. The screen field keeps the activity that firstRow last opened, and
 * assertUploadFormOpensFor reads the next intent started from it, so firstRow must run first.
 * Clicking a row's upload text is expected to start ViewDocumentAdd with a card key, the record id
 * and a true flag.
 */
package com.health.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewDocumentAdd;
import com.health.databinding.AbstractHcProviderBinding;
import com.health.databinding.CauseOfDeathBindingBase;
import com.health.databinding.ExpenseRowBindingBase;
import com.health.databinding.VaccinationBaseBinding;
import com.health.fragment.FragFamilyHistory;
import com.health.fragment.FragHExpenses;
import com.health.fragment.FragHealthCareProvider;
import com.health.fragment.FragVaccination;
import com.health.utils.AppConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordRowsTest {
    @Rule
    public AppRun app = new AppRun();
    /**
     * Set on every firstRow call, so a second call in one test replaces it.
     */
    private Activity screen;

    @Before
    public void logIn() {
        app.loginAsPatient();
    }

    /** Opens the list screen as the dashboard does and returns the binding of its first row of the given adapter. */
    private <T> T firstRow(Class<?> fragment, Class<?> adapterType) throws Exception {
        screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", fragment.getName()));
        // A one-element array lets the lambda store the found list. The search is repeated on each
        // evaluation in case the list is not yet in the view tree.
        RecyclerView[] list = new RecyclerView[1];
        AppRun.until(() -> (list[0] = find(screen.getWindow().getDecorView(), adapterType)) != null && list[0].getChildCount() > 0);
        // The caller chooses T and the cast is erased. A row whose tag is another binding type
        // therefore fails with ClassCastException at the caller's assignment, not here.
        @SuppressWarnings("unchecked")
        T binding = (T) list[0].getChildAt(0).getTag();
        return binding;
    }

    private static RecyclerView find(View view, Class<?> adapterType) {
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        // The instanceof check sits in the loop condition, so a plain View ends the loop at once
        // and yields null. As in the other searches, the first match in depth-first order is
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView inner = find(((ViewGroup) view).getChildAt(i), adapterType);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * cardKey is both the name of the extra and its expected value. The record id defaults to 0
     * and the flag to false, so a missing extra fails these checks.
     */
    private void assertUploadFormOpensFor(String cardKey, int recordId) {
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDocumentAdd.class.getName(), form.getComponent().getClassName());
        assertEquals(cardKey, form.getStringExtra(cardKey));
        assertEquals(recordId, form.getIntExtra(AppConstants.CARD_ID_KEY, 0));
        assertTrue(form.getBooleanExtra(AppConstants.CARD_FLAG_KEY, false));
    }

    @Test
    public void aVaccinationWithoutACardOffersItsUploadAndHidesTheUnsetReminder() throws Exception {
        VaccinationBaseBinding row = firstRow(FragVaccination.class, VaccinationListAdapter.class);
        assertEquals("05/10/2026", row.forText.getText().toString());
        assertEquals(View.GONE, row.reminderLayout.getVisibility());
        assertEquals(View.GONE, row.dateText.getVisibility());
        row.dividerText.performClick();
        // 8 here and 11 below are the record ids the first vaccination and first expense are
        // expected to carry in the patient's data.
        assertUploadFormOpensFor(AppConstants.CARD_INTENT_VACCINATION_KEY, 8);
    }

    @Test
    public void anExpenseShowsWhereItWasSpentAndOffersItsReceiptUpload() throws Exception {
        ExpenseRowBindingBase row = firstRow(FragHExpenses.class, ExpensesAdapter.class);
        assertEquals("Doctor Consultation", row.tvUploadAction.getText().toString());
        assertEquals("20/11/2026", row.tvInsuranceCard.getText().toString());
        assertEquals(View.GONE, row.tvExpenseIn.getVisibility());
        row.tvExpenseNote.performClick();
        assertUploadFormOpensFor(AppConstants.CARD_INTENT_EXPENSE_KEY, 11);
    }

    @Test
    public void aLivingRelativeHasNoCauseOfDeathAndAProviderShowsItsKind() throws Exception {
        CauseOfDeathBindingBase relative = firstRow(FragFamilyHistory.class, FamilyHistoryAdapter.class);
        assertEquals(View.GONE, relative.layoutCause.getVisibility());
        // firstRow runs a second time here, so screen now refers to the provider screen.
        AbstractHcProviderBinding provider = firstRow(FragHealthCareProvider.class, HealthCareProviderListAdapter.class);
        assertEquals("Doctor", provider.addressText.getText().toString());
    }
}
