/*
 * Shows a line chart comparing a user's actual readings with their goal values, for a chart type
 * picked in a spinner and a from/to date range. Picking a spinner item, or confirming a date in
 * the picker, calls fetchTrendData. Its callback passes the server response to
 * handleTrendResponse, which realigns the goal entries against the actual entries. fillSeries then
 * keeps only numeric values and reformats their dates, and drawChart builds both series and
 * replaces the chart view. The spinner choice, the date fields and one shared Calendar are fields,
 * so a date change refetches for the chart last picked in the spinner.
 */
package com.health.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.NativeApp;
import com.health.adapter.SpinnerAdapter;
import com.health.model.ApiResponse;
import com.health.model.FieldSetting;
import com.health.network.HealthApi;
import com.health.network.ResponseCallback;
import com.health.network.WebCaller;
import com.health.utils.CommonUtils;
import com.zalrinor.DebugLog;
import com.zalrinor.KcsEditText;
import com.prayojana.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declared abstract, so it runs through a subclass; all of the chart flow shown here lives in
 * private methods of this class.
 */
public abstract class ViewHealthCalculatorLineChartBase extends Activity implements View.OnClickListener {
    private LinearLayout chartContainer;
    private Spinner chartSpinner;
    /**
     * Both fields hold dates as dd/MM/yyyy text, which is read back and reformatted before every
     * fetch; the to picker also uses the from text as its minimum date.
     */
    KcsEditText fromDateField, toDateField;
    private int year, month, day;
    /**
     * selectedChartName and selectedChartIndex are set by the spinner listener and reused by
     * onDateChosen; note holds the description of the last actual entry read by fillSeries and is
     * shown by the info icon.
     */
    private String selectedChartName, selectedChartIndex, note;
    /**
     * One Calendar is shared by both pickers: each picker opens at its date, and a confirmed pick
     * is written into it before being formatted into the chosen field.
     */
    Calendar calendar;
    /**
     * fillSeries fills these lists in pairs, so each dates list has the same length as its values
     * list; drawChart indexes them together.
     */
    private ArrayList<String> actualDates, actualValues, goalDates, goalValues;
    SpinnerAdapter chartAdapter;
    /**
     * datePending is true only between an OK press and the listener call it triggers;
     * fromDateSelected records which field the open picker edits, which decides both where the
     * result goes and whether a minimum date applies.
     */
    boolean datePending = false, fromDateSelected = false;
    /**
     * Holds this activity so anonymous listeners and dialogs can use it as their context.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_health_calcy_line_chart);
        activity = this;
        initViews();
    }

    private void initViews() {

        chartSpinner = (Spinner) findViewById(R.id.spinner_chart);
        ImageView imgInfo = (ImageView) findViewById(R.id.health_calcy_imgInfo);


        // The adapter is attached here, before the selection listener is registered further down.
        setupSpinner();
        // Captures today's date; the same instance later receives each confirmed pick.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        chartContainer = (LinearLayout) findViewById(R.id.chart_container);
        LinearLayout fromLayout = (LinearLayout) findViewById(R.id.from_linearDate);
        LinearLayout toLayout = (LinearLayout) findViewById(R.id.to_linearDate);

        fromDateField = (KcsEditText) findViewById(R.id.from_selectDate);
        toDateField = (KcsEditText) findViewById(R.id.to_selectDate);

        // The default range runs from the first of January of the previous year up to today, both
        // in the dd/MM/yyyy form that the pickers and later parsing expect.
        String pStartYearDate = "01/01/" + CommonUtils.getPreviousYear();
        String pCurrentTime = CommonUtils.formatCurrentTime("dd/MM/yyyy");
        fromDateField.setText(pStartYearDate);
        toDateField.setText(pCurrentTime);

        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the picker opens because showDatePicker and onDateChosen
                // both read it to tell which field is being edited.
                fromDateSelected = true;
                showDatePicker(fromDateField);
            }
        });
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDateSelected = false;
                showDatePicker(toDateField);
            }
        });

        chartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedChartName = chartSpinner.getSelectedItem().toString();
                // The request uses a one-based chart index, so spinner position 0 is sent as "1".
                selectedChartIndex = String.valueOf(i + 1);

                // The fields hold dd/MM/yyyy, but the request takes yyyy-MMM-dd, so both ends of
                // the range are reformatted on every selection.
                String fDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", fromDateField.getText().toString().trim());
                String tDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", toDateField.getText().toString().trim());

                fetchTrendData(selectedChartName, selectedChartIndex, fDate, tDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the note from the latest fill, or a no-data message when no chart has
                // loaded yet or the note is empty.
                if (note != null && !note.isEmpty()) {
                    CommonUtils.showTitledDialog(activity, note, false);
                } else {
                    CommonUtils.showTitledDialog(activity, getString(R.string.no_data), false);
                }

            }
        });


        // Google Analytics

        Tracker t = ((NativeApp) this.getApplication()).getTracker(NativeApp.TrackerName.APP_TRACKER);
        // The screen view is sent once per creation of the activity, while onStart and onStop
        // report each start and stop to Google Analytics.
        t.setScreenName("exampleapp_HEALTH_CALCULATOR_LINE_CHART");
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void setupSpinner() {
        // Spinner order follows this string array, and that order fixes the index sent to the
        // server for each chart.
        String[] chartNames = getResources().getStringArray(R.array.health_calcy_chart_spinner);
        ArrayList<String> chartList = new ArrayList<>(Arrays.asList(chartNames));
        chartAdapter = new SpinnerAdapter(this, R.layout.row_spinner, chartList);
        chartSpinner.setAdapter(chartAdapter);
    }


    @Override
    public void onClick(View view) {

    }

    // show date picker dialog
    private void showDatePicker(KcsEditText editText) {
        // The picker opens at the shared calendar's date; non-empty text in the field overrides
        // that below.
        final DatePickerDialog d = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final DatePicker datePicker = d.getDatePicker();

        // Cancel closes the dialog without touching the calendar or the fields and leaves
        // datePending false.
        d.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.cancel();
                                datePending = false;
                                break;
                        }
                    }
                });
        d.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // datePending is raised just before the listener is called by hand, so the
                        // listener applies only dates confirmed with OK.
                        datePending = true;
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            final DatePicker datePicker = d.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker
                                            .getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth());
                        }
                    }
                });

        // No future date can be picked, and for the to field nothing earlier than the current from
        // date either.
        datePicker.setMaxDate(System.currentTimeMillis());
        if(!fromDateSelected){
            datePicker.setMinDate(CommonUtils.parseDateMillis(fromDateField.getText().toString().trim()));
        }
        // The field text is dd/MM/yyyy, so after splitting on "/" part 2 is the year, part 1 the
        // month and part 0 the day; the month is reduced by one because DatePicker months start at
        // zero.
        if (!editText.getText().toString().equals("")) {
            String datePresent = editText.getText().toString();
            String[] dateParts = datePresent.split("/");

            datePicker.init(Integer.parseInt(dateParts[2]),
                    Integer.parseInt(dateParts[1]) - 1,
                    Integer.parseInt(dateParts[0]), d);
        }
        // Not cancelable, so the dialog closes only through its two buttons.
        d.setCancelable(false);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.show();
    }

    /**
     * Date set listener for from and to dates
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            // The date is applied only when the OK handler raised the flag; the flag is cleared
            // either way, so a later call without OK changes nothing.
            if (datePending) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                onDateChosen();
            }
            datePending = false;
        }
    };

    /**
     * set date in selected format on EditText
     */
    private void onDateChosen() {
        String dateFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        // fromDateSelected still holds the value set when the picker opened, so the date lands in
        // the field that was tapped.
        if (fromDateSelected) {
            fromDateField.setText(sdf.format(calendar.getTime()));
        } else {
            toDateField.setText(sdf.format(calendar.getTime()));
        }

        // The fetch reuses the chart name and index from the last spinner selection, with both
        // dates reformatted to yyyy-MMM-dd.
        String fDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", fromDateField.getText().toString().trim());
        String tDate = CommonUtils.reformatDate("dd/MM/yyyy", "yyyy-MMM-dd", toDateField.getText().toString().trim());
        fetchTrendData(selectedChartName, selectedChartIndex, fDate, tDate);
    }

