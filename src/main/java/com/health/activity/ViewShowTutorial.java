/*
 * Runs a full-screen tutorial pager with one dot indicator per page. A text action shows on every
 * page but the last, and a button shows on the last page. Both actions set the same welcome-origin
 * value in static fields of other screens, open ViewBaseActivity and close the tutorial.
 */
package com.health.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.adapter.TutorialPagerAdapter;
import com.health.databinding.PagerActionBinding;
import com.health.fragment.FragDashboardBase;
import com.health.fragment.FragMedicalReportBase;
import com.prayojana.R;

public class ViewShowTutorial extends AppCompatActivity implements View.OnClickListener {

    private PagerActionBinding binding;
    TutorialPagerAdapter tutorialAdapter;
    private ImageView[] dots;
    private int dotCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_view_show_tutorial);
        // Hides the status bar while the tutorial is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding.actionText.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        tutorialAdapter = new TutorialPagerAdapter(this);
        binding.actionPager.setAdapter(tutorialAdapter);
        dotCount = tutorialAdapter.getCount();
        dots = new ImageView[dotCount];
        // One dot is made per adapter page, each with 25 px side margins, and added to
        // pagerRootLayout in page order.
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot_tutorial));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(25, 0, 25, 0);
            binding.pagerRootLayout.addView(dots[i], params);

        }
        // The first page starts highlighted, which needs at least one page because dots[0] is set
        // directly.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot_tutorial));

        binding.actionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // All dots are reset before the selected one is highlighted, so exactly one dot is
                // active after each page change.
                for (int i = 0; i < dotCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot_tutorial));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot_tutorial));
                // On the last page (index dotCount - 1, e.g. 2 of three pages) the text is
                // replaced by the button, and moving back swaps them again.
                if (position == dots.length - 1) {
                    binding.actionText.setVisibility(View.GONE);
                    binding.actionButton.setVisibility(View.VISIBLE);
                } else {
                    binding.actionButton.setVisibility(View.GONE);
                    binding.actionText.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both branches run the same steps; v is compared by identity, so only one of them can run
        // per click.
        if (v == binding.actionText) {
            Intent medicineIntent = new Intent(this, ViewBaseActivity.class);
            // The three statics are set to the from_welcome string before the launch, and finish()
            // then removes the tutorial so back does not return to it.
            ViewBaseActivityBase.fromScreen = getString(R.string.from_welcome);
            FragDashboardBase.fromWelcomeFlag = getString(R.string.from_welcome);
            FragMedicalReportBase.lastScreen = getString(R.string.from_welcome);
            startActivity(medicineIntent);
            finish();
        }

        if (v == binding.actionButton) {
            Intent medicineIntent = new Intent(this, ViewBaseActivity.class);
            ViewBaseActivityBase.fromScreen = getString(R.string.from_welcome);
            FragDashboardBase.fromWelcomeFlag = getString(R.string.from_welcome);
            FragMedicalReportBase.lastScreen = getString(R.string.from_welcome);
            startActivity(medicineIntent);
            finish();
        }
    }
}
