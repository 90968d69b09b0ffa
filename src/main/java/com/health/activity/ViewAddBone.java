package com.health.activity;

/**
 * The bone report entry screen, opened from the ViewAddReports menu.
 */
public class ViewAddBone extends ViewAddBoneBase {
}
