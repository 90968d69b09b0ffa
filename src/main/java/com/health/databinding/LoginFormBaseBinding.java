/*
 * Abstract binding base that exposes six views of a form layout: a root LinearLayout, a KcsButton,
 * a CheckBox, a text input field with its TextInputLayout, and a RecyclerView. All six are
 * assigned once from a subclass constructor.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalrinor.KcsButton;

public abstract class LoginFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final KcsButton submitButton;
    @NonNull
    public final CheckBox rememberCheckBox;
    @NonNull
    public final TextInputEditText inputEditText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final RecyclerView itemList;

    /**
     * The first three arguments go unchanged to ViewDataBinding. The six views follow in field
     * order, and each is stored exactly as given, with no null check.
     */
    protected LoginFormBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ,LinearLayout rootLayout
        ,KcsButton submitButton
        ,CheckBox rememberCheckBox
        ,TextInputEditText inputEditText
        ,TextInputLayout inputLayout
        ,RecyclerView itemList
                                   ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.rememberCheckBox = rememberCheckBox;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
        this.itemList = itemList;
    }
}
