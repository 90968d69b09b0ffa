/*
 * Inflates every layout the generated data-binding mapper knows and checks three things for each
 * one: the mapper maps the layout's tag back to its id, the binding is the class BINDINGS names
 * for it, and every public final View field of the binding is non-null. The mapper's table is read
 * by reflection, so the loop covers exactly the registered layouts. Each failure message begins
 * with the layout name.
 */
package com.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.prayojana.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /** Each bound layout and the binding class the screens and adapters cast it to. */
    private static final String BINDINGS = "act_add_document=AddDocumentBinding "
            + "act_addother_report=ActAddotherReportBindingImpl "
            + "act_consultation=DoctorConsultationBinding "
            + "act_docter_appointment=DoctorAppointmentsBindingImpl "
            + "act_docter_appointment_datewise=ContentFrameBindingImpl "
            + "act_docter_appointmentdetails=AppointmentDetailBindingImpl "
            + "act_doctor_addappointment=AddAppointmentBindingImpl "
            + "act_doctor_home=DoctorHomeBindingImpl act_doctor_profile=ProfileWebBindingImpl "
            + "act_document_discharge_summary=DocumentBindingImpl "
            + "act_download_document_image=PagerBindingImpl "
            + "act_emergency_call=ScrollViewBindingImpl act_insurance=InsuranceFormBinding "
            + "act_open_stack_holder=AppointmentListBindingImpl "
            + "act_questions=QuestionPagerBindingImpl act_select_slot=SlotGridBindingImpl "
            + "act_setgoal=SetGoalBindingImpl act_view_add_lab_order=LabOrderBindingImpl "
            + "act_view_notifications_base=NotificationsBindingImpl "
            + "act_view_show_tutorial=IntroSliderBinding activity_webview=WebPageBinding "
            + "common_recyclerview=DoctorAppointmentBinding dialog_addaccount=AddAccountBinding "
            + "frag_alert=NotificationBinding frag_articles=ArticleBinding frag_blog=BlogBinding "
            + "frag_book_appointment=BookAppointmentBindingImpl "
            + "frag_dashboard=DashboardBindingImpl frag_expenses_add=ExpenseBindingImpl "
            + "frag_expenses_list=ExpenseListBindingImpl "
            + "frag_expenses_trend=ExpenseChartBindingImpl "
            + "frag_family_history=FragmentContainerBindingImpl "
            + "frag_familyhistory_add=FamilyFormBindingImpl "
            + "frag_familyhistory_list=FamilyHistoryBindingImpl "
            + "frag_feedback=FeelingLogMoodBindingImpl frag_feelinglog_add=FeelingLogBindingImpl "
            + "frag_feelinglog_list=FeelingLogListBindingImpl "
            + "frag_feelinglog_trend=RootOnlyBinding "
            + "frag_hcareprovideradd=FragHcareprovideraddBindingImpl "
            + "frag_hcareproviderlist=FragHcareproviderlistBindingImpl "
            + "frag_healthcalculator_new=HealthCalcyBinding "
            + "frag_healthcareprovider=FragmentContainerBinding2 "
            + "frag_healthy_bits=HealthyBitsTabsBinding frag_hexpenses=ExpensesTabsBinding "
            + "frag_notification=NotificationListBinding "
            + "frag_recommendation_list=RecommendationListBinding "
            + "frag_reminder=NotificationRecyclerViewBinding frag_setting=SettingsBinding "
            + "frag_share_summary=FragShareSummaryBindingImpl frag_step_count=RootOnlyBinding "
            + "frag_stepcount_list=RootOnlyBinding frag_stepcount_trend=RootOnlyBinding "
            + "frag_surgery_add=FragSurgeryAddBindingImpl "
            + "frag_surgery_base=FragmentContainerBindingImpl "
            + "frag_surgery_list=FragSurgeryListBindingImpl "
            + "frag_vaccination_add=VaccinationAddBindingImpl "
            + "frag_vaccination_list=VaccinationListBindingImpl "
            + "frag_vitals_add=VitalAddBindingImpl frag_vitals_list=VitalListBindingImpl "
            + "row_addaccount=AccountRowBindingImpl row_alert=ProfileItemBindingImpl "
            + "row_appointment_display=AppointmentDetailBinding row_article=ArticleBinding2 "
            + "row_consultation=ConsultationTypeBinding "
            + "row_doctor_appointment_next=AppointmentRowBinding row_expenses=ExpenseRowBinding "
            + "row_familyhistory=CauseOfDeathBinding row_feelinglog=FeelingLogBinding2 "
            + "row_hcprovider=HcProviderBinding row_health_diary=HealthDiaryRowBinding "
            + "row_lab_order_added=LabOrderBinding2 row_myreports=MyReportRowBinding "
            + "row_questions=QuestionsBinding row_recommendation=DoctorNoteBinding "
            + "row_reminder=SummaryTextBinding row_share_summary=SummaryItemBinding "
            + "row_slot=RadioItemBinding row_stakeholder=RecordRowBinding "
            + "row_stepcount=StepCardBinding row_surgery_list=RecordEditBinding "
            + "row_vaccination=VaccinationBinding row_vitals=VitalsRowBindingImpl";

    @Test
    public void everyBoundLayoutInflatesToItsBindingWithEveryViewSet() throws Exception {
        // The application's theme, as the manifest names it: the support widgets need it.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_AppCompat_Light_DarkActionBar);
        // setAccessible lets the read succeed whatever the field's access, and get takes null
        // because a static field is read without an instance; the table's keys are layout resource
        // ids.
        Field field = DataBinderMapperImpl.class.getDeclaredField("layoutIds");
        field.setAccessible(true);
        SparseIntArray layoutIds = (SparseIntArray) field.get(null);
        // Guards the count, so a layout added to or dropped from the mapper fails here before any
        // inflation; BINDINGS must then gain or lose its entry to match.
        assertEquals(82, layoutIds.size());
        for (int i = 0; i < layoutIds.size(); i++) {
            int layout = layoutIds.keyAt(i);
            // getResourceEntryName turns the id back into the layout's file name, e.g.
            // frag_vitals_add, which keys both BINDINGS and the tag checked next.
            String name = context.getResources().getResourceEntryName(layout);
            // Tags are built as "layout/" plus the entry name plus "_0", so for frag_vitals_add
            // the mapper must answer getLayoutId("layout/frag_vitals_add_0") with the same id,
            // showing that the reverse lookup agrees with layoutIds.
            assertEquals(layout, new DataBinderMapperImpl().getLayoutId("layout/" + name + "_0"));
            // Inflated with no parent and without attaching, so only the layout and the mapper
            // decide which binding class comes back.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
            // The regex swallows all of BINDINGS and keeps the word after name=, so
            // frag_vitals_add gives VitalAddBindingImpl. The \b keeps a name from matching the end
            // of a longer key, since '_' counts as a word character. A layout absent from BINDINGS
            // leaves the string unchanged, so the whole list becomes the expected value and the
            // assertion fails.
            assertEquals(name, BINDINGS.replaceAll(".*\\b" + name + "=(\\w+).*", "$1"),
                    binding.getClass().getSimpleName());
            for (Field view : binding.getClass().getFields()) {
                // Only public final fields of a View type are checked, including inherited public
                // ones that getFields returns; a null one means the inflated layout lacks a view
                // the binding holds a field for.
                if (View.class.isAssignableFrom(view.getType()) && Modifier.isFinal(view.getModifiers())) {
                    assertNotNull(name + "." + view.getName(), view.get(binding));
                }
            }
        }
    }
}
