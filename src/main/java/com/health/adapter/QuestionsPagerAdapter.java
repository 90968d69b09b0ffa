/*
 * Presents SurveyQuestion prompts as ViewPager pages. Each page shows the question text, an icon
 * chosen from the question's dropDownInfo, and one input control chosen by its controlType: free
 * text, a comma-separated drop-down, a date picker, or none. Save sends the answer through
 * HealthApi.saveQuestionnaireData. On success it advances the pager and stores the next index in
 * AppConstants.DEFAULT_COUNTER; after the last page it finishes the hosting ViewQuestionsBase.
 * Close, "don't ask" and skipping past the end also finish it. Every listener reads the shared
 * questions list by its page position at click time.
 */
package com.health.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.activity.ViewQuestionsBase;
import com.health.model.SurveyQuestion;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

public class QuestionsPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    ViewQuestionsBase base;
    boolean dateSelected = false;
    /**
     * A single Calendar is shared by all pages. Each instantiateItem resets it to the current
     * time. The date dialog takes its start date from it and stores the picked date in it.
     */
    Calendar calendar;
    ArrayList<SurveyQuestion> questions;

    public QuestionsPagerAdapter(ViewQuestionsBase activityBase, ArrayList<SurveyQuestion> surveyQuestions) {
        base = activityBase;
        inflater = (LayoutInflater) base.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        questions = surveyQuestions;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        Log.d("TAG", "getItemPosition: " + object);
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Button btnSkip, btnSave;
        TextView txtQuestion, txtDontAsk;
        ImageView questionsclose, ivIcon;
        AppCompatEditText answer, DOB;
        AppCompatSpinner spinnerItem;


        // The page is inflated with attachToRoot false and added to the container explicitly at
        // the end of this method. The root view itself is returned as the page key that
        // isViewFromObject checks.
        View itemView = inflater.inflate(R.layout.row_questions, container,
                false);
        btnSkip = (Button) itemView.findViewById(R.id.questions_btnskip);

        btnSave = (Button) itemView.findViewById(R.id.questions_btnsave);
        txtQuestion = (TextView) itemView.findViewById(R.id.questions_txt_question);
        txtDontAsk = (TextView) itemView.findViewById(R.id.tv_dont_ask);
        questionsclose = (ImageView) itemView.findViewById(R.id.questions_close_btn);
        ivIcon = (ImageView) itemView.findViewById(R.id.popup_iv_icon);
        answer = (AppCompatEditText) itemView.findViewById(R.id.questions_edtanswer);
        DOB = (AppCompatEditText) itemView.findViewById(R.id.questions_edtdate);
        spinnerItem = (AppCompatSpinner) itemView.findViewById(R.id.questions_spinneranswer);

        calendar = Calendar.getInstance();
        // Tapping the date field opens a dialog instead of accepting typed text. The dialog gets a
        // null date listener, so the picked date is read only in the custom OK button handler
        // below.
        DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DatePickerDialog dialog = new DatePickerDialog(
                        base,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                        null,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel closes the dialog and leaves both the field and the shared
                        // calendar unchanged.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialogInterface.cancel();
                            dateSelected = false;
                        }
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialogInterface, int which) {
                        dateSelected = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Day, month and year are copied into the shared calendar and shown in
                            // dd/MM/yyyy form. The save handler expects that pattern when it
                            // reformats the date.
                            DatePicker picker = dialog.getDatePicker();
                            calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
                            calendar.set(Calendar.MONTH, picker.getMonth());
                            calendar.set(Calendar.YEAR, picker.getYear());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                            DOB.setText(sdf.format(calendar.getTime()));
                        }
                    }
                });
                // The latest date that can be picked is the moment the dialog opens, so future
                // dates cannot be chosen.
                datePicker.setMaxDate(System.currentTimeMillis());
                // The dialog cannot be cancelled, so the user must leave through Cancel or OK.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.show();
            }
        });


        txtQuestion.setText(questions.get(position).getQuestion());

        // dropDownInfo is compared case-insensitively with known resource strings, and the first
        // match sets the icon. If nothing matches, the icon keeps the layout's own background. For
        // DropDown questions the same field holds the option list instead.
        if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_profile))) {
            ivIcon.setBackgroundResource(R.drawable.selfielarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_insurance))) {
            ivIcon.setBackgroundResource(R.drawable.insurancelarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_addcalc))) {
            ivIcon.setBackgroundResource(R.drawable.healthicn);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_family))) {
            ivIcon.setBackgroundResource(R.drawable.medicalhistory);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_adddoc))) {
            ivIcon.setBackgroundResource(R.drawable.documentslarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_addemergency))) {
            ivIcon.setBackgroundResource(R.drawable.emergencylarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_vital))) {
            ivIcon.setBackgroundResource(R.drawable.vitalslarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_vaccination))) {
            ivIcon.setBackgroundResource(R.drawable.vaccinationlarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_healthdetail))) {
            ivIcon.setBackgroundResource(R.drawable.healthicn);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_appointment))) {
            ivIcon.setBackgroundResource(R.drawable.reminderlarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_bloodgroup))) {
            ivIcon.setBackgroundResource(R.drawable.bloodlarge);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_family_member))) {
            ivIcon.setBackgroundResource(R.drawable.addmemberac);
        } else if (questions.get(position).getDropDownInfo().equalsIgnoreCase(base.getResources().getString(R.string.question_fingerprint))) {
            ivIcon.setBackgroundResource(R.drawable.fingerprint);
        }

        // controlType decides which one of the three inputs is visible, ignoring case. It must
        // match "Text", "DropDown" or "Calender" exactly as spelled here. Any other type hides all
        // three inputs and labels the button with common_addnow instead of common_save.
        if (questions.get(position).getControlType().equalsIgnoreCase("Text")) {
            answer.setVisibility(View.VISIBLE);
            spinnerItem.setVisibility(View.GONE);
            DOB.setVisibility(View.GONE);
            btnSave.setText(base.getResources().getString(R.string.common_save));
        } else if (questions.get(position).getControlType().equalsIgnoreCase("DropDown")) {
            answer.setVisibility(View.GONE);
            spinnerItem.setVisibility(View.VISIBLE);
            DOB.setVisibility(View.GONE);
            String data = questions.get(position).getDropDownInfo();
            // Options come from splitting dropDownInfo on commas without trimming, so "A, B" gives
            // "A" and " B". The spaces stay until the save handler trims the selected item.
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(data.split(",")));
            spinnerItem.setAdapter(new SpinnerAdapter(base, R.layout.row_spinner, list));
            btnSave.setText(base.getResources().getString(R.string.common_save));
        } else if (questions.get(position).getControlType().equalsIgnoreCase("Calender")) {
            answer.setVisibility(View.GONE);
            spinnerItem.setVisibility(View.GONE);
            DOB.setVisibility(View.VISIBLE);
            btnSave.setText(base.getResources().getString(R.string.common_save));
        } else {
            answer.setVisibility(View.GONE);
            spinnerItem.setVisibility(View.GONE);
            DOB.setVisibility(View.GONE);
            btnSave.setText(base.getResources().getString(R.string.common_addnow));
        }

        questionsclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the shared AppConstants.DEFAULT_FLAG to true and then finishes the
                // activity. The "don't ask" link below does the same.
                AppConstants.DEFAULT_FLAG = true;
                base.finish();
            }
        });
        txtDontAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.DEFAULT_FLAG = true;
                base.finish();
            }
        });


        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip moves to the next page without saving anything and leaves DEFAULT_FLAG
                // untouched. For example, with 4 questions, skip at position 3 gives nextPage 4,
                // which is not below 4, so the activity finishes.
                int nextPage = position + 1;
                if (nextPage < questions.size()) {
                    ((ViewPager) container).setCurrentItem(nextPage);
                } else {
                    base.finish();
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String surveyId = questions.get(position).getId().toString();
                if (questions.get(position).getControlType().equalsIgnoreCase("Text")) {
                    // Blank text is ignored without a message or a request.
                    if (!answer.getText().toString().trim().equals("")) {
                        String ans = answer.getText().toString().trim();
                        submitAnswer(surveyId, ans, position, container);
                    }
                } else if (questions.get(position).getControlType().equalsIgnoreCase("DropDown")) {
                    // Position 0 is refused with a dialog, so the first entry of dropDownInfo
                    // cannot be submitted and works as a prompt. Any later option is accepted.
                    if (spinnerItem.getSelectedItemPosition() > 0) {
                        if (spinnerItem.getSelectedItem() != null && !spinnerItem.getSelectedItem().toString().trim().equals("")) {

                            // After trimming, spaces are replaced with %20 before sending. For
                            // example, "Once a week" becomes "Once%20a%20week".
                            String ans = spinnerItem.getSelectedItem().toString().trim().replace(" ", "%20");
                            submitAnswer(surveyId, ans, position, container);
                        }
                    } else {
                        CommonUtils.showMessageDialog(base, "Please select any option", false);
                    }
                } else if (questions.get(position).getControlType().equalsIgnoreCase("Calender")) {
                    if (!DOB.getText().toString().trim().equals("")) {

                        // The shown dd/MM/yyyy date is sent in yyyy-MMM-dd form, that is year,
                        // three-letter month, then day. An empty field sends nothing.
                        String ans = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", DOB.getText().toString());
                        submitAnswer(surveyId, ans, position, container);
                    }
                } else {
                    // For other control types no request is made. Instead, the activity receives
                    // dropDownInfo through returnQuestion.
                    base.returnQuestion(questions.get(position).getDropDownInfo());
                }
            }
        });

        container.addView(itemView, 0);
        return itemView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the root of row_questions and is cast to LinearLayout here, so that
        // layout's root must stay a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    /**
     * Sends one answer together with the CustomerCode and OrgId values read from package
     * preferences. The page changes only in the success callback, so a failed save leaves the user
     * on the same question.
     */
    private void submitAnswer(String surveyId, String ans, final int position, final ViewGroup container) {
        try {

            HealthApi.saveQuestionnaireData(new WebCaller(base, false, false),
                    (String) CommonUtils.getPackagePreference(base, "CustomerCode", ""),
                    (String) CommonUtils.getPackagePreference(base, "OrgId", ""),
                    surveyId,
                    ans,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String output) {
                            // The reply can arrive after the activity has started finishing, for
                            // example when the user closed it during the request. It is dropped
                            // then, so no page change or second finish runs.
                            if (base.isFinishing()) {
                                return;
                            }
                            DebugLog.log("WebCalls", output);
                            // For example, with 5 questions, saving at position 1 moves to page 2
                            // and stores 2 in DEFAULT_COUNTER. Saving at position 4 resets the
                            // counter to 0 and finishes the activity.
                            int nextPage = position + 1;
                            if (nextPage < questions.size()) {
                                ((ViewPager) container).setCurrentItem(nextPage);
                                AppConstants.DEFAULT_COUNTER = nextPage;
                            } else {
                                AppConstants.DEFAULT_COUNTER = 0;
                                base.finish();
                            }

                        }

                        @Override
                        public void onError(String message) {
                            // The server's message is shown as returned, and the page stays put so
                            // the user can try again.
                            DebugLog.log("WebCalls", message);
                            CommonUtils.showMessageDialog(base, message, false);
                        }
                    });
        } catch (JSONException e) {
            // A JSONException while building the request is only printed. The page does not change
            // and no message is shown.
            e.printStackTrace();
        }
    }
}
