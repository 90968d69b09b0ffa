/*
 * Shows DocumentRecord rows in a RecyclerView. While more can be loaded, the last row becomes a
 * loading footer, and binding that footer asks the host for the next page. The host is either a
 * FragMedicalReportBase or, when the fragment is null, the activity cast to
 * ViewStakeHolderReportBase; view-type choice, downloads and paging all branch on which one it is.
 * Tapping a card opens image-only documents in ViewDocumentDischargeSummary, passing the record as
 * JSON. The share button opens an email dialog; once the address is valid and the network is up,
 * it calls HealthApi.shareDocument, and handleShareResult turns the reply into a message dialog
 * and, on success, an analytics screen view.
 */
package com.health.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.activity.ViewDocumentDischargeSummary;
import com.health.activity.ViewStakeHolderReportBase;
import com.health.fragment.FragMedicalReportBase;
import com.health.model.DocumentRecord;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class MedicalReportBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes produced by getItemViewType and matched in onCreateViewHolder, which throws
     * for any other value.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_DATA = 1;

    public Activity activity;
    /**
     * Held by reference, not copied, so the host can grow this same list and notify the adapter to
     * show new pages.
     */
    public ArrayList<DocumentRecord> items;
   /**
    * May be null; every else branch then casts activity to ViewStakeHolderReportBase without a
    * check, so any other activity type would throw ClassCastException.
    */
   FragMedicalReportBase fragment;

    public MedicalReportBaseAdapter(Activity activity, ArrayList<DocumentRecord> result, FragMedicalReportBase fragment) {
        this.activity = activity;
        this.items = result;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    // Without a fragment the adapter is hosted directly by a ViewStakeHolderReportBase activity.
    @Override
    public int getItemViewType(int position) {
        if (fragment != null) {
            // A failed load or a list already at its end never yields a footer, so binding rows
            // starts no further loadDocuments call from here.
            if(fragment.documentsFailed){
                return TYPE_DATA;
            }
            if (fragment.isListAtEnd()) {
                return TYPE_DATA;
            } else {
                // The footer takes the place of the last record rather than being added after it,
                // since getItemCount stays items.size(). Example: with 10 records, position 9
                // becomes the footer while online and stays the tenth record when offline.
                if (isLastPosition(position)) {
                    if (CommonUtils.isNetworkAvailable(fragment.getActivity())) {
                        return TYPE_FOOTER;
                    } else {
                        return TYPE_DATA;
                    }
                } else {
                    return TYPE_DATA;
                }
            }
        }else {
            // The activity path has no end-of-list check; only a failed load or no network keeps
            // the last row as data.
            if (((ViewStakeHolderReportBase) activity).documentLoadFailed) {
                return TYPE_DATA;
            } else {
                if (isLastPosition(position)) {
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        return TYPE_FOOTER;
                    } else {
                        return TYPE_DATA;
                    }
                } else {
                    return TYPE_DATA;
                }
            }
        }
    }

    private boolean isLastPosition(int position) {
        // With an empty list this compares against -1, which no real position matches.
        return position == items.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_document, parent, false);
            DocumentHolder documentViewHolder = new DocumentHolder(v1);
            return documentViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recyclerview_footer, parent, false);
            MedicalReportFooterHolder footerViewHolder = new MedicalReportFooterHolder(v);
            return footerViewHolder;
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DocumentHolder) {
            final DocumentHolder mHolder = (DocumentHolder) holder;
            // All four text fields are set on every bind, so a recycled holder keeps nothing from
            // its previous record.
            mHolder.title.setText(items.get(position).documentName);
            mHolder.category.setText(items.get(position).category);
            mHolder.description.setText(items.get(position).description);
            // Converts the server pattern yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy for display.
            String date = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", items.get(position).documentDate);
            mHolder.date.setText(date);

            // The listener reads items at the position captured when bound; the fragment path
            // queues the download, while the activity path starts it directly.
            mHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {if( fragment != null) {
                    fragment.queueDownload(items.get(position).filePath);
                }else {
                    ((ViewStakeHolderReportBase) activity).startDownload(items.get(position).filePath);
                }
                }
            });
            mHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share request gets the date as yyyy-MM-dd, unlike the dd/MM/yyyy shown
                    // in the row, and finishActivity is false so the screen stays open.
                    String date = CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", items.get(position).documentDate);
                    showShareDialog(activity, items.get(position).documentName, items.get(position).filePath, date, items.get(position).category, items.get(position).customerName, false);
                }
            });
            if ("com.examplecare".equalsIgnoreCase("com.partnerapp.mobile")) {
                mHolder.shareButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof MedicalReportFooterHolder) {
            // Binding the footer is what fetches the next page; the three false flags go unchanged
            // to the host's loadDocuments.
            if (fragment != null) {
                fragment.loadDocuments(false, false,false);
            } else {
                ((ViewStakeHolderReportBase) activity).loadDocuments(false, false, false);
            }
        }
    }

    /**
     * Caches the row's views. The card's click listener is set once here and looks up the current
     * position at click time instead of capturing it at bind.
     */
    class DocumentHolder extends RecyclerView.ViewHolder {
        KcsTextView title, category, description, date, shareButton, downloadButton;
        RelativeLayout cardView;

        public DocumentHolder(View v) {
            super(v);
            title = (KcsTextView) v.findViewById(R.id.row_document_name);
            category = (KcsTextView) v.findViewById(R.id.row_document_category);
            description = (KcsTextView) v.findViewById(R.id.row_document_description);
            date = (KcsTextView) v.findViewById(R.id.row_document_txtDate);
            downloadButton = (KcsTextView) v.findViewById(R.id.row_document_imgdownload);
            shareButton = (KcsTextView) v.findViewById(R.id.row_document_imgshare);
            cardView = (RelativeLayout) v.findViewById(R.id.card_view);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // not yet laid out, and items.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    openDocument(position);
                }
            });
        }
    }

    /**
     * Holds only the footer's progress bar; it is the bind that reaches this holder which triggers
     * paging.
     */
    class MedicalReportFooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public MedicalReportFooterHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        }
    }

    private MedicalReportBaseAdapter self = this;

    private void openDocument(int position) {
        // filePath may name several files separated by commas, and each part is tested. Example:
        // "a.jpg,b.pdf" sets isRemote at b.pdf, the loop stops, and a message dialog is shown
        // instead of the viewer.
        List<String> fileNames = Arrays.asList(items.get(position).filePath.split(","));
        // Only documents made up entirely of images are shown in the viewer
        boolean isRemote = false;
        for (int i = 0; i < fileNames.size() && !isRemote; i++) {
            // endsWith is case-sensitive, so a name ending in ".PNG" does not pass the ".png"
            // test.
            if (!fileNames.get(i).endsWith(AppConstants.JPG_EXTENSION) && !fileNames.get(i).endsWith(AppConstants.JPEG_EXTENSION) && !fileNames.get(i).endsWith(".png")) {
                isRemote = true;
            }
        }
        if (isRemote) {
            CommonUtils.showMessageDialog(activity, activity.getString(R.string.file_download_success), false);
        } else {
            // The viewer receives the whole record, serialized by Gson as a JSON string under the
            // "FileName" extra.
            Gson gson = new Gson();
            Intent intent = new Intent(activity, ViewDocumentDischargeSummary.class);
            intent.putExtra("FileName", gson.toJsonTree(items.get(position)).toString());
            CommonUtils.startIntent(intent, activity);
        }
    }

    /**
     * Builds, shows and returns a non-cancelable share dialog, or returns null without showing
     * anything when the activity is null or finishing. Only the two buttons close it, and when
     * finishActivity is true either button also finishes the activity.
     */
    public Dialog showShareDialog(final Activity activity, final String documentName, final String filePath, final String date, final String category, final String customerName, final boolean finishActivity) {
        if (activity == null || activity.isFinishing()) return null;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout relBody = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);
        TextView tvHeadertxt = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        // The layout is shared with the delete dialogs; here the header text is hidden and the
        // email field stays visible.
        tvHeadertxt.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        title.setText(activity.getResources().getString(R.string.shre_document));
        TextView tvOkbtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        TextView tvcancelbtn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
       final TextInputEditText edtEmail = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);

        tvOkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailId = edtEmail.getText().toString();
                if (finishActivity) {
                    activity.finish();
                }
                // Checks run in order: empty address, then format. Only a valid address dismisses
                // the dialog; on either failure the dialog stays open for correction while a
                // message dialog explains why.
                if (emailId.equals("")) {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_enteremailaddress), false);
                } else if (!CommonUtils.isValidEmail(emailId)) {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_validemail), false);
                } else {
                    // The dialog is dismissed before the network check, so an offline message
                    // appears on its own and the share is not retried.
                    dialog.dismiss();
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        shareDocument(activity,documentName,filePath,date,category,customerName,emailId);
                    } else {
                        CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                    }
                }
            }
        });

        tvcancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
        dialog.show();
        return dialog;

    }

    /**
     * Sends the share request through HealthApi with the customer code read from package
     * preferences, which defaults to an empty string. A JSONException while building the request
     * is only printed, so the user gets no message in that case.
     */
    private void shareDocument(final Activity activity, String documentName, String filePath, String date, String category, String customerName, String emailId) {
        try {
            WebCaller mWebCaller = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            HealthApi.shareDocument(mWebCaller, customerCode, documentName, filePath, date, category, customerName, emailId, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // handleShareResult shows dialogs on this activity, so the reply is dropped
                    // once the activity is finishing.
                    if (activity.isFinishing()) return;
                    DebugLog.log("WebCalls", result);
                    handleShareResult(result);


                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    // The error text from the callback is shown to the user unchanged.
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Status from the JSON reply. "Fail" in any letter case shows ErrorText, and any other
     * Status value counts as success.
     */
    private void handleShareResult(String result) {
        String status = CommonUtils.getJsonValue("Status", result);
        if (status.equalsIgnoreCase("Fail")) {
            String errorMessage = CommonUtils.getJsonValue("ErrorText", result);
            CommonUtils.showMessageDialog(activity, errorMessage, false);
        } else {
            // Requires the application object to be NativeApp; the screen view is sent before the
            // success message is shown.
            Tracker t = ((NativeApp) activity.getApplication()).
                    getTracker(NativeApp.TrackerName.APP_TRACKER);
            t.setScreenName("examplecare_DOCUMENT_SHARE_REPORT");
            t.send(new HitBuilders.ScreenViewBuilder().build());
           CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.common_doc_sharesuccess), false);

        }
    }


}
