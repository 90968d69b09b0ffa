/*
 * Runs a form screen for adding a health document: the user picks a date, chooses a category,
 * attaches up to five files, ticks an agreement box and submits. Categories come from the
 * DocumentCategoryDao cache, or from HealthApi.fetchTemplate when the cache is empty, and intent
 * extras can lock the spinner on one entry. Attachments arrive in onActivityResult after a camera,
 * gallery or document chooser. Each one becomes a row in tagFlowLayout whose image view carries
 * the file path (label) and the upload name (hint). On submit, collectAttachmentNames starts an S3
 * upload per row and returns the names that HealthApi.saveDocument sends with the form fields; a
 * successful reply is cached and closes the screen, and runtime permission checks gate the
 * attachment chooser.
 */
package com.health.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.Util;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.callbacks.Refreshable;
import com.health.callbacks.StepListener;
import com.health.databinding.FormBinding;
import com.health.database.AboutDb;
import com.health.database.DocumentCategoryDao;
import com.health.database.DocumentDao;
import com.health.model.ApiResponse;
import com.health.model.DocumentRecord;
import com.health.model.HealthArticle;
import com.health.model.HospitalService;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.BitmapSampler;
import com.health.utils.ButtonStyler;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsFlowLayout;
import com.zalrinor.KcsImageView;
import com.zalrinor.KcsLinearLayout;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * State is shared across callbacks. filePath holds the latest attachment between the chooser
 * launch and onActivityResult. copyToLocal and isMediaSource record which chooser option started
 * the pick, because onActivityResult never inspects the request code.
 */
