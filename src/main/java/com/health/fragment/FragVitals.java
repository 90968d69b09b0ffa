package com.health.fragment;

/**
 * The vitals screen; all of its behaviour is in FragVitalsBase.
 */
public class FragVitals extends FragVitalsBase {
}
