/*
 * Abstract settings screen that binds a change-password row, a switch and a logout row. The switch
 * reflects the tertiary field of the first UserDataDb row and writes each change back by replacing
 * that row. Stakeholder types D and H see the logout row and fingerLoginRow and lose the
 * change-password row, which opens ViewChangePassword with profile values from package
 * preferences. Logout clears preferences only from the confirm dialog's listener.
 */
package com.health.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.health.activity.ViewChangePassword;
import com.health.database.UserDataDb;
import com.health.databinding.SettingsBaseBinding;
import com.health.model.TextTriple;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.util.ArrayList;

public abstract class FragSettingBase extends Fragment {
    SettingsBaseBinding binding;
    Activity activity;

    public FragSettingBase() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_setting, container, false);
        binding = DataBindingUtil.bind(view);
        activity = getActivity();
        setupViews();
        return view;
    }

    private void setupViews() {
        binding.changePasswordRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangePassword();
            }
        });

        ArrayList<TextTriple> data = UserDataDb.getUserData();
        if (data != null && data.size() > 0) {
            // Any stored value other than "false" (ignoring case) turns the switch on; with no
            // stored row the switch keeps its layout state.
            if (data.get(0).tertiary.equalsIgnoreCase("false")) {
                binding.settingSwitch.setChecked(false);
            } else {
                binding.settingSwitch.setChecked(true);
            }
        }

        // Attached after the initial setChecked, so loading the stored value does not write it
        // back.
        binding.settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                TextTriple settingData = new TextTriple();
                ArrayList<TextTriple> storedData = UserDataDb.getUserData();
                // With no stored row the toggle is not saved.
                if (storedData == null || storedData.size() == 0) {
                    return;
                }
                TextTriple userData = storedData.get(0);
                // The row is deleted and saved again rather than updated; deleteAll removes every
                // row, so only the first row remains after a toggle.
                UserDataDb.deleteAll();
                if (!isChecked) {
                    userData.tertiary = "false";
                } else {
                    userData.tertiary = "true";
                }
                UserDataDb.saveUserData(userData);
            }
        });

        // Only D and H, in any case, change visibility; other types keep the layout defaults for
        // all three rows.
        if (CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("D") || CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("H")) {
            binding.logoutRow.setVisibility(View.VISIBLE);
            binding.changePasswordRow.setVisibility(View.GONE);
            binding.fingerLoginRow.setVisibility(View.VISIBLE);
        }
        binding.logoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are cleared only by the listener passed to this dialog.
                CommonUtils.showOkCancelDialog(activity, getString(R.string.msg_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.logoutClearPreferences(activity);
                    }
                });
            }
        });
    }

    /**
     * Copies nine stored profile values into extras, each defaulting to an empty string, and
     * always sends an empty Password.
     */
    private void openChangePassword() {
        Intent intent = new Intent(activity, ViewChangePassword.class);

        intent.putExtra("Name",(String)CommonUtils.getPackagePreference(activity, "username", ""));
        intent.putExtra("UserId", (String)CommonUtils.getPackagePreference(activity, "UserId", ""));
        intent.putExtra("UserName", (String) CommonUtils.getPackagePreference(activity, "UserName", ""));
        intent.putExtra("Gender",(String)CommonUtils.getPackagePreference(activity, "Gender", ""));
        intent.putExtra("OrgId",(String)CommonUtils.getPackagePreference(activity, "OrgId", ""));
        intent.putExtra("CustomerCode",(String)CommonUtils.getPackagePreference(activity, "CustomerCode", ""));
        intent.putExtra("StakeHolderType",(String)CommonUtils.getPackagePreference(activity, "stakeHolderType", ""));
        intent.putExtra("Dob",(String)CommonUtils.getPackagePreference(activity, "dob", ""));
        intent.putExtra("FileName", (String) CommonUtils.getPackagePreference(activity, "FileName", ""));
        intent.putExtra("Password", "");

        CommonUtils.startIntent(intent, activity);
    }
}
