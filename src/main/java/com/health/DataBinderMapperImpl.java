/*
 * Turns an inflated layout into its binding object for the Android data binding library, and maps
 * tag strings and property ids back to layouts and names. getDataBinder looks a layout resource id
 * up in layoutIds to get an internal number from 1 to 82. It then picks one of two switch methods
 * by (number - 1) / 50, and that method checks the root view's tag against the expected
 * "layout/<name>_0" text before building the binding. getLayoutId runs the other way, from such a
 * tag string to the resource id through LayoutTags, and convertBrIdToString names a property id
 * through InnerBrLookup. The tables and the case labels must agree entry for entry, since nothing
 * compares them at run time.
 */
package com.health;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.health.databinding.AccountRowBindingImpl;
import com.health.databinding.ActAddotherReportBindingImpl;
import com.health.databinding.AddAccountBinding;
import com.health.databinding.AddAppointmentBindingImpl;
import com.health.databinding.AddDocumentBinding;
import com.health.databinding.AppointmentDetailBinding;
import com.health.databinding.AppointmentDetailBindingImpl;
import com.health.databinding.AppointmentListBindingImpl;
import com.health.databinding.AppointmentRowBinding;
import com.health.databinding.ArticleBinding;
import com.health.databinding.ArticleBinding2;
import com.health.databinding.BlogBinding;
import com.health.databinding.BookAppointmentBindingImpl;
import com.health.databinding.CauseOfDeathBinding;
import com.health.databinding.ConsultationTypeBinding;
import com.health.databinding.ContentFrameBindingImpl;
import com.health.databinding.DashboardBindingImpl;
import com.health.databinding.DoctorAppointmentBinding;
import com.health.databinding.DoctorAppointmentsBindingImpl;
import com.health.databinding.DoctorConsultationBinding;
import com.health.databinding.DoctorHomeBindingImpl;
import com.health.databinding.DoctorNoteBinding;
import com.health.databinding.DocumentBindingImpl;
import com.health.databinding.ExpenseBindingImpl;
import com.health.databinding.ExpenseChartBindingImpl;
import com.health.databinding.ExpenseListBindingImpl;
import com.health.databinding.ExpenseRowBinding;
import com.health.databinding.ExpensesTabsBinding;
import com.health.databinding.FamilyFormBindingImpl;
import com.health.databinding.FamilyHistoryBindingImpl;
import com.health.databinding.FeelingLogBinding2;
import com.health.databinding.FeelingLogBindingImpl;
import com.health.databinding.FeelingLogListBindingImpl;
import com.health.databinding.FeelingLogMoodBindingImpl;
import com.health.databinding.FragHcareprovideraddBindingImpl;
import com.health.databinding.FragHcareproviderlistBindingImpl;
import com.health.databinding.FragShareSummaryBindingImpl;
import com.health.databinding.FragSurgeryAddBindingImpl;
import com.health.databinding.FragSurgeryListBindingImpl;
import com.health.databinding.FragmentContainerBinding2;
import com.health.databinding.FragmentContainerBindingImpl;
import com.health.databinding.HcProviderBinding;
import com.health.databinding.HealthCalcyBinding;
import com.health.databinding.HealthDiaryRowBinding;
import com.health.databinding.HealthyBitsTabsBinding;
import com.health.databinding.InsuranceFormBinding;
import com.health.databinding.IntroSliderBinding;
import com.health.databinding.LabOrderBinding2;
import com.health.databinding.LabOrderBindingImpl;
import com.health.databinding.MyReportRowBinding;
import com.health.databinding.NotificationBinding;
import com.health.databinding.NotificationListBinding;
import com.health.databinding.NotificationRecyclerViewBinding;
import com.health.databinding.NotificationsBindingImpl;
import com.health.databinding.PagerBindingImpl;
import com.health.databinding.ProfileItemBindingImpl;
import com.health.databinding.ProfileWebBindingImpl;
import com.health.databinding.QuestionPagerBindingImpl;
import com.health.databinding.QuestionsBinding;
import com.health.databinding.RadioItemBinding;
import com.health.databinding.RecommendationListBinding;
import com.health.databinding.RecordEditBinding;
import com.health.databinding.RecordRowBinding;
import com.health.databinding.RootOnlyBinding;
import com.health.databinding.ScrollViewBindingImpl;
import com.health.databinding.SetGoalBindingImpl;
import com.health.databinding.SettingsBinding;
import com.health.databinding.SlotGridBindingImpl;
import com.health.databinding.StepCardBinding;
import com.health.databinding.SummaryItemBinding;
import com.health.databinding.SummaryTextBinding;
import com.health.databinding.VaccinationAddBindingImpl;
import com.health.databinding.VaccinationBinding;
import com.health.databinding.VaccinationListBindingImpl;
import com.health.databinding.VitalAddBindingImpl;
import com.health.databinding.VitalListBindingImpl;
import com.health.databinding.VitalsRowBindingImpl;
import com.health.databinding.WebPageBinding;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup state lives in static tables filled once per class, and the class has no instance
 * fields, so every instance answers the same way and needs no setup before its methods are called.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the internal numbers 1 to 82 used as case labels
   * below. SparseIntArray.get returns 0 for a key it lacks, and getDataBinder reads 0 as a layout
   * this mapper does not know, so no real entry may use 0. The capacity of 82 equals the number of
   * puts, so the array does not grow while the static block runs.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(82);

  static {
    // Numbers run without gaps from 1, and each must equal the case label that builds that
    // layout's binding: act_add_document gets 1, and case 1 of createBindingsPart1 expects the tag
    // "layout/act_add_document_0". Renumbering an entry without moving its case would send the
    // view to a case with a different tag literal, whose check would then throw.
    layoutIds.put(R.layout.act_add_document, 1);
    layoutIds.put(R.layout.act_addother_report, 2);
    layoutIds.put(R.layout.act_consultation, 3);
    layoutIds.put(R.layout.act_docter_appointment, 4);
    layoutIds.put(R.layout.act_docter_appointment_datewise, 5);
    layoutIds.put(R.layout.act_docter_appointmentdetails, 6);
    layoutIds.put(R.layout.act_doctor_addappointment, 7);
    layoutIds.put(R.layout.act_doctor_home, 8);
    layoutIds.put(R.layout.act_doctor_profile, 9);
    layoutIds.put(R.layout.act_document_discharge_summary, 10);
    layoutIds.put(R.layout.act_download_document_image, 11);
    layoutIds.put(R.layout.act_emergency_call, 12);
    layoutIds.put(R.layout.act_insurance, 13);
    layoutIds.put(R.layout.act_open_stack_holder, 14);
    layoutIds.put(R.layout.act_questions, 15);
    layoutIds.put(R.layout.act_select_slot, 16);
    layoutIds.put(R.layout.act_setgoal, 17);
    layoutIds.put(R.layout.act_view_add_lab_order, 18);
    layoutIds.put(R.layout.act_view_notifications_base, 19);
    layoutIds.put(R.layout.act_view_show_tutorial, 20);
    layoutIds.put(R.layout.activity_webview, 21);
    layoutIds.put(R.layout.common_recyclerview, 22);
    layoutIds.put(R.layout.dialog_addaccount, 23);
    layoutIds.put(R.layout.frag_alert, 24);
    layoutIds.put(R.layout.frag_articles, 25);
    layoutIds.put(R.layout.frag_blog, 26);
    layoutIds.put(R.layout.frag_book_appointment, 27);
    layoutIds.put(R.layout.frag_dashboard, 28);
    layoutIds.put(R.layout.frag_expenses_add, 29);
    layoutIds.put(R.layout.frag_expenses_list, 30);
    layoutIds.put(R.layout.frag_expenses_trend, 31);
    layoutIds.put(R.layout.frag_family_history, 32);
    layoutIds.put(R.layout.frag_familyhistory_add, 33);
    layoutIds.put(R.layout.frag_familyhistory_list, 34);
    layoutIds.put(R.layout.frag_feedback, 35);
    layoutIds.put(R.layout.frag_feelinglog_add, 36);
    layoutIds.put(R.layout.frag_feelinglog_list, 37);
    layoutIds.put(R.layout.frag_feelinglog_trend, 38);
    layoutIds.put(R.layout.frag_hcareprovideradd, 39);
    layoutIds.put(R.layout.frag_hcareproviderlist, 40);
    layoutIds.put(R.layout.frag_healthcalculator_new, 41);
    layoutIds.put(R.layout.frag_healthcareprovider, 42);
    layoutIds.put(R.layout.frag_healthy_bits, 43);
    layoutIds.put(R.layout.frag_hexpenses, 44);
    layoutIds.put(R.layout.frag_notification, 45);
    layoutIds.put(R.layout.frag_recommendation_list, 46);
    layoutIds.put(R.layout.frag_reminder, 47);
    layoutIds.put(R.layout.frag_setting, 48);
    layoutIds.put(R.layout.frag_share_summary, 49);
    // Number 50 is the last one routed to createBindingsPart1, because (50 - 1) / 50 is 0.
    layoutIds.put(R.layout.frag_step_count, 50);
    // From 51 on, (51 - 1) / 50 is 1, so this and every later number are built by
    // createBindingsPart2; a new entry 83 would also go there, as 82 / 50 is 1.
    layoutIds.put(R.layout.frag_stepcount_list, 51);
    layoutIds.put(R.layout.frag_stepcount_trend, 52);
    layoutIds.put(R.layout.frag_surgery_add, 53);
    layoutIds.put(R.layout.frag_surgery_base, 54);
    layoutIds.put(R.layout.frag_surgery_list, 55);
    layoutIds.put(R.layout.frag_vaccination_add, 56);
    layoutIds.put(R.layout.frag_vaccination_list, 57);
    layoutIds.put(R.layout.frag_vitals_add, 58);
    layoutIds.put(R.layout.frag_vitals_list, 59);
    layoutIds.put(R.layout.row_addaccount, 60);
    layoutIds.put(R.layout.row_alert, 61);
    layoutIds.put(R.layout.row_appointment_display, 62);
    layoutIds.put(R.layout.row_article, 63);
    layoutIds.put(R.layout.row_consultation, 64);
    layoutIds.put(R.layout.row_doctor_appointment_next, 65);
    layoutIds.put(R.layout.row_expenses, 66);
    layoutIds.put(R.layout.row_familyhistory, 67);
    layoutIds.put(R.layout.row_feelinglog, 68);
    layoutIds.put(R.layout.row_hcprovider, 69);
    layoutIds.put(R.layout.row_health_diary, 70);
    layoutIds.put(R.layout.row_lab_order_added, 71);
    layoutIds.put(R.layout.row_myreports, 72);
    layoutIds.put(R.layout.row_questions, 73);
    layoutIds.put(R.layout.row_recommendation, 74);
    layoutIds.put(R.layout.row_reminder, 75);
    layoutIds.put(R.layout.row_share_summary, 76);
    layoutIds.put(R.layout.row_slot, 77);
    layoutIds.put(R.layout.row_stakeholder, 78);
    layoutIds.put(R.layout.row_stepcount, 79);
    layoutIds.put(R.layout.row_surgery_list, 80);
    layoutIds.put(R.layout.row_vaccination, 81);
    // This is the last entry. A number of 101 or more would give index 2, which getDataBinder's
    // switch does not handle, so after the null-tag check it would return null.
    layoutIds.put(R.layout.row_vitals, 82);
  }

  /**
   * Builds the binding for internal numbers 1 to 50; getDataBinder passes only those here and has
   * already rejected a null tag. Every case follows one pattern: if the tag equals the literal
   * "layout/<layout name>_0" text, a new binding is built from bindingComponent and the view;
   * otherwise an IllegalArgumentException names the layout and shows the tag received.
   */
  private final ViewDataBinding createBindingsPart1(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // The switch runs on the dense internal number rather than the resource id, so the case labels
    // stay fixed at 1 to 50 whatever values R.layout holds.
    switch(internalId) {
        case  1:
            // The literal is the receiver of equals, so a tag of any type can be compared; one
            // that is not a String with exactly this text fails the match and reaches the throw.
            if ("layout/act_add_document_0".equals(tag)) {
                return new AddDocumentBinding(bindingComponent, view);
            }
            // Because the message carries the received tag, a mismatch between the layout id
            // passed in and the view's tag shows up directly, for example "Received:
            // layout/frag_blog_0" when act_add_document was asked for.
            throw new IllegalArgumentException("The tag for act_add_document is invalid. Received: " + tag);
        case  2:
            if ("layout/act_addother_report_0".equals(tag)) {
                return new ActAddotherReportBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_addother_report is invalid. Received: " + tag);
        case  3:
            if ("layout/act_consultation_0".equals(tag)) {
                // act_consultation is bound by DoctorConsultationBinding: which class serves a
                // layout is set only by this switch, so a class name need not echo its layout's
                // name and the pairing must be read here.
                return new DoctorConsultationBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_consultation is invalid. Received: " + tag);
        case  4:
            if ("layout/act_docter_appointment_0".equals(tag)) {
                return new DoctorAppointmentsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_docter_appointment is invalid. Received: " + tag);
        case  5:
            if ("layout/act_docter_appointment_datewise_0".equals(tag)) {
                return new ContentFrameBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_docter_appointment_datewise is invalid. Received: " + tag);
        case  6:
            if ("layout/act_docter_appointmentdetails_0".equals(tag)) {
                return new AppointmentDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_docter_appointmentdetails is invalid. Received: " + tag);
        case  7:
            if ("layout/act_doctor_addappointment_0".equals(tag)) {
                return new AddAppointmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_doctor_addappointment is invalid. Received: " + tag);
        case  8:
            if ("layout/act_doctor_home_0".equals(tag)) {
                return new DoctorHomeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_doctor_home is invalid. Received: " + tag);
        case  9:
            if ("layout/act_doctor_profile_0".equals(tag)) {
                return new ProfileWebBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_doctor_profile is invalid. Received: " + tag);
        case  10:
            if ("layout/act_document_discharge_summary_0".equals(tag)) {
                return new DocumentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_document_discharge_summary is invalid. Received: " + tag);
        case  11:
            if ("layout/act_download_document_image_0".equals(tag)) {
                return new PagerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_download_document_image is invalid. Received: " + tag);
        case  12:
            if ("layout/act_emergency_call_0".equals(tag)) {
                return new ScrollViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_emergency_call is invalid. Received: " + tag);
        case  13:
            if ("layout/act_insurance_0".equals(tag)) {
                return new InsuranceFormBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_insurance is invalid. Received: " + tag);
        case  14:
            if ("layout/act_open_stack_holder_0".equals(tag)) {
                return new AppointmentListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_open_stack_holder is invalid. Received: " + tag);
        case  15:
            if ("layout/act_questions_0".equals(tag)) {
                return new QuestionPagerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_questions is invalid. Received: " + tag);
        case  16:
            if ("layout/act_select_slot_0".equals(tag)) {
                return new SlotGridBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_select_slot is invalid. Received: " + tag);
        case  17:
            if ("layout/act_setgoal_0".equals(tag)) {
                return new SetGoalBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_setgoal is invalid. Received: " + tag);
        case  18:
            if ("layout/act_view_add_lab_order_0".equals(tag)) {
                return new LabOrderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_view_add_lab_order is invalid. Received: " + tag);
        case  19:
            if ("layout/act_view_notifications_base_0".equals(tag)) {
                return new NotificationsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_view_notifications_base is invalid. Received: " + tag);
        case  20:
            if ("layout/act_view_show_tutorial_0".equals(tag)) {
                return new IntroSliderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for act_view_show_tutorial is invalid. Received: " + tag);
        case  21:
            if ("layout/activity_webview_0".equals(tag)) {
                return new WebPageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        case  22:
            if ("layout/common_recyclerview_0".equals(tag)) {
                // common_recyclerview likewise gets DoctorAppointmentBinding; any further layout
                // meant to use this class needs a case of its own.
                return new DoctorAppointmentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for common_recyclerview is invalid. Received: " + tag);
        case  23:
            if ("layout/dialog_addaccount_0".equals(tag)) {
                return new AddAccountBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_addaccount is invalid. Received: " + tag);
        case  24:
            if ("layout/frag_alert_0".equals(tag)) {
                return new NotificationBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_alert is invalid. Received: " + tag);
        case  25:
            if ("layout/frag_articles_0".equals(tag)) {
                return new ArticleBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_articles is invalid. Received: " + tag);
        case  26:
            if ("layout/frag_blog_0".equals(tag)) {
                return new BlogBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_blog is invalid. Received: " + tag);
        case  27:
            if ("layout/frag_book_appointment_0".equals(tag)) {
                return new BookAppointmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_book_appointment is invalid. Received: " + tag);
        case  28:
            if ("layout/frag_dashboard_0".equals(tag)) {
                return new DashboardBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_dashboard is invalid. Received: " + tag);
        case  29:
            if ("layout/frag_expenses_add_0".equals(tag)) {
                return new ExpenseBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_expenses_add is invalid. Received: " + tag);
        case  30:
            if ("layout/frag_expenses_list_0".equals(tag)) {
                return new ExpenseListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_expenses_list is invalid. Received: " + tag);
        case  31:
            if ("layout/frag_expenses_trend_0".equals(tag)) {
                return new ExpenseChartBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_expenses_trend is invalid. Received: " + tag);
        case  32:
            if ("layout/frag_family_history_0".equals(tag)) {
                // FragmentContainerBindingImpl also binds frag_surgery_base (number 54, in
                // createBindingsPart2), so a change to that class affects both layouts.
                return new FragmentContainerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_family_history is invalid. Received: " + tag);
        case  33:
            if ("layout/frag_familyhistory_add_0".equals(tag)) {
                return new FamilyFormBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_familyhistory_add is invalid. Received: " + tag);
        case  34:
            if ("layout/frag_familyhistory_list_0".equals(tag)) {
                return new FamilyHistoryBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_familyhistory_list is invalid. Received: " + tag);
        case  35:
            if ("layout/frag_feedback_0".equals(tag)) {
                // frag_feedback is bound by FeelingLogMoodBindingImpl, another case where only
                // this switch ties the layout to its class.
                return new FeelingLogMoodBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_feedback is invalid. Received: " + tag);
        case  36:
            if ("layout/frag_feelinglog_add_0".equals(tag)) {
                return new FeelingLogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_feelinglog_add is invalid. Received: " + tag);
        case  37:
            if ("layout/frag_feelinglog_list_0".equals(tag)) {
                return new FeelingLogListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_feelinglog_list is invalid. Received: " + tag);
        case  38:
            if ("layout/frag_feelinglog_trend_0".equals(tag)) {
                // RootOnlyBinding serves four layouts: frag_feelinglog_trend here, frag_step_count
                // (50), frag_stepcount_list (51) and frag_stepcount_trend (52). Each keeps its own
                // case and tag literal, so sharing the class does not loosen the tag check.
                return new RootOnlyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_feelinglog_trend is invalid. Received: " + tag);
        case  39:
            if ("layout/frag_hcareprovideradd_0".equals(tag)) {
                return new FragHcareprovideraddBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_hcareprovideradd is invalid. Received: " + tag);
        case  40:
            if ("layout/frag_hcareproviderlist_0".equals(tag)) {
                return new FragHcareproviderlistBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_hcareproviderlist is invalid. Received: " + tag);
        case  41:
            if ("layout/frag_healthcalculator_new_0".equals(tag)) {
                return new HealthCalcyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_healthcalculator_new is invalid. Received: " + tag);
        case  42:
            if ("layout/frag_healthcareprovider_0".equals(tag)) {
                // frag_healthcareprovider uses FragmentContainerBinding2, a separately imported
                // type from the FragmentContainerBindingImpl of cases 32 and 54.
                return new FragmentContainerBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_healthcareprovider is invalid. Received: " + tag);
        case  43:
            if ("layout/frag_healthy_bits_0".equals(tag)) {
                return new HealthyBitsTabsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_healthy_bits is invalid. Received: " + tag);
        case  44:
            if ("layout/frag_hexpenses_0".equals(tag)) {
                return new ExpensesTabsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_hexpenses is invalid. Received: " + tag);
        case  45:
            if ("layout/frag_notification_0".equals(tag)) {
                return new NotificationListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_notification is invalid. Received: " + tag);
        case  46:
            if ("layout/frag_recommendation_list_0".equals(tag)) {
                return new RecommendationListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_recommendation_list is invalid. Received: " + tag);
        case  47:
            if ("layout/frag_reminder_0".equals(tag)) {
                return new NotificationRecyclerViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_reminder is invalid. Received: " + tag);
        case  48:
            if ("layout/frag_setting_0".equals(tag)) {
                return new SettingsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_setting is invalid. Received: " + tag);
        case  49:
            if ("layout/frag_share_summary_0".equals(tag)) {
                return new FragShareSummaryBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_share_summary is invalid. Received: " + tag);
        case  50:
            if ("layout/frag_step_count_0".equals(tag)) {
                // Case 50 closes this method's range; the two other stepcount layouts that also
                // use RootOnlyBinding, numbers 51 and 52, are in createBindingsPart2.
                return new RootOnlyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_step_count is invalid. Received: " + tag);
    }
    // Reached only for a number with no case here, which getDataBinder's routing does not send:
    // 51, for instance, gives index 1 and goes to createBindingsPart2.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51 to 82 in the same way as createBindingsPart1: exact
   * tag match, then a new binding, else an IllegalArgumentException with the received tag. A
   * layout numbered from 83 up to 100 would need its case here, since (100 - 1) / 50 is still 1.
   */
  private final ViewDataBinding createBindingsPart2(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
        case  51:
            if ("layout/frag_stepcount_list_0".equals(tag)) {
                return new RootOnlyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_stepcount_list is invalid. Received: " + tag);
        case  52:
            if ("layout/frag_stepcount_trend_0".equals(tag)) {
                return new RootOnlyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_stepcount_trend is invalid. Received: " + tag);
        case  53:
            if ("layout/frag_surgery_add_0".equals(tag)) {
                return new FragSurgeryAddBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_surgery_add is invalid. Received: " + tag);
        case  54:
            if ("layout/frag_surgery_base_0".equals(tag)) {
                // Same class as case 32 (frag_family_history).
                return new FragmentContainerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_surgery_base is invalid. Received: " + tag);
        case  55:
            if ("layout/frag_surgery_list_0".equals(tag)) {
                return new FragSurgeryListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_surgery_list is invalid. Received: " + tag);
        case  56:
            if ("layout/frag_vaccination_add_0".equals(tag)) {
                return new VaccinationAddBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_vaccination_add is invalid. Received: " + tag);
        case  57:
            if ("layout/frag_vaccination_list_0".equals(tag)) {
                return new VaccinationListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_vaccination_list is invalid. Received: " + tag);
        case  58:
            if ("layout/frag_vitals_add_0".equals(tag)) {
                return new VitalAddBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_vitals_add is invalid. Received: " + tag);
        case  59:
            if ("layout/frag_vitals_list_0".equals(tag)) {
                return new VitalListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for frag_vitals_list is invalid. Received: " + tag);
        // Numbers 60 to 82 are the row_ layouts, all within this method's range.
        case  60:
            if ("layout/row_addaccount_0".equals(tag)) {
                return new AccountRowBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_addaccount is invalid. Received: " + tag);
        case  61:
            if ("layout/row_alert_0".equals(tag)) {
                return new ProfileItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_alert is invalid. Received: " + tag);
        case  62:
            if ("layout/row_appointment_display_0".equals(tag)) {
                // AppointmentDetailBinding here and AppointmentDetailBindingImpl at case 6 are
                // separately imported types, each tied to its own layout.
                return new AppointmentDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_appointment_display is invalid. Received: " + tag);
        case  63:
            if ("layout/row_article_0".equals(tag)) {
                // ArticleBinding2 binds the row, while case 25 uses ArticleBinding for
                // frag_articles.
                return new ArticleBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_article is invalid. Received: " + tag);
        case  64:
            if ("layout/row_consultation_0".equals(tag)) {
                return new ConsultationTypeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_consultation is invalid. Received: " + tag);
        case  65:
            if ("layout/row_doctor_appointment_next_0".equals(tag)) {
                return new AppointmentRowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_doctor_appointment_next is invalid. Received: " + tag);
        case  66:
            if ("layout/row_expenses_0".equals(tag)) {
                return new ExpenseRowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_expenses is invalid. Received: " + tag);
        case  67:
            if ("layout/row_familyhistory_0".equals(tag)) {
                return new CauseOfDeathBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_familyhistory is invalid. Received: " + tag);
        case  68:
            if ("layout/row_feelinglog_0".equals(tag)) {
                // FeelingLogBinding2 binds the row, while case 36 uses FeelingLogBindingImpl for
                // frag_feelinglog_add.
                return new FeelingLogBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_feelinglog is invalid. Received: " + tag);
        case  69:
            if ("layout/row_hcprovider_0".equals(tag)) {
                return new HcProviderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_hcprovider is invalid. Received: " + tag);
        case  70:
            if ("layout/row_health_diary_0".equals(tag)) {
                return new HealthDiaryRowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_health_diary is invalid. Received: " + tag);
        case  71:
            if ("layout/row_lab_order_added_0".equals(tag)) {
                // LabOrderBinding2 binds the row, while case 18 uses LabOrderBindingImpl for
                // act_view_add_lab_order.
                return new LabOrderBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_lab_order_added is invalid. Received: " + tag);
        case  72:
            if ("layout/row_myreports_0".equals(tag)) {
                return new MyReportRowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_myreports is invalid. Received: " + tag);
        case  73:
            if ("layout/row_questions_0".equals(tag)) {
                return new QuestionsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_questions is invalid. Received: " + tag);
        case  74:
            if ("layout/row_recommendation_0".equals(tag)) {
                return new DoctorNoteBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_recommendation is invalid. Received: " + tag);
        case  75:
            if ("layout/row_reminder_0".equals(tag)) {
                return new SummaryTextBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_reminder is invalid. Received: " + tag);
        case  76:
            if ("layout/row_share_summary_0".equals(tag)) {
                return new SummaryItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_share_summary is invalid. Received: " + tag);
        case  77:
            if ("layout/row_slot_0".equals(tag)) {
                return new RadioItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_slot is invalid. Received: " + tag);
        case  78:
            if ("layout/row_stakeholder_0".equals(tag)) {
                return new RecordRowBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_stakeholder is invalid. Received: " + tag);
        case  79:
            if ("layout/row_stepcount_0".equals(tag)) {
                return new StepCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_stepcount is invalid. Received: " + tag);
        case  80:
            if ("layout/row_surgery_list_0".equals(tag)) {
                return new RecordEditBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_surgery_list is invalid. Received: " + tag);
        case  81:
            if ("layout/row_vaccination_0".equals(tag)) {
                return new VaccinationBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_vaccination is invalid. Received: " + tag);
        case  82:
            if ("layout/row_vitals_0".equals(tag)) {
                return new VitalsRowBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_vitals is invalid. Received: " + tag);
    }
    // Reached only for a number outside 51 to 82; getDataBinder never routes one here, because
    // numbers below 51 give index 0 and layoutIds holds none above 82.
    return null;
  }

  /**
   * Returns the binding for a view inflated from layoutId, or null when layoutIds has no entry for
   * it. Traced for R.layout.frag_stepcount_list: layoutIds gives 51, the tag is non-null, (51 - 1)
   * / 50 is 1, and createBindingsPart2 matches "layout/frag_stepcount_list_0" and returns a new
   * RootOnlyBinding. A known layout whose view has no tag, or a tag with other text, throws rather
   * than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown resource id gets 0 here, the SparseIntArray default.
    int internalId = layoutIds.get(layoutId);
    // Only a positive number names a layout of this mapper; for 0 the method skips the tag and
    // falls through to return null.
    if (internalId > 0) {
        Object tag = view.getTag();
        // A known layout must come with a tagged view. This check runs before routing, so a
        // missing tag fails here with one general message rather than inside a per-layout case.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Integer division splits the numbers into blocks of 50: 1 and 50 give 0, 51 and 82 give
        // 1.
        int index = (internalId - 1) / 50;
        // There is no default branch, so an index of 2 or more would drop through to return null;
        // the current numbers stop at 82, which gives at most 1.
        switch(index) {
            case 0: {
                return createBindingsPart1(bindingComponent, view, internalId, tag);
            }
            case 1: {
                return createBindingsPart2(bindingComponent, view, internalId, tag);
            }
        }
    }
    // Null, returned without an exception, means this mapper has no binding for the layout id.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It returns null for a null or empty array,
   * and otherwise applies the single-view form's table lookup and null-tag rule, so a known layout
   * with an untagged view still throws even though the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // This guard comes first, so views[0] below is never read from a null or empty array.
    if (views == null || views.length == 0) {
        return null;
    }
    // Only the first view's tag is checked; no multi-view binding is ever created.
    int internalId = layoutIds.get(layoutId);
    // An unknown layout id, 0 from layoutIds, skips the tag check entirely.
    if (internalId > 0) {
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  /**
   * Maps a tag string such as "layout/row_vitals_0" back to R.layout.row_vitals. It returns 0 for
   * null or for any text that is not one of the 82 keys, so 0 again stands for a layout not
   * handled here, as in layoutIds.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null also means LayoutTags is not touched, so its table is not built on
    // this path.
    if (tag == null) {
        return 0;
    }
    // The first call that gets here initializes LayoutTags and fills its map once. Lookup is by
    // exact, case-sensitive text, so "layout/row_vitals_1" or "layout/Row_vitals_0" finds nothing.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    // Unboxing happens only when the lookup found a value, so a miss gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This names the bindable property behind an id that the binding classes pass to
   * notifyPropertyChanged. It returns null for an id none of them uses.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and builds its table; each lookup is a binary
    // search over the 14 keys, for example 16 gives "causeOfDeath" and 9 gives "expense".
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the other mappers this one relies on: exactly one, the base adapters mapper, built fresh
   * on each call; this class keeps no reference to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  /**
   * Holder for the tag-to-layout map. As a static nested class it is initialized on first access
   * to tagToLayoutId, which happens only in getLayoutId with a non-null tag, so using the outer
   * mapper for getDataBinder alone never builds this map.
   */
  private static class LayoutTags {
    /**
     * Initial capacity 82 with HashMap's default load factor of 0.75 gives a table of 128 buckets
     * and a resize threshold of 96, so the 82 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(82);
    static {
      // Each key must be, character for character, the literal that the matching case in
      // createBindingsPart1 or createBindingsPart2 compares against, and each value the same
      // resource id used as a key in layoutIds. Adding a layout therefore means a new entry here,
      // a new number there and a new case.
      tagToLayoutId.put("layout/act_add_document_0", R.layout.act_add_document);
      tagToLayoutId.put("layout/act_addother_report_0", R.layout.act_addother_report);
      tagToLayoutId.put("layout/act_consultation_0", R.layout.act_consultation);
      tagToLayoutId.put("layout/act_docter_appointment_0", R.layout.act_docter_appointment);
      tagToLayoutId.put("layout/act_docter_appointment_datewise_0", R.layout.act_docter_appointment_datewise);
      tagToLayoutId.put("layout/act_docter_appointmentdetails_0", R.layout.act_docter_appointmentdetails);
      tagToLayoutId.put("layout/act_doctor_addappointment_0", R.layout.act_doctor_addappointment);
      tagToLayoutId.put("layout/act_doctor_home_0", R.layout.act_doctor_home);
      tagToLayoutId.put("layout/act_doctor_profile_0", R.layout.act_doctor_profile);
      tagToLayoutId.put("layout/act_document_discharge_summary_0", R.layout.act_document_discharge_summary);
      tagToLayoutId.put("layout/act_download_document_image_0", R.layout.act_download_document_image);
      tagToLayoutId.put("layout/act_emergency_call_0", R.layout.act_emergency_call);
      tagToLayoutId.put("layout/act_insurance_0", R.layout.act_insurance);
      tagToLayoutId.put("layout/act_open_stack_holder_0", R.layout.act_open_stack_holder);
      tagToLayoutId.put("layout/act_questions_0", R.layout.act_questions);
      tagToLayoutId.put("layout/act_select_slot_0", R.layout.act_select_slot);
      tagToLayoutId.put("layout/act_setgoal_0", R.layout.act_setgoal);
      tagToLayoutId.put("layout/act_view_add_lab_order_0", R.layout.act_view_add_lab_order);
      tagToLayoutId.put("layout/act_view_notifications_base_0", R.layout.act_view_notifications_base);
      tagToLayoutId.put("layout/act_view_show_tutorial_0", R.layout.act_view_show_tutorial);
      tagToLayoutId.put("layout/activity_webview_0", R.layout.activity_webview);
      tagToLayoutId.put("layout/common_recyclerview_0", R.layout.common_recyclerview);
      tagToLayoutId.put("layout/dialog_addaccount_0", R.layout.dialog_addaccount);
      tagToLayoutId.put("layout/frag_alert_0", R.layout.frag_alert);
      tagToLayoutId.put("layout/frag_articles_0", R.layout.frag_articles);
      tagToLayoutId.put("layout/frag_blog_0", R.layout.frag_blog);
      tagToLayoutId.put("layout/frag_book_appointment_0", R.layout.frag_book_appointment);
      tagToLayoutId.put("layout/frag_dashboard_0", R.layout.frag_dashboard);
      tagToLayoutId.put("layout/frag_expenses_add_0", R.layout.frag_expenses_add);
      tagToLayoutId.put("layout/frag_expenses_list_0", R.layout.frag_expenses_list);
      tagToLayoutId.put("layout/frag_expenses_trend_0", R.layout.frag_expenses_trend);
      tagToLayoutId.put("layout/frag_family_history_0", R.layout.frag_family_history);
      tagToLayoutId.put("layout/frag_familyhistory_add_0", R.layout.frag_familyhistory_add);
      tagToLayoutId.put("layout/frag_familyhistory_list_0", R.layout.frag_familyhistory_list);
      tagToLayoutId.put("layout/frag_feedback_0", R.layout.frag_feedback);
      tagToLayoutId.put("layout/frag_feelinglog_add_0", R.layout.frag_feelinglog_add);
      tagToLayoutId.put("layout/frag_feelinglog_list_0", R.layout.frag_feelinglog_list);
      tagToLayoutId.put("layout/frag_feelinglog_trend_0", R.layout.frag_feelinglog_trend);
      tagToLayoutId.put("layout/frag_hcareprovideradd_0", R.layout.frag_hcareprovideradd);
      tagToLayoutId.put("layout/frag_hcareproviderlist_0", R.layout.frag_hcareproviderlist);
      tagToLayoutId.put("layout/frag_healthcalculator_new_0", R.layout.frag_healthcalculator_new);
      tagToLayoutId.put("layout/frag_healthcareprovider_0", R.layout.frag_healthcareprovider);
      tagToLayoutId.put("layout/frag_healthy_bits_0", R.layout.frag_healthy_bits);
      tagToLayoutId.put("layout/frag_hexpenses_0", R.layout.frag_hexpenses);
      tagToLayoutId.put("layout/frag_notification_0", R.layout.frag_notification);
      tagToLayoutId.put("layout/frag_recommendation_list_0", R.layout.frag_recommendation_list);
      tagToLayoutId.put("layout/frag_reminder_0", R.layout.frag_reminder);
      tagToLayoutId.put("layout/frag_setting_0", R.layout.frag_setting);
      tagToLayoutId.put("layout/frag_share_summary_0", R.layout.frag_share_summary);
      // frag_step_count and frag_stepcount_list differ only by an underscore and map to separate
      // resource ids; the exact-text lookup keeps them apart.
      tagToLayoutId.put("layout/frag_step_count_0", R.layout.frag_step_count);
      tagToLayoutId.put("layout/frag_stepcount_list_0", R.layout.frag_stepcount_list);
      tagToLayoutId.put("layout/frag_stepcount_trend_0", R.layout.frag_stepcount_trend);
      tagToLayoutId.put("layout/frag_surgery_add_0", R.layout.frag_surgery_add);
      tagToLayoutId.put("layout/frag_surgery_base_0", R.layout.frag_surgery_base);
      tagToLayoutId.put("layout/frag_surgery_list_0", R.layout.frag_surgery_list);
      tagToLayoutId.put("layout/frag_vaccination_add_0", R.layout.frag_vaccination_add);
      tagToLayoutId.put("layout/frag_vaccination_list_0", R.layout.frag_vaccination_list);
      tagToLayoutId.put("layout/frag_vitals_add_0", R.layout.frag_vitals_add);
      tagToLayoutId.put("layout/frag_vitals_list_0", R.layout.frag_vitals_list);
      tagToLayoutId.put("layout/row_addaccount_0", R.layout.row_addaccount);
      tagToLayoutId.put("layout/row_alert_0", R.layout.row_alert);
      tagToLayoutId.put("layout/row_appointment_display_0", R.layout.row_appointment_display);
      tagToLayoutId.put("layout/row_article_0", R.layout.row_article);
      tagToLayoutId.put("layout/row_consultation_0", R.layout.row_consultation);
      tagToLayoutId.put("layout/row_doctor_appointment_next_0", R.layout.row_doctor_appointment_next);
      tagToLayoutId.put("layout/row_expenses_0", R.layout.row_expenses);
      tagToLayoutId.put("layout/row_familyhistory_0", R.layout.row_familyhistory);
      tagToLayoutId.put("layout/row_feelinglog_0", R.layout.row_feelinglog);
      tagToLayoutId.put("layout/row_hcprovider_0", R.layout.row_hcprovider);
      tagToLayoutId.put("layout/row_health_diary_0", R.layout.row_health_diary);
      tagToLayoutId.put("layout/row_lab_order_added_0", R.layout.row_lab_order_added);
      tagToLayoutId.put("layout/row_myreports_0", R.layout.row_myreports);
      tagToLayoutId.put("layout/row_questions_0", R.layout.row_questions);
      tagToLayoutId.put("layout/row_recommendation_0", R.layout.row_recommendation);
      tagToLayoutId.put("layout/row_reminder_0", R.layout.row_reminder);
      tagToLayoutId.put("layout/row_share_summary_0", R.layout.row_share_summary);
      tagToLayoutId.put("layout/row_slot_0", R.layout.row_slot);
      tagToLayoutId.put("layout/row_stakeholder_0", R.layout.row_stakeholder);
      tagToLayoutId.put("layout/row_stepcount_0", R.layout.row_stepcount);
      tagToLayoutId.put("layout/row_surgery_list_0", R.layout.row_surgery_list);
      tagToLayoutId.put("layout/row_vaccination_0", R.layout.row_vaccination);
      // Last of the 82 entries, the same count as layoutIds and as the case labels.
      tagToLayoutId.put("layout/row_vitals_0", R.layout.row_vitals);
    }
  }

  /** The property ids the binding classes notify, each with its variable's name; 0 means all. */
  private static class InnerBrLookup {
    /**
     * Keys are property ids and values are names; capacity 14 equals the number of puts.
     * SparseArray keeps its keys sorted and finds them by binary search, and get gives null for a
     * missing id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);
    static {
      // Ids are not contiguous: 6, 10, 12 and 14 have no entry, and 17 is the highest, so any id
      // from 18 up has no name here either.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "summary");
      // A second "item", under id 3; the same name appears again under 5 and 13, so a name alone
      // does not identify one id.
      sKeys.put(3, "item");
      sKeys.put(4, "article");
      sKeys.put(5, "item");
      sKeys.put(7, "provider");
      sKeys.put(8, "vitals");
      sKeys.put(9, "expense");
      sKeys.put(11, "record");
      sKeys.put(13, "item");
      // "appointment" is likewise used twice, under 15 and 17.
      sKeys.put(15, "appointment");
      sKeys.put(16, "causeOfDeath");
      sKeys.put(17, "appointment");
    }
  }
}
