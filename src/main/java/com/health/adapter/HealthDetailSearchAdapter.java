/*
 * Lists search results by name and acts as a picker: tapping a row hands the chosen item back to
 * the activity that started the hosting activity. The selected item's name, id, detail and time
 * slot travel as result extras under value, Id, valueUrl and timeSlot. The hosting activity then
 * closes with a slide animation.
 */
package com.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.health.model.HealthSearchItem;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public class HealthDetailSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private HealthDetailSearchAdapter self;

    public ArrayList<HealthSearchItem> items;
    public Activity activity;


    public HealthDetailSearchAdapter(Activity activity, ArrayList<HealthSearchItem> items) {
        this.self = this;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so items must be non-null before the list is shown.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_healthdetailsearch, parent, false);
        return new DetailSearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DetailSearchViewHolder) {
            final DetailSearchViewHolder detailSearchVh = (DetailSearchViewHolder) holder;

            detailSearchVh.titleView.setText(items.get(position).name);

            detailSearchVh.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again from items at the bound position when the click
                    // happens. setResult must come before finish so the caller's onActivityResult
                    // receives RESULT_OK and these extras.
                    Intent data = new Intent();
                    data.putExtra("value", items.get(position).name);
                    data.putExtra("Id", items.get(position).id);
                    data.putExtra("valueUrl", items.get(position).detail);
                    data.putExtra("timeSlot", items.get(position).timeSlot);
                    self.activity.setResult(activity.RESULT_OK, data);
                    self.activity.finish();
                    // Called right after finish to replace the default exit transition with the
                    // push-out and push-in animations.
                    self.activity.overridePendingTransition(R.anim.push_out_to_bottom, R.anim.push_in_from_top);


                }
            });
        }
    }


    /**
     * Caches the title text and the clickable row container, looked up once for each inflated row.
     */
    class DetailSearchViewHolder extends RecyclerView.ViewHolder {

        KcsTextView titleView;
        LinearLayout rowLayout;

        public DetailSearchViewHolder(View itemView) {
            super(itemView);
            titleView = (KcsTextView) itemView.findViewById(R.id.row_healthdetailsearchtitle);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.row_rltv);

        }
    }

}
