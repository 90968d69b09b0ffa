/*
 * Builds a grouped health-record list for a ListView from one mixed list of Validatable items.
 * Each item's flags decide whether it draws as a section heading, a subsection heading or an entry
 * row. Entry rows show a title and a category, can set a system alarm for medical conditions, and
 * can start a delete that the user confirms in a dialog. On confirmation, the hosting
 * FragMyHealthBase performs the deletion through submitRecord, using an endpoint chosen by the
 * entry's category.
 */
package com.health.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.AlarmClock;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.callbacks.Validatable;
import com.health.database.MedicalConditionDao;
import com.health.fragment.FragMyHealthBase;
import com.health.model.HeaderItem;
import com.health.model.SelectableItem;
import com.health.model.Selection;
import com.health.network.HealthApi;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.sql.Time;
import java.util.ArrayList;

/**
 * Passes resource id 0 to ArrayAdapter because getView inflates its own layouts and never uses a
 * default one.
 */
public class MyHealthEntryAdapter extends ArrayAdapter {

    public Activity activity;
    private Context context;
    FragMyHealthBase healthFragment;
    private LayoutInflater inflater;
    private SparseBooleanArray selectedPositions;
    /**
     * The same list is passed to the superclass. getView and removeItem both work on this
     * reference, and its length decides which trailing rows lose the delete icon.
     */
    private ArrayList<Validatable> items;

