/*
 * Collects personal profile data on the first welcome pager page and copies it into an ApiRequest.
 * bindViews finds the views and styles the buttons. It fills the gender spinner, makes the other
 * spinners and the date field react on touch-up, and then fills fields from saved preferences and
 * builds the number, blood group and activity adapters. Date of birth is picked in a
 * DatePickerDialog and goes through the shared calendar and the pickerConfirmed flag before it
 * reaches the text field. The basic and more buttons show or hide their sections, and continue
 * moves the pager to page 1. showWelcomeData reads every field and turns each "Select" placeholder
 * into an empty string.
 */
package com.health.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.health.adapter.SpinnerAdapter;
import com.health.model.ApiRequest;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsButton;
import com.prayojana.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragWelcomePersonalBase extends AbsWelcomeFragBase implements View.OnClickListener {
	
	private KcsButton continueButton, basicButton, moreButton;
	private AppCompatEditText firstNameEdit, lastNameEdit, emailEdit, dobEdit;
	private AppCompatSpinner heightSpinner, weightSpinner, activitySpinner, bloodGroupSpinner;
	private LinearLayout basicLayout, moreLayout;
	private ViewPager viewPager;
	SpinnerAdapter spinnerAdapter , activityAdapter, bloodAdapter;
	
	AppCompatSpinner genderSpinner;
	/**
	 * Updated by the gender listener only for "Male" or "Female"; choosing another entry keeps the
	 * previous value.
	 */
	private String selectedGender = "";
	/**
	 * Index 0 is the "Select" placeholder that showWelcomeData turns into an empty string; the
	 * eight blood groups follow it.
	 */
	String[] bloodGroups = { "Select", "A +", "A -", "B +", "B -", "O +", "O -", "AB +", "AB -" };
	/**
	 * When non-empty, setupSpinners preselects this entry in the activity spinner; when empty, it
	 * puts in the "Select" placeholder.
	 */
	String activityLevel = "";

	/**
	 * Holds the date last confirmed in the picker. It starts at the current time, and the next
	 * dialog opens on it.
	 */
	Calendar calendar;
	/**
	 * Set to true only by the dialog's OK button. onDateSet applies a date only when it is true
	 * and then clears it, so any call not started by OK is ignored.
	 */
	boolean pickerConfirmed = false;
	
	/**
	 * For example, OK on year 1990, month 4 (zero-based, so May) and day 7 stores that date in
	 * calendar, and updateDobText then shows "07/05/1990".
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			if (pickerConfirmed) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDobText();
			}
			// The flag is cleared after every call, so each confirmation applies exactly one date.
			pickerConfirmed = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.frag_welcome_personal, container, false);
		bindViews(view);
		return view;
	}

	
	private void bindViews(View view) {
		// The calendar is created first because the date dialog and updateDobText both read it.
		calendar = Calendar.getInstance();
		
		continueButton = (KcsButton) view.findViewById(R.id.personal_continue_button);
		basicButton = (KcsButton) view.findViewById(R.id.personal_basic_button);
		moreButton = (KcsButton) view.findViewById(R.id.personal_more_button);
		
		firstNameEdit = (AppCompatEditText) view.findViewById(R.id.personal_firstname_edittext);
		lastNameEdit = (AppCompatEditText) view.findViewById(R.id.personal_lastname_edittext);
		emailEdit = (AppCompatEditText) view.findViewById(R.id.personal_email_edittext);
		dobEdit = (AppCompatEditText) view.findViewById(R.id.personal_dob_edittext);
		bloodGroupSpinner = (AppCompatSpinner) view.findViewById(R.id.personal_blood_group_sp);
		heightSpinner = (AppCompatSpinner) view.findViewById(R.id.personal_height);
		weightSpinner = (AppCompatSpinner) view.findViewById(R.id.personal_weight);		
		activitySpinner = (AppCompatSpinner) view.findViewById(R.id.personal_act_level);
		genderSpinner= (AppCompatSpinner) view.findViewById(R.id.welcome_spinngender);
		
		basicLayout = (LinearLayout) view.findViewById(R.id.welcome_basic);
		moreLayout = (LinearLayout) view.findViewById(R.id.welcome_more);
		
		// The pager is looked up in the host activity, so its layout must contain
		// welcome_viewpager.
		viewPager = (ViewPager) getActivity().findViewById(R.id.welcome_viewpager);
		
		ButtonStyler.applyPrimaryButtonStyle(continueButton, getActivity());
		ButtonStyler.applyPrimaryButtonStyle(basicButton, getActivity());
		ButtonStyler.applyPrimaryButtonStyle(moreButton, getActivity());
		
		basicButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// setting Gender spinner
		String[] gender = getResources().getStringArray(R.array.bookapp_gender);
		ArrayList<String> listgender = new ArrayList<String>(Arrays.asList(gender));
		spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.row_spinner, listgender);
		genderSpinner.setAdapter(spinnerAdapter);

        // Consumes every touch and opens the spinner's dropdown once, on ACTION_UP; the same
        // pattern is repeated for height, activity and blood group.
        weightSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    weightSpinner.performClick();
                }
                return true;
            }
        });

        heightSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    heightSpinner.performClick();
                }
                return true;
            }
        });

        activitySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    activitySpinner.performClick();
                }
                return true;
            }
        });

        bloodGroupSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    bloodGroupSpinner.performClick();
                }
                return true;
            }
        });

		// Each touch-up builds a new date dialog that opens on the date held in calendar.
		dobEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    final DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    final DatePicker datePicker = dialog.getDatePicker();
                    // Replaces the default negative button. It clears pickerConfirmed so no date
                    // is applied.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.cancel();
                                pickerConfirmed = false;
                            }
                        }
                    });
                    // Replaces the default positive button. The flag is set before onDateSet is
                    // called directly with the picker's current values, because onDateSet ignores
                    // calls while the flag is false.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            pickerConfirmed = true;
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                final DatePicker datePicker = dialog.getDatePicker();
                                dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                                        datePicker.getMonth(), datePicker.getDayOfMonth());
                            }
                        }
                    });

                    // Today is the latest date that can be chosen, so a date of birth cannot be in
                    // the future.
                    datePicker.setMaxDate(System.currentTimeMillis());

                    // The dialog cannot be dismissed by back or an outside tap, so it only closes
                    // through its Cancel or OK buttons.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
				return true;	
			}
		});

		// Compares the selected label exactly, so "Male" and "Female" must match the array entries
		// letter for letter.
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(genderSpinner.getSelectedItem().equals("Male")){
					selectedGender="Male";
				}else if(genderSpinner.getSelectedItem().equals("Female")){
				   selectedGender="Female";  			
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


		// Saved values are loaded before setupSpinners builds the number, blood group and activity
		// adapters.
		loadSavedProfile();
		setupSpinners();
		
	}
	
	
	
	/**
	 * Formats with Locale.US so the digits and separators do not depend on the device locale.
	 */
	private void updateDobText() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		dobEdit.setText(sdf.format(calendar.getTime()));
	}

	/**
	 * Each section button toggles its layout between GONE and VISIBLE and switches its arrow icon:
	 * up when open, down when closed.
	 */
	@Override
	public void onClick(View v) {
		if (v == basicButton) {
			if (basicLayout.getVisibility() == View.GONE) {
				basicLayout.setVisibility(View.VISIBLE);
				basicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.upwht, 0);
			} else {
				basicLayout.setVisibility(View.GONE);
				basicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downwht, 0);
			}
		} else if (v == moreButton) {
			if (moreLayout.getVisibility() == View.GONE) {
				moreLayout.setVisibility(View.VISIBLE);
				moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.upwht, 0);
			} else {
				moreLayout.setVisibility(View.GONE);
				moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.downwht, 0);
			}
		} else if (v == continueButton) {
			viewPager.setCurrentItem(1, true);
		}

	}

	/**
	 * Each preference falls back to "", so a field is empty when nothing is saved. Gender is
	 * chosen by position: 1 for Male and 2 for Female, so the bookapp_gender array must hold them
	 * at those indices. A saved value that is neither keeps the default selection.
	 */
	private void loadSavedProfile(){
		String fName = (String) CommonUtils.getPackagePreference(getActivity(), "FirstName", "");
		String lName = (String) CommonUtils.getPackagePreference(getActivity(), "LastName", "");
		String email = (String) CommonUtils.getPackagePreference(getActivity(), "Email", "");
		String gender = (String) CommonUtils.getPackagePreference(getActivity(), "Gender", "");
		String dob = (String) CommonUtils.getPackagePreference(getActivity(), "dob", "");

		firstNameEdit.setText(fName);
		lastNameEdit.setText(lName);
		emailEdit.setText(email);
		// The stored date is passed with the source pattern yyyy-MM-dd'T'HH:mm:ss and the display
		// pattern dd/MM/yyyy, the same pattern updateDobText writes.
		dobEdit.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", dob));

		if (gender.equalsIgnoreCase("Male")) {
			genderSpinner.setSelection(1);
		} else if (gender.equalsIgnoreCase("Female")) {
			genderSpinner.setSelection(2);
		}
	}


	private void setupSpinners() {
		ArrayList<String> list = new ArrayList<String>();
		String[] activitylevelList = getResources().getStringArray(
				R.array.activitylevel);
		ArrayList<String> activityList = new ArrayList(Arrays.asList(activitylevelList));

		// Builds 201 entries: "Select" at index 0, then "1" to "200", so an entry's index equals
		// its number.
		for(int i = 0; i<=200;i++){
			if(i==0){
				list.add("Select");
			}else{
				list.add(String.valueOf(i));
			}
		}

		spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.row_spinner, list);

		activitySpinner.setAdapter(activityAdapter);
		weightSpinner.setAdapter(spinnerAdapter);
		spinnerAdapter.getPosition(String.valueOf(50));

		// Weight and height share the same adapter and therefore the same 1 to 200 range.
		heightSpinner.setAdapter(spinnerAdapter);
		spinnerAdapter.getPosition(String.valueOf(50));

		ArrayList<String> bloodgroup = new ArrayList<String>(Arrays.asList(bloodGroups));
		bloodAdapter = new SpinnerAdapter(getActivity(), R.layout.row_spinner, bloodgroup);
		bloodGroupSpinner.setAdapter(bloodAdapter);


		// With a saved activity level, its position in the resource array is selected. Otherwise
		// the first array entry is replaced by "Select" and a new adapter is built from the
		// changed copy.
		if(activityLevel != null && !activityLevel.isEmpty()){
			int index = Arrays.asList(activitylevelList).indexOf(activityLevel);
			activitySpinner.setSelection(index);
		}else{
			activitylevelList[0] = "Select";
			activityList = new ArrayList(Arrays.asList(activitylevelList));
			activityAdapter = new SpinnerAdapter(getActivity(), R.layout.row_spinner, activityList);
			activitySpinner.setAdapter(activityAdapter);
		}
	}

	/**
	 * Copies trimmed text fields and the spinner selections into the request. The date of birth
	 * goes in the dd/MM/yyyy text form shown on screen.
	 */
	@Override
	public void showWelcomeData(ApiRequest request) {
		request.firstName = firstNameEdit.getText().toString().trim();
		request.lastName = lastNameEdit.getText().toString().trim();
		request.email = emailEdit.getText().toString().trim();

		request.dob = dobEdit.getText().toString().trim();

		// Comparing with equalsIgnoreCase maps a placeholder of any case to "". For example,
		// height "Select" becomes "" while "170" is sent as "170".
		request.gender =  genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : genderSpinner.getSelectedItem().toString();
		request.bloodGroup = bloodGroupSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : bloodGroupSpinner.getSelectedItem().toString();
		request.height = heightSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : heightSpinner.getSelectedItem().toString();
		request.weight = weightSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : weightSpinner.getSelectedItem().toString();
		request.activityLevel = activitySpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ? "" : activitySpinner.getSelectedItem().toString();
		
	}

}
