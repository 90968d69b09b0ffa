package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragEmergencyMedicalCardBase.
 */
public class FragEmergencyMedicalCard extends FragEmergencyMedicalCardBase {
}
