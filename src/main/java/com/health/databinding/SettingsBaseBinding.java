/*
 * Abstract binding base exposing eight views of a settings layout: a root LinearLayout, three
 * RelativeLayout rows, a Switch and three KcsTextViews. A subclass finds these views and passes
 * them up once through the constructor.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.zalrinor.KcsTextView;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout changePasswordRow;
    @NonNull
    public final RelativeLayout fingerLoginRow;
    @NonNull
    public final RelativeLayout logoutRow;
    @NonNull
    public final Switch settingSwitch;
    @NonNull
    public final KcsTextView changePasswordText;
    @NonNull
    public final KcsTextView fingerLoginText;
    @NonNull
    public final KcsTextView logoutText;

    /**
     * The first three arguments go to ViewDataBinding. The eight views follow in field order:
     * root, the three rows, the switch, then the three texts. Each one is stored as passed.
     */
    protected SettingsBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, RelativeLayout changePasswordRow, RelativeLayout fingerLoginRow, RelativeLayout logoutRow, Switch settingSwitch, KcsTextView changePasswordText, KcsTextView fingerLoginText, KcsTextView logoutText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.changePasswordRow = changePasswordRow;
        this.fingerLoginRow = fingerLoginRow;
        this.logoutRow = logoutRow;
        this.settingSwitch = settingSwitch;
        this.changePasswordText = changePasswordText;
        this.fingerLoginText = fingerLoginText;
        this.logoutText = logoutText;
    }
}
