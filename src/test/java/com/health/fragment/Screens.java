package com.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.health.AppRun;
import com.health.activity.CommonFragmentActivity;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Opens fragment screens as the dashboard does, and reads what they show. */
class Screens {
    /** Starts the fragment host with the extras FragDashboardBase.openFragment puts. */
    static CommonFragmentActivity open(Class<?> fragment, Bundle bundle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("fragment", fragment.getName());
        return AppRun.start(intent);
    }

    /**
     * AppConstants.APP_DIR is fixed when first loaded, under the storage of the test that ran
     * first; this points external storage back at it, so FileProvider finds the app's files.
     */
    static void keepAppDir() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new java.io.File(com.health.utils.AppConstants.APP_DIR).getParentFile().toPath());
    }

    /** The message of the latest AlertDialog (CommonUtils.showMessageDialog), or "". */
    static String message() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            all.append(text(list.getAdapter().getView(i, null, list)));
        }
        return all.toString();
    }

    /** Every row of the list, laid out or not. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            android.databinding.ViewDataBinding binding = android.databinding.DataBindingUtil.getBinding(row.itemView);
            if (binding != null)
                binding.executePendingBindings();
            all.append(text(row.itemView));
        }
        return all.toString();
    }

    /** The text of every visible TextView under the view. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null)
            return rows((RecyclerView) view);
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(text(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
