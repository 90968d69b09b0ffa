/*
 * Exercises the DAO classes directly against NativeApp.database, with no screen involved. The data
 * covers appointments saved under an id and a second argument, lab report rows grouped per id,
 * notifications and reports whose ids arrive with a trailing .0, and survey questions. Each save
 * is followed by reads, and the resulting counts and values show whether it inserted, updated or
 * replaced a row.
 */
package com.health.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.health.NativeApp;
import com.health.model.AppointmentDetail;
import com.health.model.MessageItem;
import com.health.model.SurveyQuestion;
import com.health.model.TemplateParameter;
import com.health.model.TestInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The DAOs' rules, on the bundled database that NativeApp opens. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Every appointment gets the same date, notes and recommendation value; only id, reason and
     * doctor notes vary between the calls below.
     */
    private static AppointmentDetail appointment(String id, String reason, String doctorNotes) {
        AppointmentDetail appointment = new AppointmentDetail();
        appointment.appointmentId = id;
        appointment.reason = reason;
        appointment.date = "2024-03-05";
        appointment.doctorNotes = doctorNotes;
        appointment.myNotes = "bring reports";
        appointment.recommendation = 1;
        appointment.flag = true;
        return appointment;
    }

    private static int count(String table) {
        Cursor cursor = NativeApp.database.rawQuery("SELECT count(*) FROM " + table, null);
        // moveToFirst is needed before getInt because a new cursor sits before its first row; the
        // cursor is closed before the count is returned.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    @Test
    public void appointmentsAreSavedReadBackUpsertedAndDeletedById() {
        AppointmentDao.saveAppointments(new ArrayList<>(Arrays.asList(
                appointment("11", "Checkup", "Rest"), appointment("12", "Fever", ""))), "1");
        ArrayList<AppointmentDetail> upcoming = AppointmentDao.getAppointmentsByUpcoming("1");
        assertEquals(2, upcoming.size());
        assertEquals("Rest", upcoming.get(0).doctorNotes);
        assertEquals("bring reports", upcoming.get(0).myNotes);
        assertEquals(Boolean.TRUE, upcoming.get(0).flag);
        assertEquals(1, AppointmentDao.getRecommendedAppointments().size());

        // Saving id 11 again with a new reason must update its row rather than add one, so the
        // count stays at two and the first row shows the new reason.
        AppointmentDao.saveAppointments(new ArrayList<>(Arrays.asList(appointment("11", "Follow-up", "Rest"))), "1");
        upcoming = AppointmentDao.getAppointmentsByUpcoming("1");
        assertEquals(2, upcoming.size());
        assertEquals("Follow-up", upcoming.get(0).reason);

        AppointmentDao.deleteAppointmentById("12");
        assertEquals(1, AppointmentDao.getAppointmentsByUpcoming("1").size());
        // For an argument under which nothing was saved, the DAO returns null rather than an empty
        // list.
        assertNull(AppointmentDao.getAppointmentsByUpcoming("0"));
    }

    @Test
    public void labReportRowsAreReplacedPerId() {
        TemplateParameter sugar = new TemplateParameter();
        sugar.parameterName = "Sugar";
        TemplateParameter calcium = new TemplateParameter();
        calcium.parameterName = "Calcium";
        // The second save for id 7 replaces all of 7's rows, so two rows become one, while id 8's
        // row is untouched.
        LabReportDao.saveForId(new ArrayList<>(Arrays.asList(sugar, calcium)), "7");
        LabReportDao.saveForId(new ArrayList<>(Arrays.asList(sugar)), "8");
        LabReportDao.saveForId(new ArrayList<>(Arrays.asList(calcium)), "7");
        assertEquals(1, LabReportDao.getById("7").size());
        assertEquals("Calcium", LabReportDao.getById("7").get(0).parameterName);
        assertEquals("Sugar", LabReportDao.getById("8").get(0).parameterName);
    }

    @Test
    public void idsStoredWithoutPointZeroAreFoundAgainOnTheNextSave() {
        // Each pass saves the same ids with new text, so the second save must find the rows the
        // first one stored. The ids go in with a trailing .0, and the reads show them stored
        // without it.
        for (String text : new String[]{"first", "second"}) {
            MessageItem message = new MessageItem();
            message.id = "42.0";
            message.message = text;
            NotificationDao.saveAll(new ArrayList<>(Arrays.asList(message)));

            TestInformation report = new TestInformation();
            report.id = "15.0";
            report.templateName = text;
            report.testDate = "2024-03-05T10:00:00";
            ReportDao.saveAllTrimmedIds(new ArrayList<>(Arrays.asList(report)));
        }
        assertEquals(1, NotificationDao.getAll().size());
        assertEquals("42", NotificationDao.getAll().get(0).id);
        assertEquals("second", NotificationDao.getAll().get(0).message);
        // The lookup takes the date as dd/MMM/yyyy, while testDate was saved in ISO form with a
        // time, and one report is still expected to match.
        ArrayList<TestInformation> reports = ReportDao.getByTestDate("05/Mar/2024");
        assertEquals(1, reports.size());
        assertEquals("second", reports.get(0).templateName);
    }

    @Test
    public void questionsAreUpsertedById() {
        SurveyQuestion question = new SurveyQuestion();
        question.id = 3;
        question.question = "Do you smoke?";
        QuestionDao.saveAll(new ArrayList<>(Arrays.asList(question)));
        // Saving the same question twice must leave one row, counted with raw SQL on
        // Questions_Tbl.
        QuestionDao.saveAll(new ArrayList<>(Arrays.asList(question)));
        assertEquals(1, count("Questions_Tbl"));
    }
}
