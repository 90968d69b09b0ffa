package com.health.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.health.fragment.FragHCareProviderAdd;
import com.prayojana.R;

/**
 * Host screen that places one FragHCareProviderAdd into fragment_container. The intent's extras
 * become the fragment's arguments, so an "EditData" provider (HealthCareProviderAdapter's edit)
 * reaches the form.
 */
public class ViewAddProviderDetail extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addprovider);
        if (savedInstanceState != null) {
            return;
        }
        FragHCareProviderAdd fragmentProviderAdd = new FragHCareProviderAdd();
        fragmentProviderAdd.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragmentProviderAdd, "FragHCareProviderAdd").commit();
    }
}
