package com.health.fragment;

/**
 * The medical reports and documents; all of its behaviour is in FragMedicalReportBase.
 */
public class FragMedicalReport extends FragMedicalReportBase {
}
