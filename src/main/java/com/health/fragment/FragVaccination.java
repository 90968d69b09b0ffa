package com.health.fragment;

/**
 * The vaccination screen; all of its behaviour is in FragVaccinationBase.
 */
public class FragVaccination extends FragVaccinationBase {
}
