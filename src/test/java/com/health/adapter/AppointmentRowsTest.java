/*
 * Saves one appointment through HealthApi, opens the appointments fragment inside
 * CommonFragmentActivity, and checks the first row of the upcoming list and of the past list. Each
 * row is read through the ProfileDetailBinding stored as its item view's tag. The two
 * RecyclerViews are told apart by the type of their adapter, not by id, using a depth-first search
 * of the window's view tree.
 */
package com.health.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.databinding.ProfileDetailBinding;
import com.health.fragment.FragAppointments;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppointmentRowsTest {
    @Rule
    public AppRun app = new AppRun();

    /** The row the list with the given adapter type shows first, once it has one. */
    private static ProfileDetailBinding firstRow(View root, Class<?> adapterType) {
        // A one-slot array lets the lambda given to AppRun.until store the found list, since a
        // lambda can only capture effectively final locals. The search sits inside the condition,
        // so it is redone on every evaluation in case the list is not yet in the tree.
        RecyclerView[] found = new RecyclerView[1];
        AppRun.until(() -> (found[0] = find(root, adapterType)) != null && found[0].getChildCount() > 0);
        // The cast assumes the adapter's row views carry a ProfileDetailBinding as their tag; any
        // other tag fails here with ClassCastException.
        return (ProfileDetailBinding) found[0].getChildAt(0).getTag();
    }

    /**
     * Pre-order, depth-first: the first RecyclerView whose adapter is an instance of adapterType
     * wins, so an adapter subclass also matches. A list with no adapter yet never matches, because
     * isInstance(null) is false. Returns null when nothing in the tree matches.
     */
    private static RecyclerView find(View view, Class<?> adapterType) {
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView inner = find(((ViewGroup) view).getChildAt(i), adapterType);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @Test
    public void upcomingRowsCarryTheReminderTogglePastRowsOnlyTheEditLink() throws Exception {
        app.loginAsPatient();
        // This bare activity only serves as the context for WebCaller.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] saved = new boolean[1];
        HealthApi.saveAppointment(new WebCaller(any), "CUST101", "", "0", "Dr. Kiran Mehta", "City Care", "", "05/01/2026",
                "10:00", "Cough", "true", "04/01/2026", "09:00", "", "", "0", false, new ResponseCallback() {
                    public void onSuccess(String response) { saved[0] = true; }
                    public void onError(String error) { }
                });
        // The screen is opened only after the save callback has reported success.
        AppRun.until(() -> saved[0]);

        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragAppointments.class.getName()));
        View root = screen.getWindow().getDecorView();

        // The upcoming list's first row is expected to show a different appointment from the one
        // saved above, with fieldTwo and fieldEight shown and fieldFive hidden.
        ProfileDetailBinding upcoming = firstRow(root, UpcomingAppointmentAdapter.class);
        assertEquals("Dr. Neha Rao", upcoming.fieldSeven.getText().toString());
        assertEquals("12/01/2027", upcoming.fieldFour.getText().toString());
        assertEquals("04:20 PM", upcoming.fieldEleven.getText().toString());
        assertEquals(View.VISIBLE, upcoming.fieldTwo.getVisibility());
        assertEquals(View.VISIBLE, upcoming.fieldEight.getVisibility());
        assertEquals(View.GONE, upcoming.fieldFive.getVisibility());

        // The saved appointment is expected as the first past row, where fieldTwo and firstLayout
        // are hidden and only fieldEight stays visible.
        ProfileDetailBinding past = firstRow(root, AppointmentPastAdapter.class);
        assertEquals("Dr. Kiran Mehta", past.fieldSeven.getText().toString());
        assertEquals(View.GONE, past.fieldTwo.getVisibility());
        assertEquals(View.VISIBLE, past.fieldEight.getVisibility());
        assertEquals(View.GONE, past.firstLayout.getVisibility());
    }
}
