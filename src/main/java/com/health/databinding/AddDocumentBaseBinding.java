/*
 * Holds the views of a contact and address entry form as public final fields, so holders of the
 * binding reach each widget directly instead of searching the view tree. A subclass looks the
 * views up and hands them all to the single protected constructor. That constructor first passes
 * the binding component, root and observed-field count to ViewDataBinding, then stores every
 * reference. Text entries come in pairs of an AppCompatEditText and a TextInputLayout named for
 * the same field, eleven of each. Alongside them are three spinners, submit and cancel buttons, a
 * scroll container, a footer row, and help and terms text.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrinor.KcsButton;
import com.zalrinor.KcsTextView;

/**
 * Abstract, so only a subclass that supplies every view can be created; this class binds no
 * variables and registers no listeners itself.
 */
public abstract class AddDocumentBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText addressEdit;
    @NonNull
    public final TextInputLayout addressLayout;
    /**
     * Stored as given. Neither button gets a listener in this class, so reacting to taps is left
     * to whoever holds the binding.
     */
    @NonNull
    public final KcsButton cancelButton;
    @NonNull
    public final AppCompatEditText cityEdit;
    @NonNull
    public final TextInputLayout cityLayout;
    @NonNull
    public final AppCompatEditText contactEdit;
    @NonNull
    public final TextInputLayout contactLayout;
    /**
     * The three spinners (category, relation, type) share the type AppCompatSpinner, so only the
     * constructor's parameter position decides which view lands in which field.
     */
    @NonNull
    public final AppCompatSpinner categorySpinner;
    @NonNull
    public final AppCompatEditText countryEdit;
    @NonNull
    public final TextInputLayout countryLayout;
    @NonNull
    public final AppCompatEditText dateEdit;
    @NonNull
    public final TextInputLayout dateLayout;
    @NonNull
    public final AppCompatEditText descriptionEdit;
    @NonNull
    public final TextInputLayout descriptionLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final KcsTextView helpText;
    @NonNull
    public final AppCompatEditText nameEdit;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final AppCompatEditText emailEdit;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final AppCompatEditText phoneEdit;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final AppCompatSpinner relationSpinner;
    /**
     * Every field is assigned exactly once in the constructor and is final, so a reference read
     * from the binding never changes afterwards.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatEditText stateEdit;
    @NonNull
    public final TextInputLayout stateLayout;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final AppCompatSpinner typeSpinner;
    @NonNull
    public final AppCompatEditText zipEdit;
    @NonNull
    public final TextInputLayout zipLayout;

    /**
     * Parameters come in a different order from the field declarations: the category spinner and
     * the two buttons first, then the eleven edits and the eleven layouts, then the remaining
     * views, ending with relationSpinner. Many parameters share a type, so a subclass that passes
     * two views in swapped positions still compiles. It silently puts the wrong widget in a field,
     * for example nameEdit and dateEdit exchanged.
     */
    protected AddDocumentBaseBinding(DataBindingComponent bindingComponent,
                                     View view,
                                     int localFieldCount,
                                     AppCompatSpinner categorySpinner,
                                     KcsButton submitButton,
                                     KcsButton cancelButton,
                                     AppCompatEditText nameEdit,
                                     AppCompatEditText dateEdit,
                                     AppCompatEditText descriptionEdit,
                                     AppCompatEditText contactEdit,
                                     AppCompatEditText emailEdit,
                                     AppCompatEditText phoneEdit,
                                     AppCompatEditText addressEdit,
                                     AppCompatEditText cityEdit,
                                     AppCompatEditText stateEdit,
                                     AppCompatEditText zipEdit,
                                     AppCompatEditText countryEdit,
                                     TextInputLayout nameLayout,
                                     TextInputLayout dateLayout,
                                     TextInputLayout descriptionLayout,
                                     TextInputLayout contactLayout,
                                     TextInputLayout emailLayout,
                                     TextInputLayout phoneLayout,
                                     TextInputLayout addressLayout,
                                     TextInputLayout cityLayout,
                                     TextInputLayout stateLayout,
                                     TextInputLayout zipLayout,
                                     TextInputLayout countryLayout,
                                     ScrollView scrollView,
                                     AppCompatSpinner typeSpinner,
                                     TextView termsText,
                                     LinearLayout footerLayout,
                                     KcsTextView helpText,
                                     AppCompatSpinner relationSpinner) {
        // The super call must come first in Java. localFieldCount tells ViewDataBinding how many
        // observable fields the subclass will watch, and a subclass watching none passes 0.
        super(bindingComponent, view, localFieldCount);
        this.categorySpinner = categorySpinner;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.nameEdit = nameEdit;
        this.dateEdit = dateEdit;
        this.descriptionEdit = descriptionEdit;
        this.contactEdit = contactEdit;
        this.emailEdit = emailEdit;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.cityEdit = cityEdit;
        this.stateEdit = stateEdit;
        this.zipEdit = zipEdit;
        this.countryEdit = countryEdit;
        this.nameLayout = nameLayout;
        this.dateLayout = dateLayout;
        this.descriptionLayout = descriptionLayout;
        this.contactLayout = contactLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.zipLayout = zipLayout;
        this.countryLayout = countryLayout;
        this.scrollView = scrollView;
        this.typeSpinner = typeSpinner;
        this.termsText = termsText;
        this.footerLayout = footerLayout;
        this.helpText = helpText;
        // This is the last of thirty-one assignments, so once the constructor returns a subclass
        // may use any of the fields.
        this.relationSpinner = relationSpinner;
    }
}