    // Create Line Chart Layout
    private void drawChart(String chartTitle, ArrayList<String> actualValues, ArrayList<String> goalValues) {
        // An empty title falls back to "Height".
        if (chartTitle.equals("")) {
            chartTitle = "Height";
        }
        double Ylow = 0, Yhigh = 0;
        // With no actual values the method returns early, and whatever chart is already shown
        // stays in place.
        if (actualValues == null || actualValues.size() == 0) return;

        double actualValYs[] = parseValues(actualValues.toArray(new String[actualValues.size()]));

        if (actualValYs.length == 0) {
            chartContainer.removeAllViews();
            CommonUtils.showMessageDialog(this, getResources().getString(R.string.chart_can_not_prepare), false);
            return;
        }
        // The Y range is computed over actual and goal values together, so both lines fit inside
        // it.
        ArrayList<String> bpValues = new ArrayList<>();
        bpValues.addAll(actualValues);
        bpValues.addAll(goalValues);
        String[] finalYs = bpValues.toArray(new String[bpValues.size()]);

        try {
            double temps[] = parseValues(finalYs);
            Arrays.sort(temps);
            // The lower bound is the smallest value minus the second smallest, or minus 5 when
            // there is no second value or it is zero. The upper bound is the largest value plus
            // that same second smallest value, or plus 5. For example, 60, 70, 80 give -10 to 150,
            // and a single 50 gives 45 to 55.
            Ylow = temps[0];
            double YLow = temps.length > 1 ? temps[1] : 0;
            if (YLow == 0) {
                Ylow = Ylow - 5;
            } else {
                Ylow = Ylow - YLow;
            }

            Yhigh = temps[temps.length - 1];
            double YHigh = temps.length > 1 ? temps[1] : 0;
            if (YHigh == 0) {
                Yhigh = Yhigh + 5;
            } else {
                Yhigh = Yhigh + YHigh;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // If the range computation throws, only Yhigh falls back to 0, while Ylow keeps
            // whatever value it had reached.
            Yhigh = 0;
        }


        XYSeries actualseries = new XYSeries("Actual");
        // X positions are 1 to n in list order, not real dates; actualValYs lines up with
        // actualDates because fillSeries adds each date and value together.
        for (int i = 0; i < actualDates.size(); i++) {
            actualseries.add(i + 1, actualValYs[i]);

        }

        // GoalData plotting Start
        double goalValYs[] = parseValues(goalValues.toArray(new String[goalValues.size()]));
        XYSeries goalSeries = new XYSeries("Goal");
        // Goal points use the same positions, so the i-th goal sits above the i-th actual date
        // label whatever its own date; handleTrendResponse aligns the goal list to make that
        // match.
        for (int i = 0; i < goalDates.size(); i++) {
            goalSeries.add(i + 1, goalValYs[i]);
        }
        // GoalData plotting end


        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // add first trace data
        dataset.addSeries(actualseries);
        // Actual is series 0 and goal is series 1, and achartengine pairs series with renderers by
        // index, so the renderers must be added below in the same order.
        dataset.addSeries(1, goalSeries);

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(getResources().getColor(R.color.color_menu_selector));
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(true);
        r.setPointColor(getResources().getColor(R.color.color_menu_selector));
        r.setLineWidth(3);
        r.setDisplayChartValues(true);
        r.setChartValuesTextSize(20);
        r.setChartValuesSpacing(10);
        r.setDisplayChartValuesDistance(10);
        r.setChartValuesTextAlign(Paint.Align.CENTER);
        r.setShowLegendItem(true);

        // goal data series
        XYSeriesRenderer goalDataRendered = new XYSeriesRenderer();
        goalDataRendered.setColor(getResources().getColor(R.color.color_red));
        goalDataRendered.setPointStyle(PointStyle.CIRCLE);
        goalDataRendered.setFillPoints(true);
        goalDataRendered.setPointColor(getResources().getColor(R.color.color_red));
        goalDataRendered.setLineWidth(3);
        goalDataRendered.setDisplayChartValues(true);
        goalDataRendered.setChartValuesTextSize(20);
        goalDataRendered.setChartValuesSpacing(10);
        goalDataRendered.setDisplayChartValuesDistance(10);
        goalDataRendered.setChartValuesTextAlign(Paint.Align.CENTER);
        goalDataRendered.setShowLegendItem(true);

        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        // The leading newlines push the title down inside the chart area.
        multiRenderer.setChartTitle("\n\n\n\n\n" + chartTitle);
        multiRenderer.setChartTitleTextSize(20);

        multiRenderer.setLabelsColor(Color.BLACK);

        // Zero numeric X labels leaves only the date text labels added below.
        multiRenderer.setXLabels(0);

        multiRenderer.setLegendTextSize(18);
        multiRenderer.setPointSize(5f);
        multiRenderer.setYTitle(getResources().getString(R.string.common_value));

        multiRenderer.setAxesColor(Color.DKGRAY);
        multiRenderer.setGridColor(Color.LTGRAY);

        multiRenderer.setYLabelsColor(0, Color.GRAY);
        multiRenderer.setXLabelsColor(Color.GRAY);
        multiRenderer.setAxisTitleTextSize(20);
        multiRenderer.setZoomButtonsVisible(true);
        multiRenderer.setShowGrid(true);
        multiRenderer.setShowAxes(true);
        multiRenderer.setShowGridX(true);
        multiRenderer.setShowLabels(true);
        multiRenderer.setLabelsTextSize(15);
        multiRenderer.setXLabelsPadding(5f);
        multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setBackgroundColor(Color.WHITE);
        multiRenderer.setMarginsColor(Color.WHITE);
        // achartengine reads margins as top, left, bottom, right; the large bottom margin leaves
        // room for the date labels, which are rotated 90 degrees.
        multiRenderer.setMargins(new int[]{70, 50, 85, 10});
        multiRenderer.setXLabelsAngle(90);
        multiRenderer.setXLabelsAlign(Paint.Align.LEFT);
        multiRenderer.setYLabelsPadding(10);
        // An X axis from 0 to n+1 leaves one empty slot on each side of points 1 to n.
        if (actualDates.size() >= 1) {
            int maxDatesSize = actualDates.size();
            multiRenderer.setXAxisMin(0);
            multiRenderer.setXAxisMax((maxDatesSize + 1));
        }
        multiRenderer.setYAxisMin(Ylow);
        multiRenderer.setYAxisMax(Yhigh);

        multiRenderer.setFitLegend(true);
        String[] xlabelValues = new String[actualDates.size()];
        xlabelValues = actualDates.toArray(xlabelValues);
        for (int i = 0; i < xlabelValues.length; i++) {
            multiRenderer.addXTextLabel(i + 1, xlabelValues[i]);
        }
        multiRenderer.addSeriesRenderer(r);
        multiRenderer.addSeriesRenderer(goalDataRendered);

        // The new view replaces any earlier chart, so each fetch shows exactly one chart.
        GraphicalView gv = ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer);
        chartContainer.removeAllViews();
        chartContainer.addView(gv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    // Parse string values to double
    private double[] parseValues(String[] strings) {
        // The result always has the input's length; an empty string is parsed as "00", which gives
        // 0.0.
        double[] values = new double[strings.length];
        String temp = "";
        try {
            for (int i = 0; i < values.length; i++) {
                temp = strings[i];
                if (temp.equals("")) {
                    temp = "00";
                }
                values[i] = Double.parseDouble(temp);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * fetch data from server for chart preparation
     *
     * @param chartName   name of chart
     * @param chartIndex  position of chart in the list, starting at 1
     * @param strFromDate from date for which data needs to be fetched
     * @param strToDate   to date for which data needs to be fetched
     */
    private void fetchTrendData(final String chartName, String chartIndex, String strFromDate, String strToDate) {
        try {
            // The customer code comes from package preferences, with "" as its default.
            HealthApi.fetchHealthCalculatorGraph(new WebCaller(this, true, true), (String) CommonUtils.getPackagePreference(this, "CustomerCode", ""), chartIndex, strFromDate, strToDate, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Responses that arrive once the activity is finishing are dropped, so no
                    // dialog or view is touched.
                    if (isFinishing()) {
                        return;
                    }
                    DebugLog.log("WebCalls", "webcallGetTrendChartData :- " + response);
                    handleTrendResponse(response, chartName);
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("WebCalls", error);
                    CommonUtils.showMessageDialog(activity, error, false);
                }
            });
        } catch (JSONException e) {
            // A JSONException is only printed, so the user sees no message and the chart stays as
            // it was.
            e.printStackTrace();
        }
    }

    /**
     * handle fetched data and show it on chart
     *
     * @param result response string
     * @param chartName name of chart
     */
    private void handleTrendResponse(String result, String chartName) {
        String AuthStatus = CommonUtils.getJsonValue("Status", result);

        // The status is compared case-insensitively to "Fail", and the server's ErrorText is shown
        // instead of a chart.
        if (AuthStatus.equalsIgnoreCase("Fail")) {
            CommonUtils.showMessageDialog(this, CommonUtils.getJsonValue("ErrorText", result), false);
        } else {
            try {
                ApiResponse response = CommonUtils.parseJson(new ApiResponse(), result);
                ArrayList<FieldSetting> arrgActual = response.fieldForShowHealthCalculator;
                ArrayList<FieldSetting> arrgGoal = response.fieldForShowSetGoal;

                // Walks the actual entries in order and edits arrgGoal in place, so goal index j
                // matches actual index j. For example, with three actual entries and one goal of
                // 70 dated after the first: j=0 inserts a 0 goal, j=1 moves the goal to the second
                // date if it was earlier, and j=2 appends 70. That gives goals 0, 70, 70.
                if (arrgGoal != null && arrgGoal.size() > 0) {
                    for (int j = 0; j < arrgActual.size(); j++) {
                        String dtFormat = "yyyy-MM-dd'T'HH:mm:ss";
                        // Server dates come as yyyy-MM-dd'T'HH:mm:ss; this format has no locale,
                        // so it uses the device default.
                        SimpleDateFormat sdFormat = new SimpleDateFormat(dtFormat);

                        Date goalDate = null, actualDate = null;
                        try {
                            if (arrgGoal.size() > j) {
                                goalDate = sdFormat.parse(arrgGoal.get(j).getDate());
                                actualDate = sdFormat.parse(arrgActual.get(j).getDate());
                                if (goalDate.before(actualDate)) {
                                    // A goal set before this actual date already applies to it.
                                    arrgGoal.get(j).setDate(arrgActual.get(j).getDate());
                                } else if (goalDate.compareTo(actualDate) != 0) {
                                    // The goal is later than this actual date, so a filler goal is
                                    // inserted at j with the actual's date: 0 at the first
                                    // position, otherwise the previous goal's value. The real goal
                                    // shifts to j+1 and is compared with the next actual entry.
                                    if (j == 0) {
                                        FieldSetting fieldSetting = new FieldSetting();
                                        fieldSetting.setDate(arrgActual.get(j).getDate());
                                        fieldSetting.setFieldValue("0");
                                        fieldSetting.setDescription("");
                                        arrgGoal.add(j, fieldSetting);
                                    } else {
                                        FieldSetting fieldSetting = new FieldSetting();
                                        fieldSetting.setDate(arrgActual.get(j).getDate());
                                        String fieldValue = arrgGoal.get(j - 1).getFieldValue();
                                        fieldSetting.setFieldValue(fieldValue);
                                        fieldSetting.setDescription("");
                                        arrgGoal.add(j, fieldSetting);
                                    }
                                }
                            } else {
                                // The goal list has run out, so a filler copying the previous goal
                                // value is appended; index j-1 exists because the list is
                                // non-empty yet no longer than j.
                                FieldSetting fieldSetting = new FieldSetting();
                                fieldSetting.setDate(arrgActual.get(j).getDate());
                                String fieldValue = arrgGoal.get(j - 1).getFieldValue();
                                fieldSetting.setFieldValue(fieldValue);
                                fieldSetting.setDescription("");
                                arrgGoal.add(j, fieldSetting);
                            }

                        } catch (ParseException e) {
                            // A date that fails to parse leaves this index unchanged, and the loop
                            // moves on to the next actual entry.
                            e.printStackTrace();
                        }

                    }
                }
                // Only the actual list decides whether a chart is drawn; an empty one clears the
                // chart and shows the server's ErrorText.
                if (arrgActual != null && arrgActual.size() > 0) {
                    fillSeries(arrgActual, arrgGoal, chartName);
                } else {
                    String errorText = CommonUtils.getJsonValue("ErrorText", result);
                    chartContainer.removeAllViews();
                    CommonUtils.showMessageDialog(this, errorText, false);
                }


            } catch (IOException e) {
                // Errors thrown while parsing the response are shown to the user as their message
                // text.
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            } catch (XmlPullParserException e) {
                CommonUtils.showMessageDialog(activity, e.getMessage(), false);
            }
        }
    }

    /**
     * arrange data as per chart config
     * @param arrLstData actual data for identified chart
     * @param arrLstGoalData goal data for identified chart
     * @param chartName name of chart
     */
    private void fillSeries(ArrayList<FieldSetting> arrLstData, ArrayList<FieldSetting> arrLstGoalData, String chartName) {

        String inputFormat = "";
        String outputFormat = "";
        actualDates = new ArrayList<>();
        actualValues = new ArrayList<>();
        for (FieldSetting element : arrLstData) {
            // note is overwritten for every entry, non-numeric ones included, so it ends up
            // holding the last entry's description.
            note = element.description;
            // Entries whose value is not numeric are dropped, date and all, which keeps the dates
            // and values lists paired.
            if (isNumeric(element.fieldValue)) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
                outputFormat = "dd/MM/yyyy";
                String date = CommonUtils.reformatDate(inputFormat, outputFormat, element.date);
                actualDates.add(date);
                actualValues.add(element.fieldValue);
            }
        }

        goalDates = new ArrayList<>();
        goalValues = new ArrayList<>();
        for (FieldSetting element : arrLstGoalData) {
            // Goals pass through the same filter; the "0" fillers added in handleTrendResponse
            // pass it.
            if (isNumeric(element.fieldValue)) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
                outputFormat = "dd/MM/yyyy";
                String date = CommonUtils.reformatDate(inputFormat, outputFormat, element.date);
                goalDates.add(date);
                goalValues.add(element.fieldValue);
            }
        }

        // The refreshed fields are passed in; drawChart also reads actualDates and goalDates
        // directly.
        drawChart(chartName, this.actualValues, this.goalValues);

    }

    public boolean isNumeric(String str) {
        // "72", "-3" and "98.6" match, while "", ".5", "5." and "1e3" do not.
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
}
