/*
 * Collects health details on one page of the welcome pager and copies them into an ApiRequest. The
 * medicine, condition and allergy fields open ViewAddHealthDetailSearch when tapped instead of
 * taking typed input; onActivityResult then writes the returned "value" extra into the field whose
 * request code matches. The brand name field is typed normally. The continue button moves the host
 * pager to page 2, and showWelcomeData reads the current text of all four fields. bindViews runs
 * from onCreateView and sets every field, so the click, result and data methods must not run
 * before the view is created.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.health.activity.ViewAddHealthDetailSearch;
import com.health.model.ApiRequest;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsButton;
import com.prayojana.R;

public class FragWelcomeHealthBase extends AbsWelcomeFragBase implements View.OnClickListener {

    private KcsButton continueButton;
    private AppCompatEditText brandNameEdit, allergyEdit, sufferEdit, medicineEdit;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the health layout and wires it through bindViews before returning it, so all field
     * references exist once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_welcome_health, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void bindViews(View view) {
        continueButton = (KcsButton) view.findViewById(R.id.continue_health_button);
        brandNameEdit = (AppCompatEditText) view.findViewById(R.id.health_brand_name_edittext);
        allergyEdit = (AppCompatEditText) view.findViewById(R.id.health_allergy_edittext);
        sufferEdit = (AppCompatEditText) view.findViewById(R.id.health_suffer_edittext);
        medicineEdit = (AppCompatEditText) view.findViewById(R.id.health_medicine_edittext);

        // The pager lives in the host activity's layout, not this fragment's, so the activity must
        // contain welcome_viewpager.
        viewPager = (ViewPager) getActivity().findViewById(R.id.welcome_viewpager);

        ButtonStyler.applyPrimaryButtonStyle(continueButton, getActivity());

        continueButton.setOnClickListener(this);

        // Tapping the condition field starts the search screen with request code 2;
        // onActivityResult relies on that code to put the result back in this field.
        sufferEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starting only on ACTION_UP launches one search per tap, not one for each down
                // and move event.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent searchIntent = new Intent(getActivity(), ViewAddHealthDetailSearch.class);
                    searchIntent.putExtra("title", getResources().getString(R.string.myhealth_medical_condition));
                    startActivityForResult(searchIntent, 2);
                }

                // Returning true consumes every touch, so the field's own handling never runs and
                // typing is never offered; the field is filled only from the search result.
                return true;
            }
        });

        // Same pattern for the medicine field, with request code 1.
        medicineEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent searchIntent = new Intent(getActivity(), ViewAddHealthDetailSearch.class);
                    searchIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectgenric));
                    startActivityForResult(searchIntent, 1);
                }

                return true;
            }
        });

        // Same pattern for the allergy field, with request code 5.
        allergyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    Intent searchIntent = new Intent(getActivity(), ViewAddHealthDetailSearch.class);
                    searchIntent.putExtra("title", getResources().getString(R.string.addhealthdetail_selectallergy));
                    startActivityForResult(searchIntent, 5);
                }

                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs both RESULT_OK and its own request code; a cancelled search or any
        // other code leaves all fields unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String chosenItem = data.getExtras().getString("value");
            medicineEdit.setText(chosenItem);
            // After a medicine is picked, focus and the keyboard move to the brand name field, the
            // one field filled by typing.
            brandNameEdit.requestFocus();
            CommonUtils.showKeyboard(getActivity());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String chosenItem = data.getExtras().getString("value");
            sufferEdit.setText(chosenItem);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            String chosenItem = data.getExtras().getString("value");
            allergyEdit.setText(chosenItem);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * Copies trimmed field text into the request, so a field holding only spaces is sent as an
     * empty string.
     */
    @Override
    public void showWelcomeData(ApiRequest request) {
        request.brandName = brandNameEdit.getText().toString().trim();
        request.allergy = allergyEdit.getText().toString().trim();
        request.medicalCondition = sufferEdit.getText().toString().trim();
        request.medicine = medicineEdit.getText().toString().trim();

    }

}
