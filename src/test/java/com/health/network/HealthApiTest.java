/*
 * Runs HealthApi's request helpers end to end against a HealthServer built for each test from a
 * JSON data file, with HealthApi's static base URL pointed at it. reply() gives each call a
 * WebCaller on a Robolectric activity and a callback that writes the success text, or "error: "
 * plus the error, into a one-slot array. waitFor() then runs the main looper until that slot
 * fills. The tests read the returned text with CommonUtils.
 */
package com.health.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.health.database.MedicationNameDao;
import com.health.database.MedicationTypeDao;
import com.health.dialog.MedicalDataSyncer;
import com.health.model.ApiResponse;
import com.health.model.Surgery;
import com.health.model.UserAccount;
import com.health.stub.HealthServer;
import com.health.utils.CommonUtils;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** HealthApi's calls through WebCaller and Volley to the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HealthApiTest {

    interface Call {
        void send(WebCaller webCaller, ResponseCallback callback) throws JSONException;
    }

    private HealthServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new HealthServer(0, new File("stubs/health-server-data.json")).start();
        // The base URL is static, so it is set to this test's server before any request is built.
        HealthApi.setBaseUrl(server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends the call and runs the main looper until its reply has been handed on. */
    private String reply(Call call) throws Exception {
        // A one-slot array lets the anonymous callback write the reply; null means nothing has
        // arrived, so a success delivered as null would look like no reply and time out.
        final String[] reply = new String[1];
        call.send(new WebCaller(activity), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(String error) {
                reply[0] = "error: " + error;
            }
        });
        waitFor(reply);
        return reply[0];
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Volley hands replies to the main looper, which only runs its queued work when idled
        // here; the 10 ms sleep gives the network thread time between passes, for up to 15
        // seconds.
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply in time", result[0]);
    }

    private static Surgery surgery(String reply, String name) throws Exception {
        // Takes the first record in addUpdateSurgery whose name matches exactly, or gives null
        // when none does, which the delete test uses to show a record is gone.
        for (Surgery s : CommonUtils.parseJson(new ApiResponse(), reply).addUpdateSurgery) {
            if (name.equals(s.surgeryName)) return s;
        }
        return null;
    }

    @Test
    public void loginSucceedsWithThePasswordAndIsRefusedWithAnother() throws Exception {
        String ok = reply((w, cb) -> HealthApi.validateLogin(w, "asha.patel", "Asha@123", cb));
        UserAccount user = CommonUtils.parseJson(new ApiResponse(), ok).validateUserOrganizationResult.get(0);
        assertEquals("CUST101", user.customerCode);

        String refused = reply((w, cb) -> HealthApi.validateLogin(w, "asha.patel", "wrong", cb));
        // A wrong password still arrives through onSuccess, without the "error: " prefix, as a
        // JSON body with Status Fail and an ErrorText, so a refusal is read from the body rather
        // than from onError.
        assertEquals("Fail", CommonUtils.getJsonValue("Status", refused));
        assertEquals("Invalid password", CommonUtils.getJsonValue("ErrorText", refused));
    }

    @Test
    public void savedSurgeryIsFetchedBack() throws Exception {
        reply((w, cb) -> HealthApi.saveSurgery(w, 0, "CUST101", "Knee arthroscopy", "2024-02-03", "3", "None", "2", "", cb));

        Surgery saved = surgery(reply((w, cb) -> HealthApi.fetchSurgeries(w, "CUST101", cb)), "Knee arthroscopy");
        // The fetched record does not echo what was sent: its type comes back as a name and its
        // date with a midnight time, so 2024-02-03 reads as 2024-02-03T00:00:00.
        assertEquals("Knee replacement", saved.surgeryType);
        assertEquals("2024-02-03T00:00:00", saved.surgeryDate);
    }

    @Test
    public void deleteRemovesTheRecordAndASecondDeleteIsRefused() throws Exception {
        // Relies on an "Appendix removal" record already in the data file; its numeric id is
        // turned to text because deleteSurgery takes a string.
        Surgery seeded = surgery(reply((w, cb) -> HealthApi.fetchSurgeries(w, "CUST101", cb)), "Appendix removal");
        String id = String.valueOf(seeded.id);

        reply((w, cb) -> HealthApi.deleteSurgery(w, "CUST101", id, cb));
        assertEquals(null, surgery(reply((w, cb) -> HealthApi.fetchSurgeries(w, "CUST101", cb)), "Appendix removal"));
        assertEquals("Fail", CommonUtils.getJsonValue("Status", reply((w, cb) -> HealthApi.deleteSurgery(w, "CUST101", id, cb))));
    }

    @Test
    public void medicalDataSyncerFillsBothTablesFromTheServer() throws Exception {
        final String[] result = new String[1];
        MedicalDataSyncer syncer = new MedicalDataSyncer(activity);
        syncer.setCallback(new MedicalDataSyncer.ResultCallback2() {
            @Override
            public void onSuccess(String response) {
                result[0] = "success";
            }

            @Override
            public void onFailure(String response) {
                result[0] = "failure";
            }
        });
        syncer.syncGroupOne();
        waitFor(result);

        assertEquals("success", result[0]);
        // The counts, 4 types and 5 names, are what the server's data file yields; the first name
        // must also be non-empty.
        assertEquals(4, MedicationTypeDao.getAll().size());
        assertEquals(5, MedicationNameDao.getAll().size());
        assertTrue(MedicationNameDao.getAll().get(0).medicationName.length() > 0);
    }
}
