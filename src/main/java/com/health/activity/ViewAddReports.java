/*
 * Shows the report-type menu and opens one report entry screen for the tapped row, or closes on
 * the back icon. onCreate looks up the back icon and the seven text rows in act_addreports and
 * registers this activity as the one click listener for all of them. onClick then tells the views
 * apart by comparing the clicked view with the stored fields. The static reportAdded flag is
 * shared with the entry screens and the report lists; nothing in this class reads or writes it.
 */
package com.health.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

/**
 * The report-type menu of the reports screens: each row opens one report entry screen.
 */
public class ViewAddReports extends Activity implements View.OnClickListener {
    /**
     * Set to "yes" by the report entry screens after a save; the report lists reload on it and
     * clear it.
     */
    public static String reportAdded = "";
    /**
     * Views are kept as fields so onClick can match the clicked view by reference.
     */
    private ImageView backIcon;
    /**
     * A new report row needs a field here, a findViewById and listener in onCreate, and a branch
     * in onClick.
     */
    private KcsTextView bloodText, boneText, lipidText, liverText, thyroidText, vitaminText, otherText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addreports);
        backIcon = (ImageView) findViewById(R.id.icon_back);
        bloodText = (KcsTextView) findViewById(R.id.addreports_txtBlood);
        boneText = (KcsTextView) findViewById(R.id.addreports_txtBone);
        lipidText = (KcsTextView) findViewById(R.id.addreports_txtLipid);
        liverText = (KcsTextView) findViewById(R.id.addreports_txtLiver);
        thyroidText = (KcsTextView) findViewById(R.id.addreports_txtThyroid);
        vitaminText = (KcsTextView) findViewById(R.id.addreports_txtVitamin);
        otherText = (KcsTextView) findViewById(R.id.addreports_txtOther);
        backIcon.setOnClickListener(this);
        bloodText.setOnClickListener(this);
        boneText.setOnClickListener(this);
        lipidText.setOnClickListener(this);
        liverText.setOnClickListener(this);
        thyroidText.setOnClickListener(this);
        vitaminText.setOnClickListener(this);
        otherText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so each branch fires only for its own view instance. A
        // click from any view not listed falls through every branch and does nothing.
        if (v == backIcon) {
            CommonUtils.finishScreen(this);
        } else if (v == bloodText) {
            CommonUtils.openScreen(this, ViewAddBlood.class);
        } else if (v == boneText) {
            CommonUtils.openScreen(this, ViewAddBone.class);
        } else if (v == lipidText) {
            CommonUtils.openScreen(this, ViewAddLipid.class);
        } else if (v == liverText) {
            CommonUtils.openScreen(this, ViewAddLiver.class);
        } else if (v == thyroidText) {
            CommonUtils.openScreen(this, ViewAddThyroid.class);
        } else if (v == vitaminText) {
            CommonUtils.openScreen(this, ViewAddVitamin.class);
        } else if (v == otherText) {
            CommonUtils.openScreen(this, ViewAddOtherReport.class);
        }
    }
}
