/*
 * Checks shared view pieces on real app screens under Robolectric. These are the common header of
 * ViewContactUs, the pressed colour of the sign-in button on ViewLogin, which progress view
 * LoaderDialog shows for the stored "stakeHolderType", and BitmapSampler's sample size.
 */
package com.zalrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.health.activity.ViewContactUs;
import com.health.activity.ViewLogin;
import com.health.network.LoaderDialog;
import com.health.utils.BitmapSampler;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPartsTest {

    @Test
    public void headerTakesTitleAndIconsFromItsAttributesAndBackLeavesTheScreen() {
        Activity screen = Robolectric.buildActivity(ViewContactUs.class).setup().get();
        assertEquals(screen.getString(R.string.about_contactus),
                ((KcsTextView) screen.findViewById(R.id.common_header_txtheader)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.icon_drawer).getVisibility());
        // The drawer icon is removed from the layout, while the PDF icon only hides and keeps its
        // space.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.icon_pdf).getVisibility());
        View back = screen.findViewById(R.id.icon_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Back is the only header icon shown, and clicking it finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buttonsTakeTheirSecondColourWhilePressed() {
        Activity login = Robolectric.buildActivity(ViewLogin.class).setup().get();
        View signIn = login.findViewById(R.id.login_btnSignIn);
        assertEquals(login.getColor(R.color.color_signnin_btn), fill(signIn));
        signIn.setPressed(true);
        assertEquals(login.getColor(R.color.color_signin_btn_tab), fill(signIn));
    }

    private static int fill(View view) {
        // getCurrent() gives the drawable for the view's present state, whose fill colour is then
        // read; pressing the view swaps which drawable that is.
        ColorStateList color = ((GradientDrawable) view.getBackground().getCurrent()).getColor();
        return color.getDefaultColor();
    }

    @Test
    public void loaderShowsTheFramesOfTheUsersRole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] roles = {"D", "I", ""};
        int[] shown = {R.id.dialogProgressBarDoctor, R.id.dialogProgressBarPatient, R.id.dialogProgressBarCommon};
        for (int i = 0; i < roles.length; i++) {
            CommonUtils.putPackagePreference(activity, "stakeHolderType", roles[i]);
            // A new dialog is built after each preference change, so it reads the role just
            // stored.
            LoaderDialog dialog = new LoaderDialog(activity, "Loading", false);
            for (int id : shown) {
                assertEquals(roles[i] + " " + id, id == shown[i] ? View.VISIBLE : View.GONE,
                        dialog.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void samplingKeepsTheSmallerRatioThenCapsThePixels() {
        BitmapSampler sampler = new BitmapSampler(null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 8000;
        options.outHeight = 1000;
        // For 8000x1000 into 800x600, the smaller ratio, 1000/600, is under 2, yet 3 is expected,
        // since the image's 8,000,000 pixels are far above the 480,000 requested; at 800x1000 the
        // result is 1.
        assertEquals(3, sampler.calculateInSampleSize(options, 800, 600));
        options.outWidth = 800;
        assertEquals(1, sampler.calculateInSampleSize(options, 800, 600));
    }
}
