package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewQuestionsBase}.
 */
public class ViewQuestions extends ViewQuestionsBase {
}
