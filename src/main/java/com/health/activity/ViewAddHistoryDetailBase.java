/*
 * Hosts the family-history add fragment, handing it the "EditData" string from the launching
 * intent, with "" when the extra is missing. The fragment is added only on a fresh start, since
 * after recreation the fragment manager brings back the one already added under its tag.
 */
package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.health.fragment.FragFamilyHistoryAdd;
import com.prayojana.R;

public abstract class ViewAddHistoryDetailBase extends FragmentActivity {
    private String editData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addhistory);
        if(getIntent().getExtras()!=null) {
            Bundle bundle = getIntent().getExtras();
            editData = bundle.getString("EditData", "");
        }
        if (savedInstanceState == null) {
            showHistoryFragment();
        }
    }

    private void showHistoryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragFamilyHistoryAdd fragment = new FragFamilyHistoryAdd();
        Bundle bundle = null;
        // editData is null only when the intent had no extras, and the fragment then gets null
        // arguments.
        if(editData!=null) {
            bundle = new Bundle();
            bundle.putString("EditData", editData);
        }
        fragment.setArguments(bundle);
        transaction.add(R.id.fragment_container, fragment,"FragFamilyHistoryAdd");
        transaction.commit();
    }

}
