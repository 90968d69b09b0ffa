/*
 * Shows FragVitalsAdd in R.id.fragment_container and hands it the intent's "EditData" string, if
 * present, as its argument. The fragment is added only when there is no saved state, so recreation
 * reuses the fragment the manager restores.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.health.fragment.FragVitalsAdd;
import com.prayojana.R;

public abstract class ViewAddVitalsDetailBase extends FragmentActivity {
    private String editData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addvitals);
        if (getIntent().getExtras() != null)
            editData = getIntent().getExtras().getString("EditData", "");
        if (savedInstanceState == null)
            addFragment();
    }

    private void addFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragVitalsAdd fragmentVitalsAdd = new FragVitalsAdd();
        Bundle bundle = null;
        // editData is null only when the intent had no extras, and then no arguments bundle is
        // attached.
        if (editData != null) {
            bundle = new Bundle();
            bundle.putString("EditData", editData);
        }
        fragmentVitalsAdd.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment_container, fragmentVitalsAdd, "FragVitalsAdd");
        fragmentTransaction.commit();
    }

}
