package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.health.fragment.FragSurgeryAdd;
import com.prayojana.R;

/**
 * Host screen that places one FragSurgeryAdd into fragment_container. The intent's extras become
 * the fragment's arguments, so an "EditData" surgery (BaseSurgeryAdapter's edit) opens the form
 * in edit mode.
 */
public class ViewAddSurgeryDetail extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addsurgery);
        if (savedInstanceState != null) {
            return;
        }
        FragSurgeryAdd fragmentSurgeryAdd = new FragSurgeryAdd();
        fragmentSurgeryAdd.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragmentSurgeryAdd, "FragSurgeryAdd").commit();
    }
}
