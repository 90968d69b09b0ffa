/*
 * Finds the dashboard's 54 views and hands them to DashboardBinding. It also keeps the dirty-flag
 * bookkeeping that the ViewDataBinding base expects. The public constructor has mapBindings place
 * each view listed in sViewsWithIds into its slot, with the root at slot 0. The private
 * constructor then casts every slot to the type DashboardBinding declares for that position. The
 * layout declares no variables and no observable fields, so a rebind only reads and clears
 * mDirtyFlags.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.prayojana.R;

public class DashboardBindingImpl extends DashboardBinding  {

    /**
     * No layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the binding array. Every index from 1 to 54 appears once,
     * and 0 stays free for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dashboard_rltvNotificationtop, 1);
        sViewsWithIds.put(R.id.dashboard_rltvNotification, 2);
        sViewsWithIds.put(R.id.dashboard_imgNotification, 3);
        sViewsWithIds.put(R.id.dashboard_rltvNotificationValue, 4);
        sViewsWithIds.put(R.id.dashboard_txtNotificationValue, 5);
        sViewsWithIds.put(R.id.dashboard_txtNotificationTitle, 6);
        sViewsWithIds.put(R.id.dashboard_txtNotificationDetail, 7);
        sViewsWithIds.put(R.id.dashboard_imgNext, 8);
        sViewsWithIds.put(R.id.lnr_next_appointment, 9);
        sViewsWithIds.put(R.id.dashboard_appointment, 10);
        sViewsWithIds.put(R.id.dashboard_txt_appointname, 11);
        sViewsWithIds.put(R.id.dashboard_txt_appointdatetime, 12);
        sViewsWithIds.put(R.id.dashboard_img_nextappoint, 13);
        sViewsWithIds.put(R.id.scroll_view, 14);
        sViewsWithIds.put(R.id.pager_banner, 15);
        sViewsWithIds.put(R.id.viewPagerIndicator, 16);
        sViewsWithIds.put(R.id.viewPagerCountDots, 17);
        sViewsWithIds.put(R.id.dashboard_myreports_lnr, 18);
        sViewsWithIds.put(R.id.dashboard_txtmyreporttitle, 19);
        // kcsTextView2 and kcsTextView3 (slots 20 and 50) end up in myReportsHintText and
        // healthDiaryHeadingText.
        sViewsWithIds.put(R.id.kcsTextView2, 20);
        sViewsWithIds.put(R.id.dashboard_documents_lnr, 21);
        sViewsWithIds.put(R.id.dashboard_txtdocuments, 22);
        sViewsWithIds.put(R.id.dashboard_iccard_lnr, 23);
        sViewsWithIds.put(R.id.dashboard_txticcard, 24);
        sViewsWithIds.put(R.id.dashboard_myhealth_lnr, 25);
        sViewsWithIds.put(R.id.dashboard_txtmyhealthtitle, 26);
        sViewsWithIds.put(R.id.card_view, 27);
        sViewsWithIds.put(R.id.dashboard_bookappointment_lnr, 28);
        sViewsWithIds.put(R.id.dashboard_txtbookapoointment, 29);
        sViewsWithIds.put(R.id.dashboard_emergency_btn, 30);
        // rv_reminder is cast to LinearLayout for reminderLayout, while tv_reminder becomes the
        // KcsTextView reminderText.
        sViewsWithIds.put(R.id.rv_reminder, 31);
        sViewsWithIds.put(R.id.tv_reminder, 32);
        sViewsWithIds.put(R.id.fl_appointment, 33);
        sViewsWithIds.put(R.id.dashboard_myappointment_lnr, 34);
        sViewsWithIds.put(R.id.dashboard_txtmyappointmenttitle, 35);
        sViewsWithIds.put(R.id.tv_appointment_reminder, 36);
        sViewsWithIds.put(R.id.fl_medicine, 37);
        sViewsWithIds.put(R.id.dashboard_mymedicine_lnr, 38);
        sViewsWithIds.put(R.id.dashboard_txtmymedicinetitle, 39);
        sViewsWithIds.put(R.id.tv_medicine_reminder, 40);
        sViewsWithIds.put(R.id.fl_insurance, 41);
        sViewsWithIds.put(R.id.dashboard_myinsurance_lnr, 42);
        sViewsWithIds.put(R.id.dashboard_txtmyinsurancetitle, 43);
        sViewsWithIds.put(R.id.tv_insurance_reminder, 44);
        sViewsWithIds.put(R.id.fl_vaccination, 45);
        sViewsWithIds.put(R.id.dashboard_vaccination_lnr, 46);
        sViewsWithIds.put(R.id.dashboard_txtvaccinationtitle, 47);
        sViewsWithIds.put(R.id.tv_vaccination_reminder, 48);
        sViewsWithIds.put(R.id.lv_health_diary, 49);
        sViewsWithIds.put(R.id.kcsTextView3, 50);
        sViewsWithIds.put(R.id.frag_dashboard_rvHealthDiary, 51);
        sViewsWithIds.put(R.id.pager_tips, 52);
        sViewsWithIds.put(R.id.dashboard_tv_vitals, 53);
        sViewsWithIds.put(R.id.dashboard_tv_calc, 54);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 55 covers the root at index 0 plus the highest listed slot, 54.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot from 1 to 54 is passed exactly once, in DashboardBinding's parameter order.
        // Because many neighbouring arguments share a type, a swapped index compiles but binds the
        // wrong view. A view of another type at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[27]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (com.zalrinor.KcsButton) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zalrinor.KcsTextView) bindings[54]
            , (com.zalrinor.KcsTextView) bindings[53]
            , (com.zalrinor.KcsTextView) bindings[12]
            , (com.zalrinor.KcsTextView) bindings[11]
            , (com.zalrinor.KcsTextView) bindings[7]
            , (com.zalrinor.KcsTextView) bindings[6]
            , (com.zalrinor.KcsTextView) bindings[5]
            , (com.zalrinor.KcsTextView) bindings[29]
            , (com.zalrinor.KcsTextView) bindings[22]
            , (com.zalrinor.KcsTextView) bindings[24]
            , (com.zalrinor.KcsTextView) bindings[35]
            , (com.zalrinor.KcsTextView) bindings[26]
            , (com.zalrinor.KcsTextView) bindings[43]
            , (com.zalrinor.KcsTextView) bindings[39]
            , (com.zalrinor.KcsTextView) bindings[19]
            , (com.zalrinor.KcsTextView) bindings[47]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[45]
            , (android.support.v7.widget.RecyclerView) bindings[51]
            , (com.zalrinor.KcsTextView) bindings[20]
            , (com.zalrinor.KcsTextView) bindings[50]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[49]
            , (com.health.utils.WrapContentViewPager) bindings[15]
            , (android.support.v4.view.ViewPager) bindings[52]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[40]
            , (com.zalrinor.KcsTextView) bindings[32]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            );
        // Slot 0 is the root, cast to LinearLayout. Its tag is cleared, and setRootTag then stores
        // this binding on the root view so the binding can be found from it.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones. This call narrows it to 1
        // and requests the first rebind.
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock. The rebind is requested only after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No variables exist in this layout, so every id is refused, and false signals that nothing
     * was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Reports true from construction, or from any invalidateAll, until executeBindings resets the
     * flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no observed fields, no change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * The base class calls this when the rebind requested by invalidateAll runs. An invalidateAll
     * that arrives while it holds the lock leaves 1 for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock shared with invalidateAll. There is nothing to bind, so
        // the value read goes unused.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
