/*
 * Turns a doctor's schedule response, passed as a JSON string in the intent, into a grid of
 * selectable time labels and marks the times that are already booked. loadSlots reads the extras
 * and parses the response. buildSlots expands each start-to-end range into fixed-length steps and
 * fills the slots list, which loadSlots then hands to SlotAdapter. When parsing fails or no slot
 * is produced, the grid is hidden and a no-slot message is shown instead.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.health.adapter.SlotAdapter;
import com.health.databinding.SlotGridBinding;
import com.health.model.ApiResponse;
import com.health.model.BookingTime;
import com.health.model.TimeSlot;
import com.health.model.ToggleState;
import com.health.utils.CommonUtils;
import com.prayojana.BuildConfig;
import com.prayojana.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ViewSelectSlotBase extends Activity {
    SlotGridBinding binding;
    Activity activity;
    SlotAdapter adapter;
    ArrayList<ToggleState> slots;
    String slotDate = "";
    /**
     * Step length in minutes. It is 15 unless the "timeSlot" extra overrides it, and only some
     * builds use it.
     */
    int slotMinutes = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_select_slot);
        activity = this;
        loadSlots();
    }

    private void loadSlots() {
        try {
            String jsonResponse = getIntent().getStringExtra("slotresponse");
            slotDate = getIntent().getStringExtra("slotdate");
            slotMinutes = getIntent().getIntExtra("timeSlot", 15);
            // parseJson can throw IOException or XmlPullParserException; both end in the same
            // hidden-grid state below.
            ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), jsonResponse);
            ArrayList<TimeSlot> timeSlots = apiResponse.doctorScheduleForAddress;
            ArrayList<BookingTime> bookingTimeArrayList = apiResponse.bookData;
            if (timeSlots != null && timeSlots.size() > 0) {
                buildSlots(timeSlots, bookingTimeArrayList);
            } else {
                binding.slotGridView.setVisibility(View.GONE);
                binding.noSlotText.setVisibility(View.VISIBLE);
            }
            // slots is only built when timeSlots is non-empty, so an empty schedule also reaches
            // this else branch.
            if (slots != null && slots.size() > 0) {
                adapter = new SlotAdapter(this, slots);
                adapter.selectedDate = slotDate.trim();
                adapter.skipTimeCheck = getIntent().getBooleanExtra("isfromdoctor", false);
                binding.slotGridView.setAdapter(adapter);
            } else {
                binding.slotGridView.setVisibility(View.GONE);
                binding.noSlotText.setVisibility(View.VISIBLE);
            }

        } catch (IOException e) {
            e.printStackTrace();
            binding.slotGridView.setVisibility(View.GONE);
            binding.noSlotText.setVisibility(View.VISIBLE);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            binding.slotGridView.setVisibility(View.GONE);
            binding.noSlotText.setVisibility(View.VISIBLE);
        }

        // The back icon listener is attached after the try/catch, so it is set whether parsing
        // succeeded or not.
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishScreen(activity);
            }
        });
    }

    private void buildSlots(ArrayList<TimeSlot> timeSlots, ArrayList<BookingTime> bookingTimeArrayList) {
        ArrayList<String> slotTimeList = new ArrayList<>();
        SimpleDateFormat format = null;
        for (TimeSlot timeSlot : timeSlots) {
            try {
                // Parsing and formatting share one pattern with Locale.ENGLISH, so labels read
                // like "09:15 AM" on any device locale and can be compared as text with booked
                // times.
                format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                java.util.Date begin = format.parse(timeSlot.getStartTime());
                java.util.Date end = format.parse(timeSlot.getEndTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(begin);
                // The end time is exclusive: a 09:00 AM to 10:00 AM range with a 15-minute step
                // yields 09:00, 09:15, 09:30 and 09:45 AM.
                while (cal.getTime().before(end)) {
                    slotTimeList.add(format.format(cal.getTime()));
                    // only these builds step by the slot length passed in the intent
                    if (BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.example.clinicone") || BuildConfig.APPLICATION_ID.equalsIgnoreCase("com.example.clinictwo")) {
                        // With slotMinutes at 20, the same 09:00 to 10:00 AM range gives 09:00,
                        // 09:20 and 09:40 AM.
                        cal.add(Calendar.MINUTE,slotMinutes);
                    } else {
                        cal.add(Calendar.MINUTE, 15);
                    }
                }
            } catch (ParseException e) {
                // A range whose times don't parse is skipped, while labels from the other ranges
                // are kept in order; overlapping ranges leave duplicate labels.
                e.printStackTrace();
            }
        }
        slots = new ArrayList<>();
        for (String item : slotTimeList) {
            ToggleState state = new ToggleState();
            state.label = item;
            if (bookingTimeArrayList != null && bookingTimeArrayList.size() > 0) {
                for (BookingTime bookingTime : bookingTimeArrayList) {
                    // A label is disabled when any booked time equals it ignoring case, and the
                    // loop stops at the first match.
                    if (bookingTime.getBookedTime().equalsIgnoreCase(item)) {
                        state.active = false;
                        break;
                    }
                }
            }
            slots.add(state);
        }
    }
}
