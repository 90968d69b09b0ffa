/*
 * Lists the doctor notes of locally stored recommended appointments as a numbered RecyclerView,
 * without any network request. setupView reads AppointmentDao once and shows the rows through the
 * inner RecommendationAdapter; when nothing is stored it hides the list and shows the text view
 * instead. The add icon in the host activity's layout opens FragAppointments after emptying the
 * fragment back stack.
 */
package com.health.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.health.database.AppointmentDao;
import com.health.databinding.AbstractDoctorNoteBinding;
import com.health.databinding.RecyclerTextBaseBinding;
import com.health.model.AppointmentDetail;
import com.prayojana.R;

import java.util.ArrayList;

//recommendation as doctor notes
public class FragRecommendationListBase extends Fragment {
    RecyclerTextBaseBinding binding;
    Activity activity;
    LinearLayoutManager layoutManager;
    private ImageView addIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public FragRecommendationListBase() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recommendation_list, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        setupView();
        return view;
    }

    private void setupView() {
        // icon_add is looked up among the activity's views, not this fragment's, so the host
        // layout must contain it for the listener below to be set.
        addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);

        binding.recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        ArrayList<AppointmentDetail> appointmentList = AppointmentDao.getRecommendedAppointments();

        // Null and empty results both hide the list and show the text view.
        if (appointmentList != null && appointmentList.size() > 0) {
            showRecommendations(appointmentList);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.textView.setVisibility(View.VISIBLE);
        }

        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragAppointments fragAppointments = new FragAppointments();
                replaceFragment(fragAppointments, null);
            }
        });
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry, so
     * afterwards the stack holds only this replace and Back undoes just that one step.
     */
    private void replaceFragment(Fragment fragObject, Bundle bundle) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A null bundle leaves the new fragment without arguments.
        fragObject.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragObject);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void showRecommendations(ArrayList<AppointmentDetail> items) {
        // An empty list never replaces the adapter, even if a caller passes one.
        if (items != null && items.size() != 0) {
            RecommendationAdapter adapter = new RecommendationAdapter(getActivity(), items);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each AppointmentDetail to a row_recommendation row; a null list counts as zero rows.
     */
    public class RecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        ArrayList<AppointmentDetail> items;

        public RecommendationAdapter(Activity activity, ArrayList<AppointmentDetail> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.row_recommendation, viewGroup, false);
            viewHolder = new RecommendationViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AppointmentDetail item = items.get(position);

            final RecommendationViewHolder viewHolder = (RecommendationViewHolder) holder;
            // noteText gets the 1-based number with a period, for example "3.  " at position 2,
            // and numberText gets the note itself.
            viewHolder.binding.noteText.setText((position + 1) + ".  ");
            viewHolder.binding.numberText.setText(item.doctorNotes);
        }

        public class RecommendationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            AbstractDoctorNoteBinding binding;

            /**
             * The binding is kept on the holder and also stored as the row view's tag.
             */
            public RecommendationViewHolder(View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
                itemView.setTag(binding);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

}
