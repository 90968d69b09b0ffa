/*
 * Runs two steps in a fixed chain. syncGroupOne handles diagnosis codes through MedicationTypeDao
 * and moves on to syncGroupTwo, which handles medication names through MedicationNameDao, unless
 * its request hits a network error or JSON exception. Each step skips the network when its table
 * already has rows. Call setOptions and setCallback before starting; without them both flags are
 * false and no result is reported. Each run calls the callback once: onFailure on a network error
 * or JSON exception in either step, or on a Fail status in step two, and onSuccess otherwise, even
 * when a reply could not be parsed.
 */
package com.health.dialog;

import android.app.Activity;

import com.health.database.MedicationNameDao;
import com.health.database.MedicationTypeDao;
import com.health.model.ApiResponse;
import com.health.model.DiagnosisCode;
import com.health.model.Medication;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/*
* Loads diagnosis codes and medication names from the server when they are not stored locally.
* */
public class MedicalDataSyncer {

    private Activity activity;
    /**
     * Both default to false; forceRefresh is applied only to the diagnosis request and useCache
     * only to the medication request.
     */
    private boolean forceRefresh;
    private boolean useCache;
    private ResultCallback2 callback;

    public MedicalDataSyncer(Activity activity) {
        this.activity = activity;
    }

    public void setOptions(boolean forceRefresh, boolean useCache) {
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
    }

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Entry point of the chain; when diagnosis codes are already stored, no request is made and
     * the chain goes straight to medication names.
     */
    public void syncGroupOne() {
        ArrayList<DiagnosisCode> groupedData = MedicationTypeDao.getAll();
        if (groupedData != null && groupedData.size() > 0) {
            syncGroupTwo();
            return;
        }
        try {
            boolean forceRefresh = this.forceRefresh;
            // The diagnosis request always turns the cache off, whatever was passed to setOptions.
            boolean useCache = false;

            WebCaller webCaller = new WebCaller(activity, forceRefresh, useCache);

            HealthApi.fetchDiagnosisCodes(webCaller, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    DebugLog.log("WebCalls", response);
                    handleGroupOneResponse(response);
                }

                @Override
                public void onError(String response) {
                    DebugLog.log("WebCalls", response);
                    notifyFailure();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    private void handleGroupOneResponse(String response) {
        String strStatus = CommonUtils.getJsonValue("Status", response);
        // A Fail status is not treated as an error here: the chain moves on to medication names
        // and leaves the diagnosis table as it was.
        if (strStatus.equalsIgnoreCase("Fail")) {
            syncGroupTwo();
            return;
        } else {
            try {

                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<DiagnosisCode> objDiagnosis = apiResponse.diagnosisCodeAndNameResult;
                // The table is cleared and refilled only when the reply holds at least one code.
                // Parse errors are only printed, and the chain still continues to step two.
                if (objDiagnosis != null && objDiagnosis.size() > 0) {
                    MedicationTypeDao.deleteAll();
                    MedicationTypeDao.saveAll(objDiagnosis);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }
        syncGroupTwo();
    }

    private void notifySuccess() {
        if(this.callback != null) {
            this.callback.onSuccess("");
        }
    }

    private void notifyFailure() {
        if(this.callback != null) {
            this.callback.onFailure("");
        }
    }

    public void syncGroupTwo() {
        ArrayList<Medication> groupedMedications = MedicationNameDao.getAll();
        if (groupedMedications != null && groupedMedications.size() > 0) {
            notifySuccess();
            return;
        }

        try {
            // The medication request never forces a refresh; only useCache comes from setOptions.
            boolean forceRefresh = false;
            boolean useCache = this.useCache;

            WebCaller webCaller = new WebCaller(activity, forceRefresh, useCache);

            HealthApi.fetchMedicationNames(webCaller, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    DebugLog.log("WebCalls", response);
                    handleGroupTwoResponse(response);
                }

                @Override
                public void onError(String response) {
                    DebugLog.log("WebCalls", response);
                    notifyFailure();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    private void handleGroupTwoResponse(String response) {

        String strStatus = CommonUtils.getJsonValue("Status", response);
        // Unlike step one, a Fail status here ends the run with onFailure.
        if (strStatus.equalsIgnoreCase("Fail")) {
            notifyFailure();
            return;
        } else {
            try {
                ApiResponse apiResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<Medication> objSummaryDataArr = apiResponse.medicationNameResult;
                // The table is replaced only when the reply holds at least one medication, so an
                // empty reply keeps existing rows.
                if (objSummaryDataArr != null && objSummaryDataArr.size() > 0) {
                    int usize = objSummaryDataArr.size();
                    MedicationNameDao.deleteAll();
                    MedicationNameDao.saveAll(objSummaryDataArr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }

        // Reached after a parse exception too, so onSuccess does not guarantee that new data was
        // stored.
        notifySuccess();

    }

    /**
     * Result hook for a whole run; this class always passes an empty string to both methods.
     */
    public interface ResultCallback2 {
        public void onSuccess(String response);
        public void onFailure(String response);
    }

}