public abstract class ViewDocumentAddBase extends Activity implements View.OnClickListener {
    /**
     * Static, so it outlives the instance; handleSubmitResponse sets it to "yes" only after a
     * successful save, just before finish().
     */
    public static String submitResult = "";
    Calendar calendar;
    Activity activity;
    Tracker tracker;
    /**
     * Set by collectAttachmentNames to the row count and sent as the attachment count, so it is
     * only current after that call.
     */
    int attachmentCount = 0;
    /**
     * Five slots for row positions 0 to 4, filled by collectAttachmentNames; the row cap of five
     * in onClick matches these slots.
     */
    String firstAttachmentPath = null;
    String secondAttachmentPath = null;
    String thirdAttachmentPath = null;
    String fourthAttachmentPath = null;
    String fifthAttachmentPath = null;
    /**
     * Raised only by the date dialog's OK handler just before it calls onDateSetListener, and
     * cleared after every call, so the calendar changes only on OK.
     */
    boolean isPickingDate = false;
    /**
     * When true, showDatePicker moves the maximum date to the date already typed in firstEditText.
     */
    boolean restrictFutureDates = false;
    /**
     * Labels passed to CommonUtils.validateFilled together with thirdEditText and firstEditText in
     * onClick.
     */
    String[] requiredFields = {"document name", "document date"};
    public String attachmentNames = null;
    /**
     * Latest attachment path; set before the camera launches and rewritten by each step of
     * onActivityResult.
     */
    private String filePath = "";
    private FormBinding binding;
    /**
     * Request codes for the three chooser options; onActivityResult does not branch on them, the
     * copyToLocal and isMediaSource flags decide the handling.
     */
    private final int cameraRequestCode = 111;
    private final int imageRequestCode = 222;
    private final int documentRequestCode = 333;
    private int year, month, dayOfMonth, documentTypeId;
    /**
     * Checked in onRequestPermissionsResult so that results of other requests go to the
     * superclass.
     */
    private final int permissionRequestCode = 101;
    /**
     * Filled from intent extras; applySpinnerSelection locks the spinner when one of them equals
     * the very constant used as its own key.
     */
    private String presetDocumentType = "", presetSource = "", presetCategory = "";
    private List<String> allowedExtensions;
    /**
     * isPresetSelection is sent with the save request. The chooser sets the other two flags:
     * camera sets true/true, gallery false/true, document true/false.
     */
    private boolean isPresetSelection = false, copyToLocal, isMediaSource;
    private TransferUtility transferUtility;
    private TransferProgressListener transferListener;
    /**
     * Offered to the gallery and document pickers through Intent.EXTRA_MIME_TYPES.
     */
    private String[] mimeTypes = new String[]{"image/jpg", "image/png", "image/jpeg", "application/pdf", "image/gif",
            "image/gif", "application/vnd.ms-powerpoint", "application/msword", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads its views and attaches listeners.
        binding = (FormBinding) DataBindingUtil.setContentView(this, R.layout.act_add_document);
        // Without extras the presets stay empty, documentTypeId stays 0 and isPresetSelection
        // false.
        if(getIntent().getExtras()!=null) {
            presetDocumentType = getIntent().getExtras().getString(AppConstants.CARD_INTENT_VACCINATION_KEY, "");
            presetSource = getIntent().getExtras().getString(AppConstants.CARD_INTENT_INSURANCE_KEY, "");
            presetCategory = getIntent().getExtras().getString(AppConstants.CARD_INTENT_EXPENSE_KEY, "");
            // A missing key gives 0 here and false for the flag below.
            documentTypeId = getIntent().getExtras().getInt(AppConstants.CARD_ID_KEY);
            isPresetSelection = getIntent().getExtras().getBoolean(AppConstants.CARD_FLAG_KEY);
        }
        // initViews assigns activity, so allowedExtensions below can only be read after it.
        initViews();
        // Entries are compared in onActivityResult against a lower-cased extension that includes
        // its leading dot.
        allowedExtensions = Arrays.asList(activity.getResources().getStringArray(R.array.extensions));
    }
    private void initViews()
    {
        // activity must be set first, because loadDocumentTypes, the dialogs and the click
        // handlers all use it.
        activity = this;
        transferUtility = Util.getTransferUtility(this);
        transferListener = new TransferProgressListener();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        ButtonStyler.applyPrimaryButtonStyle(binding.cancelButton, this);

        initTermsText();
        // Cached categories fill the spinner at once. Otherwise the list is fetched, and
        // handleDocumentTypesResponse fills the spinner later and applies the preset again.
        ArrayList<HospitalService> docCats = DocumentCategoryDao.getAllDocumentCategories();
        if (docCats != null && docCats.size() > 0) {
            populateCategorySpinner();
        } else {
            loadDocumentTypes();
        }

        // Item selection needs no handling; submitDocument reads the selected item directly.
        binding.optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        // The date field or its container opens the date picker. As onClick shows, cancelButton
        // runs the submit checks and submitButton opens the attachment flow.
        binding.firstEditText.setOnClickListener(this);
        binding.topLayout.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        tracker = ((NativeApp) getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        // Screen views are reported under "healthapp_" plus the add-document key, the same prefix
        // the submit event uses.
        tracker.setScreenName("healthapp_" + AppConstants.ADD_DOCUMENT_KEY);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // This covers the cached case; on the fetch path, handleDocumentTypesResponse calls it
        // again once the adapter is set.
        applySpinnerSelection();

    }

    private void initTermsText()
    {
        // The clickable span covers only the link text: the prefix is 26 characters and "Terms &
        // Conditions." is 19, so the span runs from 26 to 45.
        SpannableStringBuilder termsBuilder =
                new SpannableStringBuilder("By submitting, I agree to ");
        String termsText = "Terms & Conditions.";
        termsBuilder.append(termsText);
        termsBuilder.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(View v)
                                 {
                                     // Looks for the about entry headed user_agreement, ignoring
                                     // case; the last match wins, and description stays null if
                                     // none is cached.
                                     ArrayList<HealthArticle> healthArticles = AboutDb.getAboutEntries();
                                     String description = null;
                                     if (healthArticles != null && healthArticles.size() > 0) {
                                         for (HealthArticle healthArticle : healthArticles) {
                                             String header = healthArticle.header;
                                             if (header.equalsIgnoreCase("user_agreement")) {
                                                 description = healthArticle.description;
                                             }
                                         }
                                     }
                                     Intent intent = new Intent(activity, ViewHealthTips.class);
                                     intent.putExtra("title", getResources().
                                             getString(R.string.about_usetagreement));
                                     intent.putExtra("pos", "");
                                     intent.putExtra("INTENT_HEADER", "user_agreement");
                                     intent.putExtra("Description", description);
                                     CommonUtils.startIntent(intent, activity);
                                 }
                             },
                termsBuilder.length() - termsText.length(),
                termsBuilder.length(), 0);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link text
        // would not react.
        binding.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.subtitleText.setText(termsBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v)
    {
        // cancelButton carries the submit flow. Checks run in order: required fields, at least one
        // attachment row, a real category, then the agreement box. The first failure shows its
        // message and stops.
        if (v == binding.cancelButton) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("healthapp_" + AppConstants.ADD_DOCUMENT_KEY)
                    .setAction(AppConstants.ADD_DOCUMENT_KEY + "_SUBMIT")
                    .build());
            String result = CommonUtils.validateFilled(requiredFields,
                    binding.thirdEditText, binding.firstEditText);
            String path = filePath;
            // validateFilled signals success with the string "valid"; any other return is shown as
            // the error message.
            if (!result.equalsIgnoreCase("valid")) {
                CommonUtils.showMessageDialog(activity, result, false);
            } else if (binding.tagFlowLayout.getChildCount() == 0) {
                CommonUtils.showMessageDialog(activity,
                        getResources().getString(R.string.msg_document_upload), false);
            } else if (binding.optionSpinner.getSelectedItem() == null
                    || binding.optionSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                // A null item covers a spinner with no adapter, and "Select" is the placeholder
                // that populateCategorySpinner puts at position 0.
                CommonUtils.showMessageDialog(activity,
                        getResources().getString(R.string.msg_document_category), false);
            } else {
                if (binding.agreeCheckBox.isChecked()) {
                    submitDocument();
                } else {
                    CommonUtils.showMessageDialog(activity,
                            getResources().getString(R.string.msg_document_term_condition), false);
                }
            }
        } else if (v == binding.submitButton) {
            // Five rows is the cap, matching the five attachment path fields, so at five rows the
            // tap shows a message instead of asking for permissions.
            if (binding.tagFlowLayout.getChildCount() >= 5) {
                String msg = getResources().getString(R.string.msg_validate_morethanfivepods);
                CommonUtils.showOkDialog(activity, getResources().getString(R.string.msg_validate_morethanfivepods), null );
            } else {
                requestAttachmentPermissions();
            }
        } else if (v == binding.topLayout || v == binding.firstEditText) {
            showDatePicker(binding.firstEditText);
        } else if (v == binding.optionSpinner) {

        }
    }

    /**
     * The fixed indexes 11, 6 and 5 depend on the order of the cached category list after the
     * "Select" entry at 0. Every branch overwrites the isPresetSelection read from the intent.
     */
    private void applySpinnerSelection()
    {
        // A preset category locks the spinner by consuming its touches
        if (presetDocumentType.equalsIgnoreCase(AppConstants.CARD_INTENT_VACCINATION_KEY)) {
            isPresetSelection = true;
            binding.optionSpinner.setSelection(11);
            binding.optionSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
        } else if (presetSource.equalsIgnoreCase(AppConstants.CARD_INTENT_INSURANCE_KEY)) {
            isPresetSelection = true;
            binding.optionSpinner.setSelection(6);
            binding.optionSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
        } else if (presetCategory.equalsIgnoreCase(AppConstants.CARD_INTENT_EXPENSE_KEY)) {
            isPresetSelection = true;
            binding.optionSpinner.setSelection(5);
            binding.optionSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
        } else {
            isPresetSelection = false;
            binding.optionSpinner.setSelection(0);
            binding.optionSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning false lets the spinner handle touches normally, undoing a lock set
                    // by an earlier call.
                    return false;
                }
            });
        }
    }

    private void loadDocumentTypes()
    {
        try {
            WebCaller call = new WebCaller(activity, true, true);
            HealthApi.fetchTemplate(call, new ResponseCallback() {

                @Override
                public void onSuccess(String result)
                {
                    // A reply that arrives after the screen began finishing is dropped, so no
                    // dialog or view update touches a closing activity.
                    if (activity.isFinishing() == true) {
                        return;
                    }
                    DebugLog.log("WebCalls", result);
                    handleDocumentTypesResponse(result);
                }

                @Override
                public void onError(String errorMsg)
                {
                    DebugLog.log("WebCalls", errorMsg);
                    CommonUtils.showMessageDialog(activity, errorMsg, false);
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the request is only printed, and the spinner stays
            // unfilled.
            e.printStackTrace();
        }
    }

    private void handleDocumentTypesResponse(String result)
    {
        // A "Fail" status returns without touching the cache or the spinner.
        String status = CommonUtils.getJsonValue("Status",result);
        if(status.equalsIgnoreCase("Fail")) {
            return;
        }
        try {
            ArrayList<HospitalService> models = CommonUtils.parseJson(new ApiResponse(), result).hospitalServices;
            // The cache is replaced only when the reply holds categories; an empty list keeps the
            // old rows, and the spinner is rebuilt from the cache either way.
            if (models != null && models.size() > 0) {
                DocumentCategoryDao.deleteAllDocumentCategories();
                DocumentCategoryDao.saveDocumentCategories(models);
            }
            populateCategorySpinner();
            applySpinnerSelection();
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    private void populateCategorySpinner()
    {
        ArrayList<String> categoryNames = (ArrayList) DocumentCategoryDao.getDocumentCategoryNames();
        // The placeholder at index 0 shifts every category by one; onClick rejects it and
        // applySpinnerSelection's indexes count it.
        categoryNames.add(0, "Select");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, categoryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.optionSpinner.setAdapter(adapter);
        binding.optionSpinner.setSelection(0);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data)
    {
        super.onActivityReenter(resultCode, data);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled chooser, are ignored. Camera picks (copyToLocal and
        // isMediaSource true) only compress the file already named. Gallery picks (copyToLocal
        // false) copy and compress the image. Document picks (isMediaSource false) resolve the URI
        // and check the extension. Each surviving path then becomes a row.
        if (resultCode == Activity.RESULT_OK) {
            if (!copyToLocal) {
                // Gallery branch: the picked image is copied and the copy compressed; a null
                // result ends with the not-found dialog.
                filePath = CommonUtils.copyIntentImage(data, activity);
                BitmapSampler bitmapsampler = new BitmapSampler(this);
                filePath = CommonUtils.compressImage(this, filePath, bitmapsampler);
                if (filePath == null) {
                    CommonUtils.showOkDialog(this, getResources().getString(R.string.fileNotFound), null);
                    return;
                }
            }
            if (!isMediaSource) {
                Uri uri1 = data.getData();
                try {

                    // Document branch: the content URI is resolved to a file path before the
                    // extension check.
                    filePath = CommonUtils.getPathFromUri(uri1, activity, data);
                    if (filePath == null) {
                        CommonUtils.showOkDialog(this, getResources().getString(R.string.fileNotFound), null);
                        return;
                    }
                    // The extension starts at the last dot: "/x/Report.PDF" gives ".PDF", which
                    // becomes ".pdf" for the lookup. A name without a dot gives "", which is
                    // refused unless the list holds an empty entry.
                    int i = filePath.lastIndexOf(".");
                    String extension = i >= 0 ? filePath.substring(i) : "";
                    if (!allowedExtensions.contains(extension.toLowerCase())) {
                        CommonUtils.showOkDialog(this, getResources().getString(R.string.filNotSupported), null);
                        return;
                    }
                } catch (URISyntaxException e) {
                    Toast.makeText(this,
                            "Unable to get the file from the given URI.  See error log for details",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Camera branch: the photo was written to the filePath chosen before launch, so only
            // compression remains.
            if (copyToLocal && isMediaSource) {

                BitmapSampler bitmapsampler = new BitmapSampler(this);
                filePath = CommonUtils.compressImage(this, filePath, bitmapsampler);
            }

            DebugLog.log("CompressedPath", "CompressedPath: " + filePath);
            // Three separators follow "file:" to form the URI string handed to the image loader.
            String extn = File.separator + File.separator + File.separator;
            String imagePath = filePath;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);

            KcsLinearLayout baseContentsLayout = (KcsLinearLayout) inflater.inflate(R.layout.row_document_image, null);
            KcsImageView removeImage = (KcsImageView) baseContentsLayout.findViewById(R.id.row_document_img_attach);
            // label holds the full path and hint the name the file is stored under: the file name
            // after the time it was attached, so files of the same name keep apart.
            // collectAttachmentNames reads both.
            removeImage.label = filePath;
            removeImage.hint = System.currentTimeMillis() + "_" + URLUtil.guessFileName(imagePath, null, null);


            // The size check reads the file at the stored path; File.length returns 0 for a
            // missing file, so a missing file passes this check.
            Uri finalUriPath = Uri.parse(removeImage.label);
            File f = new File(finalUriPath.getPath());
            long lengthImage = f.length();
            // Dividing bytes by 1048576 gives mebibytes, so files under 30 of them are accepted: a
            // 31,457,280-byte file gives exactly 30.0 and is refused.
            double fileSizeInKB = lengthImage / 1048576.0;
            if (fileSizeInKB < 30.0) {
                // Row ids count from 1 by position at the time the row is added.
                baseContentsLayout.setId(binding.tagFlowLayout.getChildCount() + 1);
                baseContentsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View removeView)
                    {
                        String dialogMsg = getResources().getString(R.string.msg_confirm_remove_img);
                        // Removal asks for confirmation first; only begin() acts, and it removes
                        // the tapped row itself.
                        CommonUtils.showYesNoDialog(activity, dialogMsg, new StepListener() {
                            @Override
                            public void begin()
                            {
                                // filePath is cleared along with the removed row.
                                filePath = "";
                                binding.tagFlowLayout.
                                        removeView(removeView);
                            }

                            @Override
                            public void finish()
                            {

                            }
                        });
                    }
                });
                // Substring checks on the whole path choose the preview: jpg, jpeg and png files
                // are shown through the image loader, and anything else gets a file-type icon from
                // CommonUtils.loadFileIcon.
                if (removeImage.label.contains(AppConstants.JPG_EXTENSION) || removeImage.label.contains(AppConstants.JPEG_EXTENSION) || removeImage.label.contains(".png")) {
                    NativeApp.imageLoader.displayImage("file:" + (extn) + (removeImage.label), removeImage);
                } else {
                    CommonUtils.loadFileIcon(activity, removeImage.label, removeImage);
                }
                int dimenInPx = (int) getResources().getDimension(R.dimen.margin_10dp);
                KcsFlowLayout.FlowLayoutParams flp = new KcsFlowLayout.FlowLayoutParams(KcsFlowLayout.FlowLayoutParams.WRAP_CONTENT, KcsFlowLayout.FlowLayoutParams.WRAP_CONTENT);
                // The left margin separates rows within the flow layout.
                flp.setMargins(dimenInPx, 0, 0, 0);
                binding.tagFlowLayout.addView(baseContentsLayout, flp);
            } else
                CommonUtils.showOkDialog(activity, getResources().getString(R.string.maxFileSizeDocument), null);

        }
    }

    /**
     * Starts an asynchronous transfer of the file to the document bucket under the given key with
     * a private ACL, and the shared transferListener reports on it. It returns at once, so the
     * save request goes out without waiting for uploads.
     */
    private void uploadAttachment(String path, String key)
    {

        // A null path gets a toast and no transfer; the remaining rows are still uploaded by the
        // caller's loop.
        if(path==null){
            Toast.makeText(this, "Could not find the filepath of the selected file",
                    Toast.LENGTH_LONG).show();
            return;
        }
        File file =new File(path);
        TransferObserver observer = transferUtility.upload(
                "examplebucket/Document",     /* The bucket to upload to */
                key,    /* The key for the uploaded object */
                file,        /* The file where the data to upload exists */
                CannedAccessControlList.Private
        );
        observer.setTransferListener(transferListener);
        observer.getBytesTotal();
        observer.getBytesTransferred();
    }

    /**
     * One instance serves every transfer, so callbacks can tell transfers apart only by id; state
     * changes are ignored.
     */
    private class TransferProgressListener implements TransferListener {
        @Override
        public void onError(int id, Exception e) {
            // Any failed transfer shows a toast; the save request already sent is not affected.
            Toast.makeText(activity,"Download error",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
        {
            // Progress is only logged, with no progress shown on screen.
            android.util.Log.d("AWS", "onProgressChanged: id " + id);
            android.util.Log.d("AWS", "onProgressChanged: bytesTotal " + bytesTotal);
            android.util.Log.d("AWS", "onProgressChanged: bytesCurrent " + bytesCurrent);

        }

        @Override
        public void onStateChanged(int id, TransferState state) {
        }
    }

    /**
     * Walks the rows in display order, stores each path in its position field, starts its upload
     * under its hint, and joins the hints with commas. Hints A and B give "A,B," before the
     * trailing comma is stripped, so the result is "A,B"; with no rows it is "". Calling it twice
     * starts every upload twice.
     */
    private String collectAttachmentNames()
    {
        int count = binding.tagFlowLayout.getChildCount();
        String res = "";
        // The count is stored before the loop, so submitDocument sends the same number of
        // attachments as names.
        attachmentCount = count;
        for (int i = 0; i < count; i++) {
            KcsLinearLayout baseContentsLayout = (KcsLinearLayout) binding.tagFlowLayout.getChildAt(i);
            KcsImageView imgView = (KcsImageView) baseContentsLayout.findViewById(R.id.row_document_img_attach);
            res += imgView.hint + ",";
            if (i == 0) {
                firstAttachmentPath = imgView.label;
            }
            if (i == 1) {
                secondAttachmentPath = imgView.label;
            }
            if (i == 2) {
                thirdAttachmentPath = imgView.label;
            }
            if (i == 3) {
                fourthAttachmentPath = imgView.label;
            }
            if (i == 4) {
                fifthAttachmentPath = imgView.label;
            }
            uploadAttachment(imgView.label, imgView.hint);
        }
        res = res.replaceAll(",$", "");
        return res;
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The start and stop reports are paired so Google Analytics can measure time on this
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
        {
            if (isPickingDate) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                // Only the text field is rewritten; calendar keeps the picked date, so the next
                // picker opens on it.
                updateDateField();
            }

            isPickingDate = false;
        }
    };

    private void updateDateField()
    {
        // dd/MM/yyyy is the format that showDatePicker splits and submitDocument reformats, so all
        // three must agree.
        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps the digits in the same form whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        binding.firstEditText.setText(sdf.format(calendar.getTime()));
    }

    private void showDatePicker(final AppCompatEditText v)
    {
        // The dialog opens on calendar's date unless the field already holds one.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        final DatePicker picker = datePickerDialog.getDatePicker();
        // Cancel and OK replace the dialog's default buttons; OK calls the listener itself after
        // raising isPickingDate.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.cancel();
                    isPickingDate = false;
                }
            }
        });
        datePickerDialog.setButton(
                DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        isPickingDate = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatePicker picker = datePickerDialog.getDatePicker();
                            onDateSetListener.onDateSet(
                                    picker,
                                    picker.getYear(),
                                    picker.getMonth(),
                                    picker.getDayOfMonth());
                        }
                    }
                });

        // The default upper limit is the current time, so future dates cannot be picked.
        picker.setMaxDate(System.currentTimeMillis());
        // With restrictFutureDates the limit becomes the date already in firstEditText; an
        // unparsable value is caught and leaves the limit at now.
        if (restrictFutureDates) {
            try {
                String dateorpin = binding.firstEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(dateorpin)) {
                    long dateorpinInMills = CommonUtils.parseDateMillis(dateorpin);
                    picker.setMaxDate(dateorpinInMills);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The field text is read as dd/MM/yyyy: split gives day, month, year, and the month is
        // lowered by one because DatePicker months start at 0, so a month part of 03 becomes 2.
        // Text in another shape throws from parseInt or the array index.
        if (!v.getText().toString().equals("")) {
            String date = v.getText().toString();
            String[] split = date.split("/");

            picker.init(Integer.parseInt(split[2]),
                    Integer.parseInt(split[1]) - 1,
                    Integer.parseInt(split[0]),
                    datePickerDialog);
        }

        // The dialog is not cancelable, so back presses do not close it; only its buttons do.
        datePickerDialog.setCancelable(false);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        datePickerDialog.show();
    }

    public void showAttachmentChooser()
    {
        // Each option sets copyToLocal and isMediaSource before launching, because
        // onActivityResult picks its branch only from those flags.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_documentattachment);
        dialog.setCanceledOnTouchOutside(false);
        KcsTextView camera = (KcsTextView) dialog.findViewById(R.id.dialog_selectattachment_txtcamera);

        ImageView close = (ImageView) dialog.findViewById(R.id.dialog_header_imgclose);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                copyToLocal = true;
                isMediaSource = true;
                dialog.dismiss();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes into the path chosen here, and onActivityResult then
                // compresses that same file. FileProvider.getUriForFile needs a provider whose
                // authority is the package name plus ".provider", and throws otherwise.
                filePath = CommonUtils.getCustomerPhotoPath(activity);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ViewDocumentAddBase.this,
                        ViewDocumentAddBase.this.getPackageName() + ".provider", new File(filePath)));
                intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivityForResult(intent, cameraRequestCode);
            }
        });
        KcsTextView image = (KcsTextView) dialog.findViewById(R.id.dialog_selectattachment_txtImage);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                copyToLocal = false;
                isMediaSource = true;
                dialog.dismiss();

                PackageManager manager = activity.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider
                        .MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        .setType("image/*");
                // An empty match list means no installed app can handle the pick, so a message is
                // shown instead of launching.
                List<ResolveInfo> info = manager.queryIntentActivities(intent, 1);
                if (info.size() > 0) {
                    activity.startActivityForResult(intent, imageRequestCode);
                } else {
                    CommonUtils.showMessageDialog(activity,
                            activity.getResources().getString(R.string.msg_noappinstalltoselectattachment), false);
                }
            }
        });

        KcsTextView document = (KcsTextView) dialog.findViewById(R.id.dialog_document_textview);
        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                copyToLocal = true;
                isMediaSource = false;
                dialog.dismiss();

                PackageManager manager1 = activity.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        .setType("application/*");
                // EXTRA_LOCAL_ONLY asks the picker for content already on the device.
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                List<ResolveInfo> info = manager1.queryIntentActivities(intent, 1);
                if (info.size() > 0) {
                    activity.startActivityForResult(intent, documentRequestCode);
                } else {
                    CommonUtils.showMessageDialog(activity,
                            activity.getResources().getString(R.string.msg_noappinstalltoselectattachment), false);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the form values, starts the uploads through collectAttachmentNames, and posts the save
     * request. The reply reaches handleSubmitResponse only while the activity is not finishing.
     */
    private void submitDocument()
    {
        try {
            WebCaller call = new WebCaller(activity, true, true);
            String customerCode = (String) CommonUtils.getPackagePreference(activity, "CustomerCode", "");
            String orgId = (String) CommonUtils.getPackagePreference(activity, "OrgId", "");
            // This must run before the request is built, because it also sets attachmentCount,
            // which is sent below.
            String attachmentNames = collectAttachmentNames();
            String documentName = binding.thirdEditText.getText().toString().trim();
            String documentDescription = binding.secondEditText.getText().toString().trim();
            // The displayed dd/MM/yyyy date is reformatted to yyyy-MMM-dd for the server.
            String documentDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd",
                    (binding.firstEditText.getText().toString().trim()));
            String category = binding.optionSpinner.getSelectedItem().toString();
            // The default of 1 is used only when the category text is empty; onClick has already
            // refused the "Select" placeholder.
            int categoryId = 1;
            if (!TextUtils.isEmpty(category) && category != null) {
                categoryId = DocumentCategoryDao.getDocumentCategoryId(category);
            }
            // The sync date is the current time formatted in the same pattern as the document
            // date.
            String syncDate = CommonUtils.formatCurrentTime("yyyy-MMM-dd");
            HealthApi.saveDocument(call, customerCode, Integer.toString(categoryId), documentName,
                    documentDate, documentName + ".png", syncDate,
                    Integer.toString(attachmentCount), documentDescription, attachmentNames,
                    isPresetSelection, documentTypeId, new ResponseCallback() {

                        @Override
                        public void onSuccess(String result)
                        {
                            if (activity.isFinishing() == true) {
                                return;
                            }
                            DebugLog.log("DocumentWebCalls", result);
                            handleSubmitResponse(result);
                        }

                        @Override
                        public void onError(String errorMsg)
                        {
                            DebugLog.log("DocumentWebCalls", errorMsg);
                            CommonUtils.showMessageDialog(activity, errorMsg, false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleSubmitResponse(String result)
    {
        // On a "Fail" status the server's ErrorText is shown and the screen stays open for another
        // try.
        String status = CommonUtils.getJsonValue("Status",result);
        if(status.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity,
                    CommonUtils.getJsonValue("ErrorText",result), false);
            return;
        }
        try {
            // Returned documents are cached before the flag is set and the screen closes; a parse
            // failure shows its message and keeps the screen open.
            ArrayList<DocumentRecord> models = CommonUtils.parseJson(new ApiResponse(), result).displayDocumentList;
            if (models != null && models.size() > 0) {
                DocumentDao.saveDocuments(models);
            }
            submitResult = "yes";
            finish();
        } catch (IOException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        } catch (XmlPullParserException e) {
            CommonUtils.showMessageDialog(activity, e.getMessage(), false);
        }
    }

    private void requestAttachmentPermissions()
    {
        // Camera and storage access are both required before the chooser opens; permissionNames
        // holds the readable labels for the explanation dialog, in the same order.
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        String[] permissionNames = {
                "Access Camera",
                "Write Storage"
        };
        requestPermissionsIfNeeded(permissions, permissionNames, permissionRequestCode,
                new Refreshable() {
                    @Override
                    public void refresh()
                    {
                        showAttachmentChooser();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Only results of this screen's own request are handled here; others go to the superclass.
        if (requestCode != permissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Both permissions start at 0, which is PackageManager.PERMISSION_GRANTED, so one missing
        // from the results counts as granted; each reported result then overwrites its entry.
        Map<String, Integer> permResults = new HashMap<>();
        permResults.put(Manifest.permission.CAMERA, 0);
        permResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

        for (int i = 0; i < permissions.length; i++) {
            permResults.put(permissions[i], grantResults[i]);
        }

        if (permResults.get(Manifest.permission.CAMERA) == 0 &&
                permResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            // When both are granted the check runs again, and it opens the chooser once no
            // permission is still outstanding.
            requestAttachmentPermissions();
        } else {
            String[] deniedPermissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // Both permissions are passed on, whichever of them was denied.
            handleDeniedPermissions(deniedPermissions);
        }
    }

    private void handleDeniedPermissions(String[] deniedPermissions)
    {
        // A positive count from countRationaleNeeded gets only a short toast; otherwise the user
        // is offered the app settings screen.
        if (CommonUtils.countRationaleNeeded(this, deniedPermissions) > 0) {
            Toast.makeText(this, getResources().getString(R.string.marshmellow_permission_denied_text),
                    Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showOkCancelDialog(activity,
                    getResources().getString(R.string.marshmellow_setting_permission_text),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    CommonUtils.openAppSettings(activity);
                }
            });
        }
    }

    /**
     * Only CommonUtils.addPermissionIfNeeded fills permissionsNeeded. A false return from it adds
     * the matching readable name, so permissionNames must line up with permissions index by index.
     * With nothing needed the callback runs at once, and a null callback is skipped.
     */
    public void requestPermissionsIfNeeded(String[] permissions, String[] permissionNames,
                                           final int requestCode, final Refreshable onPermissionsGranted)
    {
        final List<String> permissionsNeeded = new ArrayList<>();
        List<String> dialogMessages = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (!CommonUtils.addPermissionIfNeeded(activity, permissionsNeeded, permissions[i])) {
                dialogMessages.add(permissionNames[i]);
            }
        }

        if (permissionsNeeded.size() > 0) {
            if (dialogMessages.size() > 0) {
                // For example, names "Access Camera" and "Write Storage" give "You need to grant
                // access to Access Camera, Write Storage".
                String message = "You need to grant access to " + dialogMessages.get(0);
                for (int i = 1; i < dialogMessages.size(); i++)
                    message = message + ", " + dialogMessages.get(i);

                // The system request is made only after the user confirms; its result comes back
                // to onRequestPermissionsResult under requestCode.
                CommonUtils.showOkCancelDialog(activity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(
                                new String[permissionsNeeded.size()]), requestCode);
                    }
                });
                return;
            }

            // When permissions are needed but no names were collected, they are requested straight
            // away without the explanation dialog.
            ActivityCompat.requestPermissions(activity,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestCode);
        } else if (onPermissionsGranted != null) {
            onPermissionsGranted.refresh();
        }
    }
}
