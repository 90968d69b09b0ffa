/*
 * Shows a health-calculator screen from a data-bound layout. It fills its text views from one
 * HealthCalculatorInfo record and lets the user pick a date, edit the record, delete it, set a
 * goal or open articles. Records come from HealthApi web calls made through a shared WebCaller.
 * They are cached with HealthCalculatorDao and HealthCalculatorDateDao, then read back from the
 * cache before showEntry renders them. The static suppressReload flag ties navigation to onResume:
 * when true, resuming reloads everything; screens opened from here set it false, so the next
 * resume only looks up the date shown in g and then sets it back to true.
 */
package com.health.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.health.NativeApp;
import com.health.activity.ViewAddBodyDimensions;
import com.health.activity.ViewAddHealthDetailSearch;
import com.health.activity.ViewHealthCalculatorLineChart;
import com.health.activity.ViewHealthTips;
import com.health.activity.ViewSetGoal;
import com.health.database.AboutDb;
import com.health.database.HealthCalculatorDao;
import com.health.database.HealthCalculatorDateDao;
import com.health.databinding.FragHealthCalculatorBinding;
import com.health.model.DateEntry;
import com.health.model.HealthArticle;
import com.health.model.HealthCalculatorInfo;
import com.health.model.ApiResponse;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.network.HealthApi;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.zalrinor.DebugLog;
import com.prayojana.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FragHealthCalculatorBase extends Fragment implements
    View.OnClickListener {

  /**
   * Static, so one value is shared by every instance and survives fragment recreation; true means
   * the next onResume does a full reload, false means it only handles the date currently shown in
   * g and then resets to true.
   */
  public static boolean suppressReload = true;

  Activity activity;
  /**
   * Reused by loadData and loadDataForDate when non-null; onActivityResult and deleteEntry clear
   * it, so the next call builds a new WebCaller.
   */
  WebCaller loadingHelper;
  FragHealthCalculatorBinding binding;
  FragHealthCalculatorBase owner;

  /*Private Variables*/
  private ImageView addIcon;
  private ImageView graphIcon;
  /**
   * Id of the record last passed to showEntry; the delete dialog's yes button sends it to
   * deleteEntry.
   */
  private String entryId;
  /**
   * Record last rendered by showEntry; it is serialized to JSON for the edit and goal screens and
   * rendered again when a date lookup fails.
   */
  private HealthCalculatorInfo entry;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.frag_healthcalculator_new, container, false);
    // Binds the already inflated root so the binding fields map to its views; this must happen
    // before setupViews, which reads binding throughout.
    binding = (FragHealthCalculatorBinding) DataBindingUtil.bind(root);
    setupViews(root);
    return root;
  }

  private void setupViews(View root) {
    owner = this;
    activity = getActivity();

    // Both icons are looked up in the host activity rather than in root, so the host layout must
    // contain these ids for the setOnClickListener calls below.
    addIcon = (ImageView) getActivity().findViewById(R.id.icon_add);
    graphIcon = (ImageView) getActivity().findViewById(R.id.icon_calculator_graph);

    // Uses a touch listener instead of a click: only ACTION_UP launches the date search, and
    // returning true consumes every event, so g gets no other touch handling.
    binding.g.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          final Intent intent = new Intent(activity, ViewAddHealthDetailSearch.class);
          intent.putExtra("title", getResources().getString(R.string.screenname_healthcalculator));
          // Request code 1 is the only one onActivityResult handles.
          startActivityForResult(intent, 1);
          activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.push_out_to_top);
        }
        return true;
      }
    });

    binding.d.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Logs an edit screen view first, then opens the edit form only when showEntry has already
        // set entry, passing the record as JSON under "ModelHealthCalcy".
        Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(
                NativeApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("sampleapp_EDIT_HEALTH_CALCULATOR");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (entry != null) {
          Intent intent = new Intent(activity, ViewAddBodyDimensions.class);
          Gson gson = new Gson();
          String calcyinfo = gson.toJson(entry, HealthCalculatorInfo.class);
          intent.putExtra("ModelHealthCalcy", calcyinfo);
          CommonUtils.startIntent(intent, activity);
        }
      }
    });

    /*Common*/
    addIcon.setOnClickListener(this);
    graphIcon.setOnClickListener(this);

    /*BMI*/
    binding.p.setOnClickListener(this);

    /*BMR*/
    binding.o.setOnClickListener(this);

    /*IBW*/
    binding.k.setOnClickListener(this);

    /*WHtR*/
    binding.t.setOnClickListener(this);

    /*Carbohydrates*/
    binding.I.setOnClickListener(this);

    /*Protein*/
    binding.V.setOnClickListener(this);

    /*Fat*/
    binding.M.setOnClickListener(this);

    /*Health tips*/
    binding.e.setOnClickListener(this);

    binding.c.setOnClickListener(this);

    binding.X.setOnClickListener(this);

    // onLoadResponse replaces this listener with its own add-record listener whenever it shows q.
    binding.q.setOnClickListener(this);

    Tracker tracker = ((NativeApp) activity.getApplication()).getTracker(
        NativeApp.TrackerName.APP_TRACKER);
    tracker.setScreenName("sampleapp_HEALTH_CALCULATOR");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());

    // The stakeholder preference is compared case-insensitively with "D" and "H"; for either
    // value, every "your" substring is removed from the text of ah, so "Check your score" becomes
    // "Check  score" with the double space kept.
    if (CommonUtils.getPackagePreference(activity,
            "stakeHolderType", "").toString().equalsIgnoreCase("D") ||
            CommonUtils.getPackagePreference(activity, "stakeHolderType", "").toString().equalsIgnoreCase("H")) {
            CharSequence desc = binding.ah.getText().toString().replace("your", "");
            binding.ah.setText(desc);

    }
  }

  @Override
  public void onClick(View view) {
    // title and description stay null if no article header matches, and are then passed on as null
    // extras.
    String title = null;
    String description = null;
    // These four views share the article whose header is "MealPlan"; the loop does not break, so
    // when several headers match, the last one in the list wins.
    if (view == binding.p || view == binding.o || view == binding.k ||
            view == binding.t) { //BMI,BMR,IBW,WHtR

        ArrayList<HealthArticle> healthArticles = AboutDb.getAboutEntries();
        if (healthArticles != null) {
            for (HealthArticle healtharticle : healthArticles) {
                if (healtharticle.header.equalsIgnoreCase("MealPlan")) {
                    description = healtharticle.description;
                    title = healtharticle.title;
                }
            }
        }
          openHealthTips(title, description, "MealPlan");

    } else if (view == binding.I) {//Carbohydrates

        // Same lookup as the first branch, using the header "Carbohydrates"; the Protein and Fat
        // branches below follow the same pattern.
        ArrayList<HealthArticle> healthArticles = AboutDb.getAboutEntries();

        for (HealthArticle healtharticle : healthArticles) {
            if (healtharticle.header.equalsIgnoreCase("Carbohydrates")) {
                description = healtharticle.description;
                title = healtharticle.title;
            }
        }
        openHealthTips(title, description, "Carbohydrates");
    } else if (view == binding.V) {//Protein

        ArrayList<HealthArticle> healthArticles = AboutDb.getAboutEntries();
        for (HealthArticle healtharticle : healthArticles) {
            if (healtharticle.header.equalsIgnoreCase("Protein")) {
                description = healtharticle.description;
                title = healtharticle.title;
            }
        }
        openHealthTips(title, description, "Protein");

    } else if (view == binding.M) {//Fat

        ArrayList<HealthArticle> healthArticles = AboutDb.getAboutEntries();
        for (HealthArticle healtharticle : healthArticles) {
            if (healtharticle.header.equalsIgnoreCase("Fat")) {
                description = healtharticle.description;
                title = healtharticle.title;
            }
        }
        openHealthTips(title, description, "Fat");

    } else if (view == binding.e) {//Health tips
        // Clearing suppressReload makes the next onResume look up only the shown date instead of
        // reloading everything.
        suppressReload = false;
        final Intent intent = new Intent(getActivity(), ViewHealthTips.class);
        intent.putExtra("title", getResources().getString(R.string.screenname_healthcalculator));
        intent.putExtra("pos", "");
        intent.putExtra("INTENT_HEADER", "");
        intent.putExtra("Description", "");
        CommonUtils.startIntent(intent, getActivity());
    }
    else if (view == binding.c) { //Delete Icon
        // Only asks for confirmation here; the delete request is sent from the dialog's yes
        // button.
        createDeleteDialog(activity);
    } else if (view == addIcon) {
        // Opens the body-dimension form preset to today's date in dd/MM/yyyy.
        Intent intent = new Intent(getActivity(), ViewAddBodyDimensions.class);
        intent.putExtra("date",
                CommonUtils.formatCurrentTime("dd/MM/yyyy"));
        CommonUtils.startIntent(intent, getActivity());
    } else if (view == binding.X) { //Set Goal
        // Sends the current record as JSON together with the trimmed date text shown in g.
        Intent intent = new Intent(getActivity(), ViewSetGoal.class);
        Gson gson = new Gson();
        String calcyinfo = gson.toJson(entry, HealthCalculatorInfo.class);
        intent.putExtra("ModelHealthCalcy", calcyinfo);
        intent.putExtra("selecteddate", binding.g.getText().toString().trim());
        CommonUtils.startIntent(intent, getActivity());
    } else if (view == graphIcon) { //Graph
        // The chart screen receives today's date in dd/MM/yyyy.
        Intent intent = new Intent(getActivity(), ViewHealthCalculatorLineChart.class);
        intent.putExtra("date", CommonUtils.formatCurrentTime("dd/MM/yyyy"));
        CommonUtils.startIntent(intent, getActivity());
    }
  }

    /**
     * Shared by the article clicks. It clears suppressReload so that returning re-reads the shown
     * date, passes the header as INTENT_HEADER and always leaves pos empty.
     */
    private void openHealthTips(String title, String description, String header) {
        suppressReload = false;
        final Intent intent = new Intent(activity, ViewHealthTips.class);
        intent.putExtra("title", title);
        intent.putExtra("pos", "");
        intent.putExtra("INTENT_HEADER", header);
        intent.putExtra("Description", description);
        CommonUtils.startIntent(intent, activity);
    }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
        if (requestCode == 1) {
            // Dropping the helper makes loadDataForDate build a new WebCaller.
            loadingHelper = null;
            // onResume runs after onActivityResult, so with the flag false it repeats the lookup
            // for the new date instead of doing a full reload.
            suppressReload = false;
            Bundle extras = data.getExtras();
            String selecteddate = extras.getString("value");
            binding.g.setText(selecteddate);
            HealthCalculatorInfo entry = HealthCalculatorDao.getByDate(CommonUtils
                    .reformatDate("dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss",
                            binding.g.getText().toString().trim()));
            if (entry == null) {
                loadDataForDate(true, true);
            } else {
                showEntry(entry);
            }
        }
    }
  }

  @Override
  public void onResume() {
      super.onResume();
      if (suppressReload) {
          if (CommonUtils.isNetworkAvailable(activity)) {
              loadData(true, true);
          } else {
              HealthCalculatorInfo entry = HealthCalculatorDao.getLatest();
              if (entry != null) {
                  showEntry(entry);
              }
          }
      } else {
          suppressReload = true;
          HealthCalculatorInfo entry = HealthCalculatorDao.getByDate(CommonUtils.reformatDate("dd/MM/yyyy",
                  "yyyy-MM-dd'T'HH:mm:ss", binding.g.getText().toString().trim()));
          if (entry == null) {
              loadDataForDate(true, true);
          } else {
              showEntry(entry);
          }
      }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reports start to Google Analytics against the host activity; it is paired with the stop
    // report in onStop.
    GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
  }

  @Override
  public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
  }

  /*Webcalls*/
  public void loadData(
      boolean showLoading, boolean closeOnSuccess) {
    try {
      if (loadingHelper == null) {
        loadingHelper = new WebCaller(activity);
      }
      loadingHelper.setDialogOptions(showLoading, closeOnSuccess);

      String customerCode = (String) CommonUtils.getPackagePreference(activity,
          "CustomerCode", "");
      HealthApi.fetchBodyDimensionInfo(loadingHelper, customerCode,
          new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
              if (activity.isFinishing())
                return;

              DebugLog.log("WebCalls", response);
              onLoadResponse(response);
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

  /**
   * A "Fail" status hides f, n and the graph icon and shows q as an add-record button. Otherwise
   * the response is parsed and both caches are replaced, then the latest cached record is shown,
   * or q is shown if the cache is empty.
   */
  private void onLoadResponse(String response) {
      String txtStatus = CommonUtils.getJsonValue("Status", response);
      if (txtStatus.equalsIgnoreCase("Fail")) {
          binding.f.setVisibility(View.GONE);
          binding.n.setVisibility(View.GONE);
          // The graph icon is fetched again from the host activity before it is hidden.
          graphIcon = (ImageView) getActivity().findViewById(R.id.icon_calculator_graph);
          graphIcon.setVisibility(View.INVISIBLE);
          binding.q.setVisibility(View.VISIBLE);
          binding.q.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Intent intent = new Intent(getActivity(), ViewAddBodyDimensions.class);
                  intent.putExtra("date",
                          CommonUtils.formatCurrentTime("dd/MM/yyyy"));
                  CommonUtils.startIntent(intent, getActivity());
              }
          });
      } else {
          try {
              ApiResponse parsedResponse = CommonUtils.parseJson(new ApiResponse(), response);
              ArrayList<DateEntry> entryDates = parsedResponse.calculatorDate;
              ArrayList<HealthCalculatorInfo> entries = parsedResponse.healthCalculatorInfo;
              graphIcon.setVisibility(View.VISIBLE);
              binding.f.setVisibility(View.VISIBLE);
              binding.n.setVisibility(View.VISIBLE);
              binding.q.setVisibility(View.GONE);
              // Each table is replaced only when the response has at least one row, so an empty or
              // missing list keeps the old cache.
              if (entryDates != null && entryDates.size() > 0) {
                  HealthCalculatorDateDao.deleteAll();
                  HealthCalculatorDateDao.saveAll(entryDates);
              }

              if (entries != null && entries.size() > 0) {
                  HealthCalculatorDao.deleteAll();
                  HealthCalculatorDao.saveAll(entries);
              }
              // The record shown comes from the cache rather than the response, so it is whichever
              // saved row getLatest returns.
              HealthCalculatorInfo entry = HealthCalculatorDao.getLatest();
              if (entry != null) {
                  showEntry(entry);
              } else {
                  binding.q.setVisibility(View.VISIBLE);
                  binding.q.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          Intent intent = new Intent(getActivity(), ViewAddBodyDimensions.class);
                          intent.putExtra("date",
                                  CommonUtils.formatCurrentTime("dd/MM/yyyy"));

                          CommonUtils.startIntent(intent, getActivity());
                      }
                  });
              }
          } catch (IOException e) {
              CommonUtils.showMessageDialog(activity, e.getMessage(), false);
          } catch (XmlPullParserException e) {
              CommonUtils.showMessageDialog(activity, e.getMessage(), false);
          }
      }

  }

  /**
   * Stores the id and record used by delete, edit and goal, and writes the record's date back into
   * g as dd/MM/yyyy. Several fields hold "value|label": split escapes the pipe because it takes a
   * regex. For example, "22.9|Normal" shows "22.9" in the first view and "(Normal)" in the second;
   * "22.9" alone hides the second view; parts after the second are ignored.
   */
  private void showEntry(HealthCalculatorInfo entry) {
    entryId = entry.id;
    this.entry = entry;
    binding.g.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss",
            "dd/MM/yyyy", entry.date));

    /*BMI*/
    if (TextUtils.isEmpty(entry.bodyMassIndex) || entry.bodyMassIndex.equals("")) {
        // A null or empty value clears both views and hides the bracketed one.
        binding.B.setText("");
        binding.A.setText("");
        binding.B.setVisibility(View.GONE);
    } else {
        String bmi = entry.bodyMassIndex;
        String[] bmiSplit = bmi.split("\\|");
        String bmiA = bmiSplit[0];
        if ((bmiSplit.length) > 1) {
            String bmiB = bmiSplit[1];
            binding.B.setText("(" + bmiB + ")");
            binding.A.setText(bmiA);
            binding.B.setVisibility(View.VISIBLE);
            binding.A.setVisibility(View.VISIBLE);
        } else {
            binding.B.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bmiA)) {
                binding.A.setVisibility(View.GONE);
            } else
                binding.A.setText(bmiA);
        }
    }

    /*BMR*/
    binding.t.setPaintFlags(binding.t.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    if (TextUtils.isEmpty(entry.basicMetabolicRate) || entry.basicMetabolicRate.equals("")) {
        binding.u.setText("");
    } else {
        binding.u.setText(entry.basicMetabolicRate);
    }

    /*IBW*/
    if (TextUtils.isEmpty(entry.idealBodyWeight) || entry.idealBodyWeight.equals("")) {
        binding.Q.setText("");
        binding.P.setText("");
        binding.Q.setVisibility(View.GONE);
    } else {
        String ibw = entry.idealBodyWeight;
        String[] ibwSplit = ibw.split("\\|");
        String ibwA = ibwSplit[0];
        if ((ibwSplit.length) > 1) {
            String ibwB = ibwSplit[1];
            binding.Q.setText("(" + ibwB + ")");
            binding.P.setText(ibwA);
            binding.Q.setVisibility(View.VISIBLE);
            binding.P.setVisibility(View.VISIBLE);
        } else {
            binding.Q.setVisibility(View.GONE);
            if (TextUtils.isEmpty(ibwA)) {
                binding.P.setVisibility(View.GONE);
            } else
                binding.P.setText(ibwA);
        }
    }

    /*WHtR*/
    if (TextUtils.isEmpty(entry.waistToHeightRatio) || entry.waistToHeightRatio.equals("")) {
        binding.ae.setText("");
        binding.ad.setText("");
        binding.ae.setVisibility(View.GONE);
    } else {
        String whtr = entry.waistToHeightRatio;
        String[] whtrSplit = whtr.split("\\|");
        String whtrA = whtrSplit[0];
        if ((whtrSplit.length) > 1) {
            String whtrB = whtrSplit[1];
            binding.ae.setText("(" + whtrB + ")");
            binding.ad.setText(whtrA);
            binding.ae.setVisibility(View.VISIBLE);
            binding.ad.setVisibility(View.VISIBLE);
        } else {
            binding.ae.setVisibility(View.GONE);
            if (TextUtils.isEmpty(whtrA)) {
                binding.ad.setVisibility(View.GONE);
            } else
                binding.ad.setText(whtrA);
        }
    }

    /*Body Shape*/
    if (TextUtils.isEmpty(entry.bodyShape) || entry.bodyShape.equals("")) {
        binding.D.setText("");
    } else {
        binding.D.setText(entry.bodyShape);
    }

    /*BAI*/
    if (TextUtils.isEmpty(entry.bodyAdiposityIndex) || entry.bodyAdiposityIndex.equals("")) {
        binding.x.setText("");
        binding.w.setText("");
        binding.x.setVisibility(View.GONE);
    } else {
        String bai = entry.bodyAdiposityIndex;
        String[] baiSplit = bai.split("\\|");
        String baiA = baiSplit[0];
        if ((baiSplit.length) > 1) {
            String baiB = baiSplit[1];
            binding.x.setText("(" + baiB + ")");
            binding.w.setText(baiA);
            binding.x.setVisibility(View.VISIBLE);
            binding.w.setVisibility(View.VISIBLE);
        } else {
            binding.x.setVisibility(View.GONE);
            if (TextUtils.isEmpty(baiA)) {
                binding.w.setVisibility(View.GONE);
            } else
                binding.w.setText(baiA);
        }
    }

    /*Lean Mass*/
    if (TextUtils.isEmpty(entry.leanMass) || entry.leanMass.equals("")) {
        binding.ag.setText("");
    }else {
        binding.ag.setText(entry.leanMass);
    }

    /*Calorie*/
    binding.F.setPaintFlags(binding.F.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    if (TextUtils.isEmpty(entry.calorie) || entry.calorie.equals("")) {
        // Unlike the split fields, this view is hidden when the value is empty and made visible
        // otherwise; the next three fields follow the same rule.
        binding.G.setVisibility(View.GONE);
    } else {
        binding.G.setText(entry.calorie);
        binding.G.setVisibility(View.VISIBLE);
    }

    /*Carbohydrates*/
    binding.I.setPaintFlags(binding.I.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    if (TextUtils.isEmpty(entry.carbohydrate) || entry.carbohydrate.equals("")) {
        binding.J.setVisibility(View.GONE);
    } else {
        binding.J.setText(entry.carbohydrate);
        binding.J.setVisibility(View.VISIBLE);
    }

    /*Protein*/
     binding.V.setPaintFlags(binding.V.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
     if (TextUtils.isEmpty(entry.protein) || entry.protein.equals("")) {
       binding.W.setVisibility(View.GONE);
    }else {
        binding.W.setText(entry.protein);
        binding.W.setVisibility(View.VISIBLE);
    }

    /*Fat*/
    binding.M.setPaintFlags(binding.M.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    if (TextUtils.isEmpty(entry.fatIntake) || entry.fatIntake.equals("")) {
        binding.N.setVisibility(View.GONE);
    }else {
        binding.N.setText(entry.fatIntake);
        binding.N.setVisibility(View.VISIBLE);
    }

    /*Max heart rate*/
    if (TextUtils.isEmpty(entry.maxHeartRate) || entry.maxHeartRate.equals("")) {
        binding.S.setText("");
    }else {
        binding.S.setText(entry.maxHeartRate);
    }

    /*Target heart rate*/
    if (TextUtils.isEmpty(entry.targetHeartRate) || entry.targetHeartRate.equals("")) {
        binding.Z.setText("");
    } else {
        binding.Z.setText(entry.targetHeartRate);
    }

    /*Total body water*/
    if (TextUtils.isEmpty(entry.totalBodyWater) || entry.totalBodyWater.equals("")) {
        binding.ab.setText("");
    }else {
        binding.ab.setText(entry.totalBodyWater);
    }
  }

  /*Search*/
  public void loadDataForDate(boolean showLoading, boolean closeOnSuccess) {
    try {
      if (loadingHelper == null) {
        loadingHelper = new WebCaller(activity);
      }
      loadingHelper.setDialogOptions(showLoading, closeOnSuccess);

      String date = CommonUtils.reformatDate("dd/MM/yyyy",
              "yyyy-MM-dd'T'HH:mm:ss", binding.g.getText().toString().trim());
      String customerCode = (String) CommonUtils.getPackagePreference(
          activity, "CustomerCode", "");

      HealthApi.fetchBodyDimensionByDate(loadingHelper,
          customerCode, date, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
              if (activity.isFinishing())
                return;
              DebugLog.log("WebCalls", response);
              onDateLoadResponse(response);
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

  private void onDateLoadResponse(String response) {
    String txtStatus = CommonUtils.getJsonValue("Status", response);
    // On "Fail", the server's ErrorText is shown, and the previous record is rendered again so
    // that g returns to its date.
    if (txtStatus.equalsIgnoreCase("Fail")) {
      String txtErrorText = CommonUtils.getJsonValue("ErrorText", response);
      CommonUtils.showMessageDialog(activity, txtErrorText, false);
      if (entry != null)
        showEntry(entry);
      return;
    }
    try {
        ApiResponse parsedResponse = CommonUtils.parseJson(new ApiResponse(), response);
        ArrayList<HealthCalculatorInfo> entries = parsedResponse.healthCalculatorInfo;

        if (entries != null && entries.size() > 0) {
            // Rows are added without clearing the cache first, unlike the full reload in
            // onLoadResponse.
            HealthCalculatorDao.saveAll(entries);
        }

        // Shows the cached entry for the requested date.
        HealthCalculatorInfo entry = HealthCalculatorDao.getByDate(CommonUtils.reformatDate(
                "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss", binding.g.getText().toString().trim()));
        // If the cache still has nothing for that date, the old values stay on screen while g
        // keeps the picked date.
        if (entry != null) {
            showEntry(entry);
        }
    } catch (IOException e) {
        CommonUtils.showMessageDialog(activity, e.getMessage(), false);
    } catch (XmlPullParserException e) {
        CommonUtils.showMessageDialog(activity, e.getMessage(), false);
    }
  }

  /*Deletion*/
  public void deleteEntry(final Dialog dialog, final String id) {
    try {
      loadingHelper = null;
      if (loadingHelper == null) {
          loadingHelper = new WebCaller(activity);
      }
      loadingHelper.setDialogOptions(true, false);
      HealthApi.deleteBodyDimension(loadingHelper, id,
              new ResponseCallback() {
                  @Override
                  public void onSuccess(String response) {
                      if (activity.isFinishing())
                          return;

                      DebugLog.log("WebCalls", response);
                      onDeleteResponse(response, id);
                  }

                  @ Override
                  public void onError(String error) {
                      DebugLog.log("WebCalls", error);
                      dialog.dismiss();
                      CommonUtils.showMessageDialog(activity, error, false);
                  }
              });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * On success, the record is removed from the cache by id before a full reload that uses the
   * already shown loading dialog; on "Fail", only ErrorText is shown.
   */
  private void onDeleteResponse(String response, String id) {
      String txtStatus = CommonUtils.getJsonValue("Status", response);
      if (txtStatus.equalsIgnoreCase("Fail")) {
          String txtErrorText = CommonUtils.getJsonValue("ErrorText", response);
          CommonUtils.showMessageDialog(activity, txtErrorText, false);
      } else {
          HealthCalculatorDao.deleteById(id);
          loadData(false, true);
      }
  }

  /**
   * Returns null without showing anything if the activity is finishing. It reuses the
   * dialog_sharereport layout, hides its email field and relabels the title, message and buttons.
   * The dialog cannot be cancelled by back or an outside touch, so only yes or no closes it.
   */
  public Dialog createDeleteDialog(final Activity activity) {
    if (activity.isFinishing())
      return null;
    final Dialog dialog = new Dialog(activity);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_sharereport);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setGravity(Gravity.CENTER);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    RelativeLayout relativeLayout1 = (RelativeLayout) dialog
        .findViewById(R.id.RelativeLayout1);
    KcsTextView heading = (KcsTextView) dialog
        .findViewById(R.id.dialog_title);
    heading.setText(activity.getResources().getString(R.string.app_name));

    KcsTextView msg = (KcsTextView) dialog
        .findViewById(R.id.dialog_commonmsg_txtHeader);
    msg.setText("Do you really want to delete?");
    msg.setTextSize(15);

    KcsTextView ok = (KcsTextView) dialog
        .findViewById(R.id.dialog_commonmsg_txtOkBtn);
    ok.setText(activity.getResources().getString(R.string.common_yes));

    TextView cancel = (TextView) dialog
        .findViewById(R.id.dialog_commonmsg_txtCancelBtn);
    cancel.setText(activity.getResources().getString(R.string.common_no));

    TextInputEditText txtEmail = (TextInputEditText) dialog
        .findViewById(R.id.dialog_forgot_edtEmail);
    txtEmail.setVisibility(View.GONE);

    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // The dialog closes before the network check; when offline, only a message is shown and
        // nothing is deleted. entryId is read at click time.
        dialog.dismiss();
        if (CommonUtils.isNetworkAvailable(activity)) {
            deleteEntry(dialog, entryId);
        }else
            CommonUtils.showMessageDialog(
                    activity,
                    activity.getResources().getString(R.string.msg_internet_unavailable_msg),
                    false);
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        dialog.dismiss();
      }
    });
    dialog.show();
    return dialog;
  }
}
