/*
 * Shows one featured health tip (title, HTML body, image) above a list of health articles, and
 * lets the user share the tip card as an image. onActivityCreated first renders whatever the local
 * stores hold, then asks the server for fresh data. A successful response overwrites the stored
 * featured tip and redraws both the tip and the list. The share button checks storage permission,
 * then draws the card view into a PNG under the app directory, announces the file to the media
 * scanner and opens a share chooser. Views, the analytics screen hit and the global image loader
 * configuration are all set up in bindViews.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.HealthTipsListAdapter;
import com.health.database.HealthNewTipDao;
import com.health.database.HealthTipsDao;
import com.health.model.ApiResponse;
import com.health.model.HealthArticle;
import com.health.model.HealthTip;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.AppConstants;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsTextView;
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
 * Acts as its own click listener so the share button routes to onClick. The fields below are
 * filled in bindViews during onCreateView and must be bound before onActivityCreated renders into
 * them.
 */
public abstract class FragHealthTipsBase extends Fragment implements View.OnClickListener {
    private RecyclerView tipsRecycler;
    /**
     * Replaced by a fresh adapter every time showTips runs.
     */
    HealthTipsListAdapter tipsAdapter;
    Activity activity;
    /**
     * Holds the process-wide ImageLoader singleton, which bindViews configures before any image is
     * displayed.
     */
    ImageLoader imageLoader;
    /**
     * Only used to switch the drawing cache on and off around a capture.
     */
    private LinearLayout tipsContainer;
    private KcsTextView headerText;
    private ImageView addIcon;
    private ImageView tipsImage;
    private KcsTextView tipsBody;
    private KcsTextView tipsTitle;
    private android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
    /**
     * Its child at index 1 is the view that captureAndShare draws into the shared image.
     */
    private LinearLayout tipsLayout;
    private KcsTextView shareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_healthtips, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Cached so that later network callbacks, dialogs and analytics calls all use the same
        // host Activity.
        activity = getActivity();


        tipsImage = view.findViewById(R.id.healthTipsImageview);
        tipsBody = view.findViewById(R.id.healthTipsTextview);
        tipsTitle=view.findViewById(R.id.healthTipsTitle);

        tipsBody.setMovementMethod(new ScrollingMovementMethod());

        // The header title and add icon are looked up in the host activity's layout, not the
        // fragment's, so that layout must contain both ids or these lookups return null.
        headerText = (KcsTextView) getActivity().findViewById(R.id.common_header_txtheader);
        headerText.setText(getResources().
                getString(R.string.screenname_healthtips));

        addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);

        addIcon.setVisibility(View.GONE);
        tipsLayout = view.findViewById(R.id.ll_tips_main);
        tipsContainer = (LinearLayout) view.findViewById(R.id.ll_tips);
        shareButton = (KcsTextView) view.findViewById(R.id.tv_share_tips);
        tipsRecycler = (RecyclerView) view.findViewById(R.id.healthtips_recyclerhealthtips);

        tipsRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        tipsRecycler.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not pass its scroll distances to a
        // nested-scrolling parent.
        tipsRecycler.setNestedScrollingEnabled(false);

        Tracker mTracker = ((NativeApp) activity.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName("healthapp_HEALTH_TIPS");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // On every move event the list is nudged by one pixel. Returning false leaves the normal
        // RecyclerView touch handling in place.
        tipsRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    tipsRecycler.scrollBy(0, 1);
                }
                return false;
            }
        });

        // Loader threads run at priority 3, the memory cache keeps only one size per image, disk
        // cache files are named by MD5 hash, and the most recently queued task runs first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        imageLoader = ImageLoader.getInstance();
        ImageLoader.getInstance().init(config);

        shareButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Activity start and stop are reported to analytics against the host activity, following
        // this fragment's own start and stop.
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
        // Cached data is shown before any network call, so the screen is filled even when offline.
        ArrayList<HealthArticle> tips = HealthTipsDao.getAll();
        HealthTip healthTip=HealthNewTipDao.getTip();
        if (healthTip!=null){
            showTip(healthTip);
        }
        // When cached articles exist they are shown at once and the refresh runs without a
        // blocking dialog. With an empty or missing cache, the fetch shows its dialog, because
        // there is nothing else to look at.
        if (tips != null && tips.size() > 0) {
            showTips(tips);
            loadTips(false);
        } else {
            loadTips(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view==shareButton){
            if (CommonUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                exportCard();
            } else {
                // Request code 112 is the value onRequestPermissionsResult checks before retrying
                // the export.
                CommonUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 112);
            }
        }
    }

    /**
     * A null title or body leaves the previous text in place. The image URL is passed on as is,
     * and the tip itself must be non-null. The body is parsed as HTML, so tags such as bold or
     * line breaks render as styling.
     */
    private void showTip(HealthTip healthTip) {
        String title=healthTip.title;
        String body = healthTip.description;
        String imageUrl = healthTip.imageUrl;

        if (title!=null){
            tipsTitle.setText(title);
        }
        if (body!=null){
            tipsBody.setText(Html.fromHtml(body));
        }

        DisplayImageOptions options = CommonUtils.buildImageOptions(activity, false, true);
        imageLoader.displayImage(imageUrl, tipsImage, options);
    }

    private void loadTips(boolean showDialog) {
        try {
            // The single showDialog flag is passed for both WebCaller dialog options.
            WebCaller caller = new WebCaller(activity, showDialog, showDialog);
            String title = getResources().getString(R.string.screenname_healthtips);
            // Only spaces are escaped before the title goes into the request. For example, a title
            // "A B" is sent as "A%20B".
            HealthApi.fetchHealthTipsByTitle(caller, title.replace(" ", "%20"), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The result is dropped when the host activity is finishing, so nothing is
                    // drawn into a closing screen.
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
        String status = CommonUtils.getJsonValue("Status", response);
        // Only a "Fail" status, in any letter case, counts as an error. Any other value is parsed
        // as a successful payload.
        if (status.equalsIgnoreCase("Fail")) {
            String msg = CommonUtils.getJsonValue("ErrorText", response);
            CommonUtils.showMessageDialog(activity, msg, false);
        } else {
            try {
                ApiResponse responseObject = CommonUtils.parseJson(new ApiResponse(), response);
                ArrayList<HealthArticle> healthTips = responseObject.healthTipsByTitleResult;
                HealthTip healthTip=responseObject.newTip;

                // Clearing first keeps at most the latest tip in storage, and that is what
                // onActivityCreated reads on the next visit.
                HealthNewTipDao.deleteAll();
                HealthNewTipDao.save(healthTip);

                showTip(healthTip);
                showTips(healthTips);

            } catch (IOException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * Removes every entry whose header equals "user_agreement", ignoring case, from the caller's
     * list in place. Iterator.remove avoids a ConcurrentModificationException during the loop. A
     * new adapter is then attached with the filtered list.
     */
    private void showTips(ArrayList<HealthArticle> array) {
        Iterator<HealthArticle> iterator = array.iterator();
        while (iterator.hasNext()) {
            HealthArticle healthTip = iterator.next();
            if (healthTip.header.equalsIgnoreCase("user_agreement")){
                iterator.remove();
            }
        }
        tipsAdapter = new HealthTipsListAdapter(getActivity(), array);
        tipsRecycler.setAdapter(tipsAdapter);

    }

    private void ensureStorageDir() {
        File file = new File(AppConstants.APP_DIR);
        // Creates the directory and any missing parents. The result of mkdirs is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes fall through untouched. Only the first grant result is checked,
        // since a single permission is requested.
        if (requestCode == 112) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportCard();
            } else {
                Toast.makeText(activity,
                        "The app was not allowed to write to your storage.",
                        Toast.LENGTH_LONG).show();
            }
            return;
        }
    }

    private void exportCard() {
        // The directory must exist before captureAndShare opens a file inside it.
        ensureStorageDir();
        captureAndShare();
    }

    private void captureAndShare() {
        tipsContainer.setDrawingCacheEnabled(true);

        // The bitmap takes child 1's current laid-out size. A zero width or height, as before
        // layout, makes createBitmap throw an IllegalArgumentException.
        Bitmap bm = Bitmap.createBitmap(tipsLayout.getChildAt(1).getWidth(), tipsLayout.getChildAt(1).getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bm);

        // The canvas is filled opaque white first, so transparent parts of the view come out white
        // in the PNG.
        bigCanvas.drawARGB(255, 255, 255, 255);
        tipsLayout.getChildAt(1).draw(bigCanvas);

        FileOutputStream fos = null;
        File file = null;
        try {
            // The millisecond timestamp gives each capture its own file name instead of
            // overwriting the last one.
            String path = AppConstants.APP_DIR + File.separator + "emc_" + System.currentTimeMillis()
                    + ".png";
            file = new File(path);
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 95 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 95, fos);
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            getActivity().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            File ff = new File(path);
            boolean isthere = ff.exists();

            CommonUtils.showMessageDialog(activity, getString(R.string.emccard_card_capture_success), false);

            // The bitmap is already written to disk, so its pixel memory is freed here. It must
            // not be drawn or compressed after this point.
            bm.recycle();
            tipsContainer.setDrawingCacheEnabled(false);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The stream URI comes from FileProvider under the authority "<package
            // name>.provider", so a provider must be registered with that authority and cover
            // APP_DIR.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            startActivity(Intent.createChooser(shareIntent, "Share Tips!"));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, whether the write succeeded or failed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
