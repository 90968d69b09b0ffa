/*
 * Holds typed references to the views of an appointment detail screen, plus the Appointment
 * currently shown: value text views, their title labels, two action text views, a divider and a
 * header. AppointmentDetailBindingImpl finds the views and passes them in through the protected
 * constructor. It also implements setAppointment, which stores the model in the protected
 * appointment field and schedules the value views to be refilled from it. Only the value views
 * receive appointment data; the title views are never written by the binding.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.health.model.Appointment;
import com.zalrinor.KcsCommonHeader;
import com.zalrinor.KcsTextView;

public abstract class AppointmentDetailBinding2 extends ViewDataBinding {
    /**
     * The two action views are plain text views, and this binding attaches no click handling to
     * them.
     */
    @NonNull
    public final AppCompatTextView completeButton;
    /**
     * Receives the container the subclass takes from slot 19; the layout's outer view is held
     * separately by the subclass.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final KcsTextView date;
    @NonNull
    public final KcsTextView status;

    @NonNull
    public final KcsTextView time;
    @NonNull
    public final KcsTextView type;



    @NonNull
    public final KcsTextView mobile;
    @NonNull
    public final KcsTextView contactNumberTitle;
    @NonNull
    public final KcsTextView contactOrgTitle;
    @NonNull
    public final KcsTextView gender;
    @NonNull
    public final KcsTextView genderTitle;
    @NonNull
    public final KcsTextView name;
    @NonNull
    public final KcsTextView nameTitle;
    @NonNull
    public final KcsTextView hospital;
    @NonNull
    public final KcsTextView reason;
    @NonNull
    public final KcsTextView reasonTitle;
    @NonNull
    public final KcsTextView statusTitle;
    @NonNull
    public final KcsTextView typeTitle;

    @NonNull
    public final View divider2;
    @NonNull
    public final AppCompatTextView noShowButton;
    @NonNull
    public final KcsCommonHeader header;
    /**
     * The model last given to setAppointment; the subclass's executeBindings copies it into a
     * local once per pass.
     */
    protected Appointment appointment;

    /**
     * Views arrive positionally and the subclass must pass them in exactly this order. root is the
     * view the library treats as the binding root, distinct from root1, which becomes the root
     * field.
     */
    protected AppointmentDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View root,
                                        int localFieldCount, LinearLayout root1, KcsTextView date1, KcsTextView status1, KcsTextView time1, KcsTextView type1,
                                        KcsTextView mobile1, KcsTextView contactNumberTitle1, KcsTextView contactOrgTitle1, KcsTextView gender1, KcsTextView genderTitle1,
                                        KcsTextView name1, KcsTextView nameTitle1, KcsTextView hospital1, KcsTextView reason1, KcsTextView reasonTitle1,
                                        KcsTextView statusTitle1, KcsTextView typeTitle1, AppCompatTextView completeButton1,
                                        AppCompatTextView noShowButton1, KcsCommonHeader header, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.completeButton = completeButton1;
        this.root = root1;
        this.date = date1;
        this.status = status1;
        this.time = time1;
        this.type = type1;
        this.mobile = mobile1;
        this.contactNumberTitle = contactNumberTitle1;
        this.contactOrgTitle = contactOrgTitle1;
        this.gender = gender1;
        this.genderTitle = genderTitle1;
        this.name = name1;
        this.nameTitle = nameTitle1;
        this.hospital = hospital1;
        this.reason = reason1;
        this.reasonTitle = reasonTitle1;
        this.statusTitle = statusTitle1;
        this.typeTitle = typeTitle1;
        this.noShowButton = noShowButton1;
        this.header = header;
        this.divider2 = divider;
    }
    /**
     * Implementations must store the model and mark the binding dirty so the next executeBindings
     * pass redraws the values; null is accepted.
     */
    public abstract void setAppointment(@Nullable Appointment Appointment);

}
