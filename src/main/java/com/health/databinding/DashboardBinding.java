/*
 * Holds the dashboard screen's views as public final fields, so callers reach each view directly
 * instead of looking it up by id. The protected constructor is the only way in.
 * DashboardBindingImpl finds the views in the inflated hierarchy and passes them here. The
 * constructor first lets ViewDataBinding set itself up with the root, then stores each view
 * exactly once. Nothing in this class reads or changes the views, so all behavior lives in the
 * subclass and in the code that uses the fields.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.health.utils.WrapContentViewPager;
import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;

public abstract class DashboardBinding extends ViewDataBinding {

    /**
     * Filled with the view whose id is card_view, which is slot 27 in DashboardBindingImpl.
     */
    @NonNull
    public final CardView cardView;
    /**
     * Comes from dashboard_appointment, slot 10. nextImage and nextAppointImage below come from
     * dashboard_imgNext and dashboard_img_nextappoint, slots 8 and 13.
     */
    @NonNull
    public final ImageView appointmentImage;
    @NonNull
    public final LinearLayout bookAppointmentLayout;
    /**
     * documentsLayout, iccardLayout and myReportsLayout come from the dashboard_documents_lnr,
     * dashboard_iccard_lnr and dashboard_myreports_lnr views, slots 21, 23 and 18.
     */
    @NonNull
    public final LinearLayout documentsLayout;
    /**
     * Set from dashboard_emergency_btn, slot 30. It is the only KcsButton in this binding.
     */
    @NonNull
    public final KcsButton emergencyButton;
    @NonNull
    public final LinearLayout iccardLayout;
    @NonNull
    public final ImageView nextImage;
    @NonNull
    public final ImageView nextAppointImage;
    /**
     * notificationImage comes from dashboard_imgNotification, slot 3. notificationLayout,
     * notificationValueLayout and notificationTopLayout come from the RelativeLayouts at slots 2,
     * 4 and 1; slot 1 is the first id listed.
     */
    @NonNull
    public final ImageView notificationImage;
    /**
     * myAppointmentLayout, myInsuranceLayout, myMedicineLayout and vaccinationLayout are
     * RelativeLayouts at slots 34, 42, 38 and 46. myHealthLayout is a LinearLayout at slot 25.
     */
    @NonNull
    public final RelativeLayout myAppointmentLayout;
    @NonNull
    public final LinearLayout myHealthLayout;
    @NonNull
    public final RelativeLayout myInsuranceLayout;
    @NonNull
    public final RelativeLayout myMedicineLayout;
    @NonNull
    public final LinearLayout myReportsLayout;
    @NonNull
    public final RelativeLayout notificationLayout;
    @NonNull
    public final RelativeLayout notificationValueLayout;
    @NonNull
    public final RelativeLayout notificationTopLayout;
    /**
     * calcText and vitalsText come from dashboard_tv_calc and dashboard_tv_vitals. These are the
     * two highest slots, 54 and 53.
     */
    @NonNull
    public final KcsTextView calcText;
    @NonNull
    public final KcsTextView vitalsText;
    /**
     * Taken from dashboard_txt_appointdatetime, slot 12. appointNameText below comes from
     * dashboard_txt_appointname, slot 11.
     */
    @NonNull
    public final KcsTextView appointDateTimeText;
    @NonNull
    public final KcsTextView appointNameText;
    /**
     * The three notification texts come from slots 7, 6 and 5, in the order detail, title, value.
     */
    @NonNull
    public final KcsTextView notificationDetailText;
    @NonNull
    public final KcsTextView notificationTitleText;
    @NonNull
    public final KcsTextView notificationValueText;
    /**
     * The title texts from here through vaccinationTitleText come from the dashboard_txt... views
     * at slots 29, 22, 24, 35, 26, 43, 39, 19 and 47, in field order.
     */
    @NonNull
    public final KcsTextView bookAppointmentText;
    @NonNull
    public final KcsTextView documentsText;
    @NonNull
    public final KcsTextView iccardText;
    @NonNull
    public final KcsTextView myAppointmentTitleText;
    @NonNull
    public final KcsTextView myHealthTitleText;
    @NonNull
    public final KcsTextView myInsuranceTitleText;
    @NonNull
    public final KcsTextView myMedicineTitleText;
    @NonNull
    public final KcsTextView myReportTitleText;
    @NonNull
    public final KcsTextView vaccinationTitleText;
    @NonNull
    public final RelativeLayout vaccinationLayout;
    /**
     * The four frames come from fl_appointment, fl_insurance, fl_medicine and fl_vaccination,
     * slots 33, 41, 37 and 45.
     */
    @NonNull
    public final FrameLayout appointmentFrame;
    @NonNull
    public final FrameLayout insuranceFrame;
    @NonNull
    public final FrameLayout medicineFrame;
    @NonNull
    public final FrameLayout vaccinationFrame;
    /**
     * Assigned from the constructor parameter named recyclerView. DashboardBindingImpl fills that
     * parameter with frag_dashboard_rvHealthDiary, slot 51.
     */
    @NonNull
    public final RecyclerView healthDiaryRecycler;
    /**
     * Comes from the view with id kcsTextView2, slot 20. healthDiaryHeadingText below comes from
     * kcsTextView3, slot 50.
     */
    @NonNull
    public final KcsTextView myReportsHintText;
    @NonNull
    public final KcsTextView healthDiaryHeadingText;
    /**
     * nextAppointmentLayout and healthDiaryLayout come from lnr_next_appointment and
     * lv_health_diary, slots 9 and 49.
     */
    @NonNull
    public final LinearLayout nextAppointmentLayout;
    @NonNull
    public final LinearLayout healthDiaryLayout;
    /**
     * A WrapContentViewPager from pager_banner, slot 15. tipsPager is a plain ViewPager from
     * pager_tips, slot 52.
     */
    @NonNull
    public final WrapContentViewPager bannerPager;
    @NonNull
    public final ViewPager tipsPager;
    /**
     * A LinearLayout taken from the id rv_reminder, slot 31.
     */
    @NonNull
    public final LinearLayout reminderLayout;
    /**
     * Comes from scroll_view, slot 14.
     */
    @NonNull
    public final ScrollView scrollView;
    /**
     * The appointment, insurance, medicine and vaccination reminder texts are plain TextViews from
     * slots 36, 44, 40 and 48. reminderText differs: it is a KcsTextView from tv_reminder, slot
     * 32.
     */
    @NonNull
    public final TextView appointmentReminderText;
    @NonNull
    public final TextView insuranceReminderText;
    @NonNull
    public final TextView medicineReminderText;
    @NonNull
    public final KcsTextView reminderText;
    @NonNull
    public final TextView vaccinationReminderText;
    /**
     * pagerDotsLayout and pagerIndicatorLayout come from viewPagerCountDots and
     * viewPagerIndicator, slots 17 and 16.
     */
    @NonNull
    public final LinearLayout pagerDotsLayout;
    @NonNull
    public final RelativeLayout pagerIndicatorLayout;

    /**
     * Takes 54 views, which must arrive in the exact order DashboardBindingImpl passes them. Many
     * of them share KcsTextView, LinearLayout or RelativeLayout as their type, so a swapped
     * argument compiles but stores the wrong view. _internalMachineComponent goes straight to
     * ViewDataBinding; the subclass passes 0.
     */
    protected DashboardBinding(DataBindingComponent bindingComponent, View root, int _internalMachineComponent, CardView cardView, ImageView appointmentImage, LinearLayout bookAppointmentLayout, LinearLayout documentsLayout, KcsButton emergencyButton, LinearLayout iccardLayout, ImageView nextImage, ImageView nextAppointImage, ImageView notificationImage, RelativeLayout myAppointmentLayout, LinearLayout myHealthLayout, RelativeLayout myInsuranceLayout, RelativeLayout myMedicineLayout, LinearLayout myReportsLayout, RelativeLayout notificationLayout, RelativeLayout notificationValueLayout, RelativeLayout notificationTopLayout, KcsTextView calcText, KcsTextView vitalsText, KcsTextView appointDateTimeText, KcsTextView appointNameText, KcsTextView notificationDetailText, KcsTextView notificationTitleText, KcsTextView notificationValueText, KcsTextView bookAppointmentText, KcsTextView documentsText, KcsTextView iccardText, KcsTextView myAppointmentTitleText, KcsTextView myHealthTitleText, KcsTextView myInsuranceTitleText, KcsTextView myMedicineTitleText, KcsTextView myReportTitleText, KcsTextView vaccinationTitleText, RelativeLayout vaccinationLayout, FrameLayout appointmentFrame, FrameLayout insuranceFrame, FrameLayout medicineFrame, FrameLayout vaccinationFrame, RecyclerView recyclerView, KcsTextView myReportsHintText, KcsTextView healthDiaryHeadingText, LinearLayout nextAppointmentLayout, LinearLayout healthDiaryLayout, WrapContentViewPager bannerPager, ViewPager tipsPager, LinearLayout reminderLayout, ScrollView scrollView, TextView appointmentReminderText, TextView insuranceReminderText, TextView medicineReminderText, KcsTextView reminderText, TextView vaccinationReminderText, LinearLayout pagerDotsLayout, RelativeLayout pagerIndicatorLayout) {
        super(bindingComponent, root, _internalMachineComponent);
        this.cardView = cardView;
        this.appointmentImage = appointmentImage;
        this.bookAppointmentLayout = bookAppointmentLayout;
        this.documentsLayout = documentsLayout;
        this.emergencyButton = emergencyButton;
        this.iccardLayout = iccardLayout;
        this.nextImage = nextImage;
        this.nextAppointImage = nextAppointImage;
        this.notificationImage = notificationImage;
        this.myAppointmentLayout = myAppointmentLayout;
        this.myHealthLayout = myHealthLayout;
        this.myInsuranceLayout = myInsuranceLayout;
        this.myMedicineLayout = myMedicineLayout;
        this.myReportsLayout = myReportsLayout;
        this.notificationLayout = notificationLayout;
        this.notificationValueLayout = notificationValueLayout;
        this.notificationTopLayout = notificationTopLayout;
        this.calcText = calcText;
        this.vitalsText = vitalsText;
        this.appointDateTimeText = appointDateTimeText;
        this.appointNameText = appointNameText;
        this.notificationDetailText = notificationDetailText;
        this.notificationTitleText = notificationTitleText;
        this.notificationValueText = notificationValueText;
        this.bookAppointmentText = bookAppointmentText;
        this.documentsText = documentsText;
        this.iccardText = iccardText;
        this.myAppointmentTitleText = myAppointmentTitleText;
        this.myHealthTitleText = myHealthTitleText;
        this.myInsuranceTitleText = myInsuranceTitleText;
        this.myMedicineTitleText = myMedicineTitleText;
        this.myReportTitleText = myReportTitleText;
        this.vaccinationTitleText = vaccinationTitleText;
        this.vaccinationLayout = vaccinationLayout;
        this.appointmentFrame = appointmentFrame;
        this.insuranceFrame = insuranceFrame;
        this.medicineFrame = medicineFrame;
        this.vaccinationFrame = vaccinationFrame;
        // This is the one field whose name differs from its parameter.
        this.healthDiaryRecycler = recyclerView;
        this.myReportsHintText = myReportsHintText;
        this.healthDiaryHeadingText = healthDiaryHeadingText;
        this.nextAppointmentLayout = nextAppointmentLayout;
        this.healthDiaryLayout = healthDiaryLayout;
        this.bannerPager = bannerPager;
        this.tipsPager = tipsPager;
        this.reminderLayout = reminderLayout;
        this.scrollView = scrollView;
        this.appointmentReminderText = appointmentReminderText;
        this.insuranceReminderText = insuranceReminderText;
        this.medicineReminderText = medicineReminderText;
        this.reminderText = reminderText;
        this.vaccinationReminderText = vaccinationReminderText;
        this.pagerDotsLayout = pagerDotsLayout;
        this.pagerIndicatorLayout = pagerIndicatorLayout;
    }
}
