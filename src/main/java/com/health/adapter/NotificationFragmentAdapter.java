/*
 * Lists notification messages inside a fragment and pages them in: when the last position is bound
 * as a footer row, the fragment is asked to load more. Message rows show the date and message text
 * and offer delete and share. Delete opens a confirmation dialog whose Yes button, when online,
 * passes the message code to the fragment's loadByCode. The fragment's endReached and
 * isLastItemVisible state, together with hideFooter and the activity's connectivity, decide
 * whether the footer appears each time RecyclerView asks for a row type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.fragment.FragNotification;
import com.health.model.MessageItem;
import com.health.utils.CommonUtils;
import com.zalrinor.KcsTextView;
import com.prayojana.R;

import java.util.ArrayList;

public class NotificationFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<MessageItem> items;
    public Activity activity;
    /**
     * The fragment that owns the paging state read in getItemViewType and that runs both page
     * loads and delete-by-code requests.
     */
    FragNotification host;
    /**
     * When true, the footer type is never produced, so scrolling to the end does not request more
     * pages.
     */
    private boolean hideFooter;
    private NotificationFragmentAdapter self = this;

    public NotificationFragmentAdapter(Activity activity, ArrayList<MessageItem> items, FragNotification host, boolean hideFooter) {
        this.activity = activity;
        this.items = items;
        this.host = host;
        this.hideFooter = hideFooter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a message row and type 0 is the footer. getItemViewType produces nothing else,
        // and an unknown type fails fast with the exception below.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_notification, parent, false);

            return new NotificationViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_recyclerview_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemViewType(int position) {

        // While the fragment has stopped paging or shows its last row, every row is a normal row,
        // so no footer can start another load.
        if (host.endReached) return 1;
        if (host.isLastItemVisible()) return 1;

        // The footer row is only shown on the last position while online
        if (isLastPosition(position))
            if (CommonUtils.isNetworkAvailable(activity) && !hideFooter) return 0;
            else return 1;
        else
            return 1;
    }

    /**
     * Example: with 5 items only position 4 is last. When endReached is false, the last item is
     * not yet visible, the activity reports a network and hideFooter is false, that position gets
     * type 0 and is drawn as the footer rather than as item 4. An empty list gives -1 here, which
     * no position equals.
     */
    private boolean isLastPosition(int position) {
        return (position == items.size() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NotificationViewHolder) {

            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

            // Reset on each bind so recycled rows do not keep a previous title.
            viewHolder.titleView.setText("");

            // Parsed with the stored pattern yyyy-MM-dd'T'HH:mm:ss and shown with dd/MM/yyyy,
            // which holds no time fields.
            viewHolder.dateView.setText(CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy",items.get(position).date));

            viewHolder.detailView.setText(items.get(position).message);

            // Both handlers keep the position from this bind and look up items by it when tapped.
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every .0 is stripped from the id before it is used as the code, turning 17.0
                    // into 17.
                    showDeleteDialog(activity, items.get(position).id.replace(".0", ""), false);
                }
            });

            viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plain-text ACTION_SEND carrying the message body, shown through a chooser so
                    // the user picks the target app.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "acme_Notification");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, items.get(position).message);
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.notificatoin_share)));
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // Binding the footer is what triggers the next load, so it runs whenever RecyclerView
            // binds that row.
            host.loadNotifications(false, false, false);
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        KcsTextView titleView;
        KcsTextView detailView;
        KcsTextView dateView;
        TextView deleteView;
        TextView shareView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.row_notification_txtTitle);
            detailView = itemView.findViewById(R.id.row_notification_txtDeatil);
            dateView = itemView.findViewById(R.id.row_notification_txtDate);
            deleteView = itemView.findViewById(R.id.row_notification_imgDelete);
            shareView = itemView.findViewById(R.id.row_notification_share);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows a non-cancelable yes/no delete prompt built on the dialog_sharereport layout with its
     * email field hidden, and returns it. When the activity is already finishing, it shows nothing
     * and returns null. With finishActivity set, either button also finishes the activity after
     * dismissing the dialog.
     */
    public Dialog showDeleteDialog(final Activity activity, final String code, final boolean finishActivity) {
        if (activity.isFinishing())
            return null;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sharereport);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout RelativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.RelativeLayout1);

        KcsTextView txtDialogTitle = (KcsTextView) dialog.findViewById(R.id.dialog_title);
        txtDialogTitle.setText(activity.getResources().getString(R.string.app_name));

        KcsTextView dialog_common_header = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtHeader);
        dialog_common_header.setText("Do you really want to delete?");
        dialog_common_header.setTextSize(15f);

        KcsTextView dialog_ok_btn = (KcsTextView) dialog.findViewById(R.id.dialog_commonmsg_txtOkBtn);
        dialog_ok_btn.setText(activity.getResources().getString(R.string.common_yes));

        TextView dialog_cancel_btn = (TextView) dialog.findViewById(R.id.dialog_commonmsg_txtCancelBtn);
        dialog_cancel_btn.setText(activity.getResources().getString(R.string.common_no));

        final TextInputEditText dialog_email_edittext = (TextInputEditText) dialog.findViewById(R.id.dialog_forgot_edtEmail);
        dialog_email_edittext.setVisibility(View.GONE);

        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
                // The code reaches the fragment only when a connection is available. Otherwise a
                // no-internet message is shown and loadByCode is not called.
                if (CommonUtils.isNetworkAvailable(activity)) {
                    host.loadByCode(code);
                } else {
                    CommonUtils.showMessageDialog(activity, activity.getResources().getString(R.string.msg_internet_unavailable_msg), false);
                }
            }
        });

        dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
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
}