    public MyHealthEntryAdapter(final Context context,
                                ArrayList<Validatable> healthItems, FragMyHealthBase healthFragment) {

        super(context, 0, healthItems);
        this.context = context;
        this.items = healthItems;
        // The cast requires the context to be an Activity; any other Context fails here with
        // ClassCastException.
        this.activity = (Activity) context;
        this.healthFragment = healthFragment;
        selectedPositions = new SparseBooleanArray();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item leaves convertView as it was passed in, and it is returned unchanged.
        Validatable obj = items.get(position);
        if (obj != null) {
            // isValid is checked first, so an item that is both valid and complete draws as a
            // section. Each branch casts to the class matching its flag, and the cast throws if
            // the flag and the class disagree.
            if (obj.isValid()) {
                // Made this
                // Category.
                final SelectableItem si = (SelectableItem) obj;
                // Each branch inflates a fresh view on every call and ignores the recycled
                // convertView, so no listener or visibility state carries over from another row.
                convertView = (View) inflater.inflate(
                        R.layout.list_item_section, null);

                // Disable click or touch for the top level list items
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                final KcsTextView sectionView = (KcsTextView) convertView
                        .findViewById(R.id.list_item_section_text);
                sectionView.setText(si.getValue());

                Log.d("sectionTitle", si.getValue());
            } else if (obj.isComplete()) {
                // Made this Sub-Category.
                final HeaderItem si = (HeaderItem) obj;
                convertView = (View) inflater.inflate(
                        R.layout.list_item_subsection, null);

                // Disable click or touch for the top level list items
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                final KcsTextView sectionView = (KcsTextView) convertView
                        .findViewById(R.id.list_item_subsection_text);
                sectionView.setText(si.getValue());

                Log.d("sectionTitle", si.getValue());
            } else {
                // Item/Entry in a group.
                final Selection entry = (Selection) obj;
                convertView = inflater.inflate(R.layout.list_item_enty, null);
                final KcsTextView itemName = (KcsTextView) convertView
                        .findViewById(R.id.list_item_entry_title);
                final KcsTextView itemValue = (KcsTextView) convertView
                        .findViewById(R.id.list_item_entry_summary);
                final ImageView imgDelete = (ImageView) convertView
                        .findViewById(R.id.list_item_enty_imgDelete);
                final ImageView alaramicon = (ImageView) convertView
                        .findViewById(R.id.list_item_enty_alarm);

                if (itemName != null) {
                    // A subtitle containing a comma followed by a close paren is passed through
                    // CommonUtils.removeTrailingParen, and a closing paren is appended. Any other
                    // subtitle, including null or empty, is shown as it is.
                    if(TextUtils.isEmpty(entry.subtitle) == false && entry.subtitle.contains(",)")){
                        String title = CommonUtils.removeTrailingParen(entry.subtitle)+")";
                        itemName.setText(title);
                    }else {
                        itemName.setText(entry.subtitle);
                    }
                }
                // The alarm icon is shown only for entries whose category label, held in iconUrl,
                // equals the medical-condition string. Other entries make it INVISIBLE, which
                // keeps its space in the row.
                alaramicon.setVisibility(View.VISIBLE);
                if (entry.iconUrl.equals(context.getResources().getString(R.string.myhealth_medical_condition))) {
                    if (TextUtils.isEmpty(entry.tag) == false && entry.tag != null) {
                        alaramicon.setVisibility(View.VISIBLE);
                        // A tag of True, in any letter case, shows the alarm icon; any other tag
                        // value, or no tag, shows the no-alarm icon.
                        if (entry.tag.equalsIgnoreCase("True")) {
                            alaramicon.setImageResource(R.drawable.alarm);
                        } else {
                            alaramicon.setVisibility(View.VISIBLE);
                            alaramicon.setImageResource(R.drawable.noalarm);
                        }
                    } else {
                        alaramicon.setImageResource(R.drawable.noalarm);
                    }
                } else {
                    alaramicon.setVisibility(View.INVISIBLE);
                }
                // iconUrl holds the category label, and that label is also shown as the summary
                // line under the title.
                if (itemValue != null)
                    itemValue.setText(entry.iconUrl);
                if ("com.carehub".equalsIgnoreCase("com.wellnest") || "com.carehub".equalsIgnoreCase("com.heartcare")) {
                    imgDelete.setVisibility(View.INVISIBLE);
                } else {
                    // The delete icon starts visible, then trailing rows hide it depending on the
                    // stored stakeholder type.
                    imgDelete.setVisibility(View.VISIBLE);
                    String approvedType = "D";

                    String stakeholderType = CommonUtils.getPackagePreference(context, "stakeholdertype_doc", "").toString();
                    // For stakeholder type D, matched without regard to case, the last three
                    // positions lose the delete icon; for any other type only the last one does.
                    // With 10 items, type D hides it at positions 7, 8 and 9, and any other type
                    // only at 9.
                    if (stakeholderType.equalsIgnoreCase(approvedType)) {
                        if (position==items.size()-1||position==items.size()-2||position==items.size()-3)
                            imgDelete.setVisibility(View.INVISIBLE);
                    } else {
                        if (position==items.size()-1)
                            imgDelete.setVisibility(View.INVISIBLE);
                    }
                }
                alaramicon.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping sets the icon and stores a True alarm flag for the entry title
                        // through MedicalConditionDao before handing off to the clock app. Because
                        // getView chooses the icon from entry.tag, the stored flag is what shows
                        // the alarm icon on later redraws.
                        alaramicon.setImageResource(R.drawable.alarm);
                        String alarmTitle = entry.subtitle;
                        MedicalConditionDao.updateAlarm(entry.title, "True");
                        // Hour and minute come from the current time, so the alarm screen opens
                        // prefilled with the present moment and labelled with the entry subtitle.
                        int hour = new Time(System.currentTimeMillis())
                                .getHours();
                        int minute = new Time(System.currentTimeMillis())
                                .getMinutes();
                        Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
                        i.putExtra(AlarmClock.EXTRA_MESSAGE, alarmTitle);
                        i.putExtra(AlarmClock.EXTRA_HOUR, hour);
                        i.putExtra(AlarmClock.EXTRA_MINUTES, minute);
                        // ACTION_SET_ALARM needs an installed app that handles it; startActivity
                        // throws ActivityNotFoundException if there is none.
                        activity.startActivity(i);
                    }
                });
                imgDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("TYPE", entry.title + "---" + entry.subtitle + " -- " + entry.iconUrl);
                        // The entry's category label picks the delete endpoint and the type name.
                        // A category matching none of the four labels does nothing when tapped.
                        if (entry.iconUrl.equals(context.getResources().getString(R.string.myhealth_medication))) {
                            String url = HealthApi.getBaseUrl() + "/DeleteDignosisInfoById/SetDeleteDignosisInfoByIdVTwo";
                            // Only the text before the first opening paren names the item in the
                            // prompt. For Aspirin (500mg), the split gives "Aspirin " and the
                            // trimmed prompt asks about Aspirin.
                            String[] strName = entry.subtitle.split("\\(");
                            // entry.title is passed as the record id, and false keeps the activity
                            // open after the dialog closes.
                            showDeleteConfirmDialog((Activity) context,
                                    entry.title, false, url, healthFragment, "CareHub", strName[0], "Medication");
                        } else if (entry.iconUrl.equals(context.getResources().getString(R.string.myhealth_allergies))) {
                            String url = HealthApi.getBaseUrl() + "/DeletePatientAllergyInfoById/SetDeletePatientAllergyInfoByIdVTwo";
                            String[] strName = entry.subtitle.split("\\(");
                            showDeleteConfirmDialog((Activity) context,
                                    entry.title, false, url, healthFragment, "CareHub", strName[0], "Allergy");

                        } else if (entry.iconUrl.equals(context.getResources().getString(R.string.myhealth_allHealthProblem))) {
                            String url = HealthApi.getBaseUrl() + "/ProblemList/SetDeleteProblemList";
                            String[] strName = entry.subtitle.split("\\(");
                            showDeleteConfirmDialog((Activity) context,
                                    entry.title, false, url, healthFragment, "CareHub", strName[0], "Health Problems");
                        } else if (entry.iconUrl.equals(context.getResources().getString(R.string.myhealth_medical_condition))) {
                            String url = HealthApi.getBaseUrl() + "/DeleteMedicalConditionInfoById//SetDeleteMedicalConditionInfoByIdVTwo";
                            String[] strName = entry.subtitle.split("\\(");
                            showDeleteConfirmDialog((Activity) context,
                                    entry.title, false, url, healthFragment, "CareHub", strName[0], "Medical Condition");
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Routes ArrayAdapter.remove through removeItem so removal acts on the list that getView
     * reads.
     */
    @Override
    public void remove(Object object)
    {
        Validatable item = (Validatable) object;
        this.removeItem(item);
    }

    public void removeItem(Validatable item) {
        items.remove(item);
        // notifyDataSetChanged makes the ListView call getView again, which also recomputes which
        // trailing rows hide the delete icon.
        notifyDataSetChanged();
    }


    // Confirmation Dialog
    public Dialog showDeleteConfirmDialog(final Activity activity,
                                          final String recordId,final boolean isFinishActivityFlag, final String url, final FragMyHealthBase fragment, final String title
            , final String itemname, final String type) {
        // Returns null and shows nothing when the activity is null or finishing. Otherwise it
        // builds a non-cancellable, centred dialog on the shared share-report layout and returns
        // it already shown.
        Log.e("URL", url);
        Dialog dialog = null;
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sharereport);
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            RelativeLayout confirmRel = (RelativeLayout) dialog
                    .findViewById(R.id.RelativeLayout1);

            // The title comes from the caller, and the header line becomes a delete question built
            // from the trimmed item name, such as Do you want to delete Aspirin?
            KcsTextView titleView = (KcsTextView) dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);

