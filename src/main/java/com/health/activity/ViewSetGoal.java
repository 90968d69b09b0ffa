package com.health.activity;

/**
 * Concrete screen; everything it does is in {@link ViewSetGoalBase}.
 */
public class ViewSetGoal extends ViewSetGoalBase {
}
