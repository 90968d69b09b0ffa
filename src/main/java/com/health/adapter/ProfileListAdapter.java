/*
 * Gives two constructors that pass a profile screen (the view/edit profile base or its emergency
 * variant), a row layout resource and a raw list straight to EditProfileSpinnerAdapter, adding no
 * behaviour of its own.
 */
package com.health.adapter;

import com.health.activity.ViewEditEmergencyProfileBase;
import com.health.activity.ViewEditProfileBase;

import java.util.ArrayList;

public class ProfileListAdapter extends EditProfileSpinnerAdapter {

    public ProfileListAdapter(ViewEditProfileBase viewEditProfileBase, int resourceRow,
                              ArrayList list) {
        super(viewEditProfileBase, resourceRow, list);
    }

    public ProfileListAdapter(ViewEditEmergencyProfileBase viewEditProfileBase, int resourceRow,
                              ArrayList list) {
        super(viewEditProfileBase, resourceRow, list);
    }
}
