/*
 * Concrete QuestionsPagerAdapter with no changes; page building, answer saving and navigation all
 * come from the parent.
 */
package com.health.adapter;

import com.health.activity.ViewQuestionsBase;
import com.health.model.SurveyQuestion;

import java.util.ArrayList;

public class ViewQuestionsAdapter extends QuestionsPagerAdapter {

    public ViewQuestionsAdapter(ViewQuestionsBase activityBase, ArrayList<SurveyQuestion> surveyQuestions) {
        super(activityBase, surveyQuestions);
    }

}
