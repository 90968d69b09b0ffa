/*
 * Lists appointment time slots as radio buttons and returns the tapped slot's label to the calling
 * activity as a "value" extra with RESULT_OK, then finishes that activity. Callers set
 * selectedDate in dd/MM/yyyy form and may set skipTimeCheck before the user taps. When
 * selectedDate is today and the check is on, a slot less than one hour after the current time is
 * refused with a dialog instead of being returned. SlotAdapter is a concrete subclass that adds
 * nothing.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.health.model.ToggleState;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseSlotAdapter extends BaseAdapter {

    /**
     * Compared as a string with the current date formatted "dd/MM/yyyy", so it must use exactly
     * that pattern. A value in any other form never matches today, and the one-hour check is then
     * skipped.
     */
    public String selectedDate = "";
    /**
     * When true, same-day slots are returned without the one-hour lead-time check.
     */
    public boolean skipTimeCheck = false;
    LayoutInflater inflater;
    Activity activity;
    ArrayList<ToggleState> slots;
    private int selectedPosition = -1;

    public BaseSlotAdapter(Activity activity, ArrayList<ToggleState> slots) {
        this.slots = slots;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return slots == null ? 0 : slots.size();
    }

    @Override
    public Object getItem(int position) {
        return slots.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SlotViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its RadioButton is cached in
        // the view's tag, so a reused row skips findViewById.
        if (convertView == null) {
            holder = new SlotViewHolder();
            convertView = inflater.inflate(R.layout.row_slot, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobtn);
            convertView.setTag(holder);
        } else {
            holder = (SlotViewHolder) convertView.getTag();
        }
        holder.radioButton.setText(slots.get(position).label);
        // Every row starts unchecked, because a recycled row may still show an earlier check.
        holder.radioButton.setChecked(false);
        holder.radioButton.setEnabled(slots.get(position).active);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lead-time rule applies only when the chosen date is today. Any other date
                // goes straight to returning the label.
                String currentDate = CommonUtils.formatCurrentTime("dd/MM/yyyy").trim();
                if (selectedDate.equals(currentDate)) {
                    try {
                        // The slot label must parse as a 12-hour time such as "09:30 AM".
                        // Locale.ENGLISH keeps the AM/PM markers readable whatever the device
                        // language is.
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        Date selecttime = sdf.parse(slots.get(position).label);
                        Calendar calendarSelectTime = Calendar.getInstance();
                        calendarSelectTime.setTime(selecttime);

                        Date currentTime = CommonUtils.getCurrentDate("hh:mm a");
                        Calendar calendarCurrentTime = Calendar.getInstance();
                        calendarCurrentTime.setTime(currentTime);
                        // The current time is moved one hour ahead to form the cutoff. For
                        // example, at 10:15 AM the cutoff is 11:15 AM, so an "11:00 AM" slot is
                        // refused and an "11:30 AM" slot is returned.
                        calendarCurrentTime.add(Calendar.HOUR, 1);
                        if (!skipTimeCheck) {
                            // Only slots strictly before the cutoff are refused. A slot exactly at
                            // the cutoff is accepted.
                            if (calendarSelectTime.getTime().before(calendarCurrentTime.getTime())) {
                                Log.d("TAG", "Can not take appointment ");
                                ((RadioButton) v).setChecked(false);
                                CommonUtils.showMessageDialog((Activity) activity, activity.getResources().getString(R.string.bookapp_selslot_msg), false);
                            } else {
                                Log.d("TAG", "after time ");
                                Intent intent = new Intent();
                                intent.putExtra("value", slots.get(position).label);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("value", slots.get(position).label);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }

                    } catch (ParseException e) {
                        // An unparseable label still ends the screen with RESULT_OK, but with a
                        // blank value, so the caller must handle a blank "value" extra.
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.putExtra("value", "");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } else {
                    // For a date other than today, the label is returned with no time check.
                    Intent intent = new Intent();
                    intent.putExtra("value", slots.get(position).label);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
        return convertView;
    }

    /**
     * The holder is kept in the row's tag so that getView finds the RadioButton without searching
     * the layout again.
     */
    public final class SlotViewHolder {
        public RadioButton radioButton;
    }
}
