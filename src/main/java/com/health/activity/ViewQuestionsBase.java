/*
 * Shows survey questions, passed in as a JSON list, in a pager that opens at a requested index and
 * can hand one question back to the caller. onCreate inflates the layout before setupViews reads
 * the "List" and "Position" extras, so the binding exists before the pager is set up. Subclasses
 * call returnQuestion to finish with a result.
 */
package com.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.adapter.ViewQuestionsAdapter;
import com.health.databinding.QuestionPagerBinding;
import com.health.model.SurveyQuestion;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class ViewQuestionsBase extends AppCompatActivity implements View.OnClickListener {
    QuestionPagerBinding binding;
    Activity activity;
    ArrayList<SurveyQuestion> questions;
    ViewQuestionsAdapter adapter;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_questions);
        activity = this;
        setupViews();
    }

    private void setupViews() {
        // Consuming every touch and re-setting the current page keeps the user from swiping, so
        // pages change only through setCurrentItem calls.
        binding.questionViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.questionViewPager.setCurrentItem(binding.questionViewPager.getCurrentItem());
                return true;
            }
        });
        // Without the "List" extra no adapter is attached and questions stays null.
        if (getIntent().hasExtra("List")) {
            final String patientJson = getIntent().getStringExtra("List");
            Type listType = new TypeToken<ArrayList<SurveyQuestion>>() {
            }.getType();
            Gson gson = new Gson();
            questions = gson.fromJson(patientJson, listType);
            adapter = new ViewQuestionsAdapter(ViewQuestionsBase.this, questions);
            binding.questionViewPager.setAdapter(adapter);
        }
        // Without this extra position keeps its initial 0, so the pager opens on the first
        // question.
        if (getIntent().hasExtra("Position")) {
            position = getIntent().getIntExtra("Position", 0);
        }
        binding.questionViewPager.setCurrentItem(position);
        binding.questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "onPageScrollStateChanged: " + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Returns the chosen question text to the calling activity under the "Question" key with
     * RESULT_OK, then closes the screen through CommonUtils.finishScreen.
     */
    public void returnQuestion(String question) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Question", question);
        setResult(Activity.RESULT_OK, returnIntent);
        CommonUtils.finishScreen(ViewQuestionsBase.this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; finishScreen is then applied to
        // the same activity.
        super.onBackPressed();
        CommonUtils.finishScreen(activity);
    }

    @Override
    public void onClick(View v) {
    }
}
