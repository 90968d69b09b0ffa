/*
 * Sends one JSON-bodied Volley StringRequest per sendRequest call and reports the outcome through
 * ResponseCallback. If the device is offline, the callback gets an error right away and nothing is
 * sent. Otherwise a LoaderDialog may be shown, and the request is handed to the application's
 * session queue. The dialog and its showing flag are shared by every call on the same instance.
 * The dialog is closed on network errors and on a "Fail" status, and on success only when
 * dismissOnSuccess is set.
 */
package com.health.network;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.health.NativeApp;
import com.health.utils.CommonUtils;
import com.prayojana.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class WebCaller {

    /**
     * Set only by showDialog and cleared only by dismissDialog; it keeps overlapping calls from
     * showing the dialog twice.
     */
    private boolean dialogShowing = false;
    private LoaderDialog dialog;
    private Activity activity;
    private boolean showDialogEnabled;
    private boolean dismissOnSuccess;

    /**
     * Both dialog flags stay false here, so requests made through this instance never show the
     * loader.
     */
    public WebCaller(Activity activity) {
        this.activity=activity;
    }
    public WebCaller(Activity activity, boolean showDialogEnabled, boolean dismissOnSuccess) {
        this.activity=activity;
        this.showDialogEnabled=showDialogEnabled;
        this.dismissOnSuccess=dismissOnSuccess;
    }
    public Activity getActivity() {
        return activity;
    }

    public void sendRequest(String url, int methodType, final JSONObject jo, final ResponseCallback callback){
        // No request is queued and no dialog is shown in this case; the caller only gets the
        // no-internet string.
        if(!CommonUtils.isNetworkAvailable(activity)){

            callback.onError(activity.getResources().getString(R.string.msg_internet_unavailable_msg));

            return;
        }else{

            if(showDialogEnabled) showDialog(activity);
            Log.i("WebCalls",url);
            StringRequest stringRequest = new StringRequest(methodType,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Drops the first and last character of the body, so this assumes at
                            // least two characters. For example, a five-character body "[abc]"
                            // becomes "abc".
                            String js=CommonUtils.getJsonValue("Status", response.substring(1,response.length() - 1));
                            // The comparison ignores case, so "fail" and "FAIL" also close the
                            // dialog.
                            if(js.equalsIgnoreCase("Fail"))
                                dismissDialog(activity);
                            else if(dismissOnSuccess)
                                dismissDialog(activity);
                            // The stripped body is delivered whatever the Status value was,
                            // including "Fail".
                            callback.onSuccess(response.substring(1,response.length() - 1));
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            Log.i("Webcalls","error=" +error.getMessage());
                            dismissDialog(activity);
                            // The caller receives a generic resource string; Volley's own error
                            // text only reaches the log.
                            String responseBody =getActivity().getResources().getString(R.string.msg_networkerror);

                            callback.onError(responseBody);
                        }
                    }){
                @Override
                public byte[] getBody()  {
                    Log.i("Webcalls","Json=" +jo.toString());
                    try {
                        // UTF-8 is always supported, so the catch branch is not expected to run.
                        return jo.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            ((NativeApp) activity.getApplicationContext()).session.addToRequestQueue(stringRequest);
        }
    }


    /**
     * The dialog is built once, with empty text and not cancelable, tied to the first activity
     * passed in, and then reused.
     */
    public void showDialog(Activity activity){
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(dialog == null){
            dialog = new LoaderDialog(activity,"",false);
        }
        if(!dialogShowing) {
            dialogShowing = true;
            dialog.show();
        }
    }


    /**
     * Checks the activity stored at construction, not the argument.
     */
    private void dismissDialog(Activity activity){
        if(this.activity == null || this.activity.isFinishing()){
            return;
        }
        // The flag is cleared only when a dialog was actually showing.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialogShowing = false;
        }
    }


    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Applies to later sendRequest calls; a dialog that is already showing is left as it is.
     */
    public void setDialogOptions(boolean showDialogEnabled, boolean dismissOnSuccess) {
        this.showDialogEnabled=showDialogEnabled;
        this.dismissOnSuccess=dismissOnSuccess;

    }
}