            KcsTextView message = (KcsTextView) dialog
                    .findViewById(R.id.dialog_commonmsg_txtHeader);

            String msg = "Do you want to delete " + itemname.trim() + "?";
            message.setText(msg);
            message.setTextSize(15);
            KcsTextView okBtn = (KcsTextView) dialog
                    .findViewById(R.id.dialog_commonmsg_txtOkBtn);
            okBtn.setText(activity.getResources().getString(
                    R.string.common_yes));
            TextView cancelBtn = (TextView) dialog
                    .findViewById(R.id.dialog_commonmsg_txtCancelBtn);
            cancelBtn.setText(activity.getResources().getString(
                    R.string.common_no));
            final Dialog dialogFinal = dialog;
            // The shared layout also holds an email input, which this dialog hides.
            TextInputEditText txtDialogInput = (TextInputEditText) dialogFinal
                    .findViewById(R.id.dialog_forgot_edtEmail);
            txtDialogInput.setVisibility(View.GONE);

            okBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Yes dismisses the dialog first. With a network connection, the fragment then
                    // sends the delete for recordId to url under the given type, and the already
                    // dismissed dialog is passed along. Without a network it shows the
                    // internet-unavailable message and sends nothing.
                    dialogFinal.dismiss();
                    if (isFinishActivityFlag) {
                        activity.finish();
                    }
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        fragment.submitRecord(dialogFinal, url, recordId, type);
                    } else {
                        CommonUtils
                                .showMessageDialog(
                                        activity,
                                        activity.getResources()
                                                .getString(
                                                        R.string.msg_internet_unavailable_msg),
                                        false);
                    }
                }
            });

            // No only dismisses the dialog, and finishes the activity only when the flag is set.
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogFinal.dismiss();
                    if (isFinishActivityFlag) {
                        activity.finish();
                    }
                }
            });

            dialog.show();
        }
        return dialog;
    }

}
