package com.health.fragment;

/**
 * The surgery screen; all of its behaviour is in FragSurgeryBase.
 */
public class FragSurgery extends FragSurgeryBase {
}
