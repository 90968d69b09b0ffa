/*
 * Shows a health tips screen: one featured tip (title, HTML description and image) above a list of
 * tip articles. When the activity is created it first shows what the local DAOs hold, then asks
 * the web API for fresh data, forcing the call only when no cached list exists. A successful
 * response replaces the stored featured tip and rebuilds the list adapter. The share button checks
 * write-storage permission, renders the tip area to a PNG in the app directory and offers it
 * through a share chooser, while analytics events follow the lifecycle.
 */
package com.health.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.HealthTipsListAdapter;
import com.health.database.HealthNewTipDao;
import com.health.database.HealthTipsDao;
import com.health.model.HealthTip;
import com.health.model.HealthArticle;
import com.health.model.ApiResponse;
import com.health.network.ResponseCallback;
import com.health.network.HealthApi;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalrinor.KcsTextView;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * View fields are bound in onCreateView, and the later lifecycle, network and permission callbacks
 * rely on them already being set.
 */
public class FragTips extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new instance on each setTips call, so the list always shows the most
     * recently passed data.
     */
    HealthTipsListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView tipsRecycler;
    private KcsTextView headerText, tipTitle;
    /**
     * Captured in initViews and used later by analytics, network callbacks and dialogs, after
     * getActivity() may already have been called many times.
     */
    Activity activity;
    private ImageView tipImage;
    ImageLoader imageLoader;
    private LinearLayout mainLayout;
    private KcsTextView tipText;
    private LinearLayout tipLayout;
    private KcsTextView shareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_tips, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        activity = getActivity();
        initializeVariables(view);
        // The header belongs to the hosting activity's layout, not this fragment's view, so it is
        // looked up through the activity.
        headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        headerText.setText(getResources().getString(R.string.screenname_healthybits));
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_tips_main);
        tipLayout = (LinearLayout) view.findViewById(R.id.ll_tips);
        shareButton = (KcsTextView) view.findViewById(R.id.tv_share_tips);

        layoutManager = new LinearLayoutManager(getActivity());
        tipsRecycler = (RecyclerView) view.findViewById(R.id.healthtips_recyclerhealthtips);
        tipsRecycler.setLayoutManager(layoutManager);

        // Assumes the application object is a NativeApp, since the tracker comes from it.
        NativeApp application = (NativeApp) activity.getApplication();
        Tracker t = application.getTracker(NativeApp.TrackerName.APP_TRACKER);
        t.setScreenName("sampleapp_HEALTH_TIPS");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // LIFO ordering loads the most recently requested image first, and disk cache files are
        // named by MD5 hash.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader = ImageLoader.getInstance();
        ImageLoader.getInstance().init(config);

        shareButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity field is already set here because onCreateView runs before onStart.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached data is shown immediately, so the screen is filled before any network reply
        // arrives.
        ArrayList<HealthArticle> healthTipsList = HealthTipsDao.getAll();
        HealthTip healthTip = HealthNewTipDao.getTip();
        if (healthTip != null) {
            showTip(healthTip);
        }
        // With a cached, non-empty list the refresh is not forced; with a null or empty list
        // fetchTips(true) is used instead.
        if (healthTipsList != null && healthTipsList.size() > 0) {
            setTips(healthTipsList);
            fetchTips(false);
        } else {
            fetchTips(true);
        }
    }


    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            if (CommonUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                prepareShare();
            else
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
    }

    private void initializeVariables(View view) {
        tipImage = (ImageView) view.findViewById(R.id.healthTipsImageview);
        tipText = (KcsTextView) view.findViewById(R.id.healthTipsTextview);
        tipTitle = (KcsTextView) view.findViewById(R.id.healthTipsTitle);
        // Lets a long description scroll inside its text view.
        tipText.setMovementMethod(new ScrollingMovementMethod());
    }

    private void showTip(HealthTip healthTip) {
        // A null title or description leaves the previous text in place, but the image URL is
        // passed on even when null.
        String title = healthTip.title, description = healthTip.description, imageUrl = healthTip.imageUrl;
        if (title != null) {
            tipTitle.setText(title);
        }
        if (description != null) {
            tipText.setText(Html.fromHtml(description));
        }
        DisplayImageOptions displayOptions = CommonUtils.buildImageOptions(activity, false, true);
        imageLoader.displayImage(imageUrl, tipImage, displayOptions);
    }

    private void fetchTips(boolean forceful) {
        String healthTipsType;
        try {
            healthTipsType = getResources().getString(R.string.screenname_healthtips);
            // The title goes into a URL, so spaces are encoded, e.g. "Health Tips" becomes
            // "Health%20Tips".
            healthTipsType = healthTipsType.replace(" ", "%20");
            // The same forceful flag fills both boolean arguments of WebCaller.
            HealthApi.fetchHealthTipsByTitle(new WebCaller(activity, forceful, forceful), healthTipsType, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Skips all UI updates when the host activity is already closing; the error
                    // path has no such check.
                    if (activity.isFinishing())
                        return;
                    DebugLog.log("WebCalls", response);
                    handleResponse(response);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(String response) {
        // Only a "Fail" status (any letter case) counts as an error, and the ErrorText field is
        // shown; any other status is parsed as data.
        if (CommonUtils.getJsonValue("Status", response).equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(activity, CommonUtils.getJsonValue("ErrorText", response), false);
        } else {
            try {
                ApiResponse parsedResponse = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<HealthArticle> healthTipsList = parsedResponse.healthTipsByTitleResult;
                HealthTip healthTip = parsedResponse.newTip;
                // Deleting before saving keeps a single stored featured tip; this runs only after
                // parsing succeeded, so a parse failure leaves the stored tip unchanged.
                HealthNewTipDao.deleteAll();
                HealthNewTipDao.save(healthTip);
                showTip(healthTip);
                setTips(healthTipsList);
            } catch (IOException e) {
                // Parse errors are shown to the user, and the list keeps its current adapter.
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * Modifies the passed list in place before handing it to the adapter.
     */
    private void setTips(ArrayList<HealthArticle> healthTipsList) {
        // the user agreement entry is not shown among the tips
        Iterator<HealthArticle> iterator = healthTipsList.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException while looping; a
        // title such as "User_Agreement" also matches because the comparison ignores case.
        while (iterator.hasNext()) {
            HealthArticle article = iterator.next();
            String title = article.title;
            if (title.equalsIgnoreCase("user_agreement")) {
                iterator.remove();
            }
        }
        adapter = new HealthTipsListAdapter(getActivity(), healthTipsList);
        tipsRecycler.setAdapter(adapter);
    }

    private void createShareDir() {
        // mkdirs creates any missing parent folders and does nothing when the directory is already
        // there.
        File file = new File(AppConstants.APP_DIR);
        if (!file.exists())
            file.mkdirs();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 112) {
            // Only one permission was requested, so its result is at index 0; an empty array means
            // the request was cancelled and counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                prepareShare();
            else
                Toast.makeText(activity, "The app was not allowed to write to your storage.", Toast.LENGTH_LONG).show();
        }
    }

    private void prepareShare() {
        // The directory must exist before saveAndShare opens a FileOutputStream in it.
        createShareDir();
        saveAndShare();
    }

    private void saveAndShare() {
        FileOutputStream fos;
        File file;
        String mPath;
        tipLayout.setDrawingCacheEnabled(true);
        // The bitmap is sized from the second child of the main layout, which is the view that
        // gets drawn below.
        int width = mainLayout.getChildAt(1).getWidth();
        int height = mainLayout.getChildAt(1).getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // render the tip view onto a white background
        Canvas c = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts out transparent, so filling it white first keeps
        // transparent parts of the view white in the PNG.
        c.drawARGB(255, 255, 255, 255);
        mainLayout.getChildAt(1).draw(c);

        try {
            // The file name is "emc_" plus the current milliseconds, so each share writes a new
            // file instead of overwriting the last one.
            mPath = AppConstants.APP_DIR + File.separator + "emc" + "_" + System.currentTimeMillis() + ".png";
            file = new File(mPath);
            fos = new FileOutputStream(mPath);

            // PNG is lossless, so Android ignores the quality value of 95 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 95, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so gallery apps can see it.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            File ff = new File(mPath);
            if (!ff.exists()) {
            }
            // The bitmap is no longer needed once it has been written, so its pixel memory is
            // freed before the chooser opens.
            bitmap.recycle();
            tipLayout.setDrawingCacheEnabled(false);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The URI authority is the package name plus ".provider"; FileProvider only accepts it
            // when a provider with that authority covers the file's directory.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            startActivity(Intent.createChooser(sendIntent, "Share Tips!"));
        } catch (IOException e) {
            e.printStackTrace();
            bitmap.recycle();
            tipLayout.setDrawingCacheEnabled(false);
            Toast.makeText(activity, "The tip could not be shared.", Toast.LENGTH_LONG).show();
        }
    }

}
