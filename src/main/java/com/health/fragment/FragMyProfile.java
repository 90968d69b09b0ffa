package com.health.fragment;

/**
 * The profile screen; all of its behaviour is in FragMyProfileBase.
 */
public class FragMyProfile extends FragMyProfileBase {
}
