package com.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;
import com.health.activity.ViewAddHealthDetails;
import com.prayojana.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyHealthTest {
    @Rule
    public AppRun app = new AppRun();

    static CommonFragmentActivity open(String fragment) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class);
        intent.putExtra("bundle", (android.os.Bundle) null);
        intent.putExtra("fragment", fragment);
        return AppRun.start(intent);
    }

    static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(text(list.getAdapter().getView(i, null, list)));
        }
        return all.toString();
    }

    static String text(android.view.View view) {
        if (view instanceof android.widget.TextView)
            return ((android.widget.TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    @Test
    public void listsTheRecordsAndOpensAdd() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = open(FragMyHealth.class.getName());
        ListView list = activity.findViewById(R.id.myhealth_listView);
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        String all = texts(list);
        assertTrue(all, all.contains("Amlodipine"));
        activity.findViewById(R.id.icon_add).performClick();
        assertEquals(ViewAddHealthDetails.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAnAllergyRedrawsWithoutIt() throws Exception {
        app.loginAsPatient();
        CommonFragmentActivity activity = open(FragMyHealth.class.getName());
        ListView list = activity.findViewById(R.id.myhealth_listView);
        AppRun.until(() -> texts(list).contains("Penicillin"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains("Penicillin"))
                row.findViewById(R.id.list_item_enty_imgDelete).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commonmsg_txtOkBtn).performClick();
        AppRun.until(() -> !texts(list).contains("Penicillin"));
        assertFalse(texts(list).contains("Penicillin"));
        assertTrue(texts(list).contains("Amlodipine"));
    }
}
