package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.database.HcProviderDao;
import com.health.databinding.HcProviderBinding;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthCareProvidersTest {
    @Rule
    public AppRun app = new AppRun();

    @Test
    public void providerIsListedCalledAndDeleted() throws Exception {
        app.loginAsPatient();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("fragment", FragHealthCareProvider.class.getName()));
        RecyclerView list = screen.findViewById(R.id.hcareprovider_recyclerview);
        AppRun.until(() -> list.getChildCount() > 0);
        HcProviderBinding row = DataBindingUtil.getBinding(list.getChildAt(0));

        row.avatarImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000003", call.getDataString());

        row.ratingText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> HcProviderDao.getAll() == null);
        assertNull(HcProviderDao.getAll());
    }
}
