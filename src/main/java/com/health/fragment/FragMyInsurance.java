package com.health.fragment;

/**
 * The insurance policy list; all of its behaviour is in FragMyInsuranceBase.
 */
public class FragMyInsurance extends FragMyInsuranceBase {
}
