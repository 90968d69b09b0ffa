package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragHExpensesBase.
 */
public class FragHExpenses extends FragHExpensesBase {
}
