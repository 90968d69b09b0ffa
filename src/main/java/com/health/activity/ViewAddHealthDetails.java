package com.health.activity;

/**
 * The add-health-details screen (medication, condition, allergy, problem, about me).
 */
public class ViewAddHealthDetails extends ViewAddHealthDetailsBase {
}
