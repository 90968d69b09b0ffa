package com.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.health.AppRun;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void bookedTimesAreDisabledAndAFreeSlotIsReturned() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        String[] reply = new String[1];
        HealthApi.fetchDoctorSlots(new WebCaller(opener, false, false), "11", "21", "04/01/2027", "2", new ResponseCallback() {
            public void onSuccess(String result) { reply[0] = result; }
            public void onError(String error) { reply[0] = error; }
        });
        AppRun.until(() -> reply[0] != null);
        Intent intent = new Intent(opener, ViewSelectSlot.class).putExtra("slotresponse", reply[0])
                .putExtra("timeSlot", 15).putExtra("slotdate", "04/01/2027");
        ViewSelectSlot screen = Robolectric.buildActivity(ViewSelectSlot.class, intent).setup().get();
        GridView grid = screen.binding.slotGridView;
        assertEquals(12, grid.getAdapter().getCount());
        RadioButton booked = grid.getAdapter().getView(2, null, grid).findViewById(R.id.radiobtn);
        assertEquals("09:30 AM", booked.getText().toString());
        assertFalse(booked.isEnabled());

        RadioButton free = grid.getAdapter().getView(1, null, grid).findViewById(R.id.radiobtn);
        assertTrue(free.isEnabled());
        free.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("09:15 AM", shadowOf(screen).getResultIntent().getStringExtra("value"));
    }
}
