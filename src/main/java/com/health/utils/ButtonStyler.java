/*
 * Builds pressable background drawables for buttons in three colour schemes. Each method uses the
 * same recipe: a rounded rectangle with corner radius margin_3dp and a margin_1dp border in the
 * same colour as its fill. A second rectangle in another colour is used when the view is pressed
 * or focused. Both are combined into a StateListDrawable and set as the view's background, using
 * whichever setter the running API level provides. The methods differ only in the two colour
 * resources they read.
 */
package com.health.utils;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import com.prayojana.R;

public class ButtonStyler {

    /**
     * Primary style: color_signnin_btn normally, and color_signin_btn_tab when pressed or focused.
     */
    public static void applyPrimaryButtonStyle(View view, Activity activity){

        //Create a new gradient
        GradientDrawable shapeDrawableUnpressed = new GradientDrawable();
        //Set background shape
        shapeDrawableUnpressed.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_3dp));
        shapeDrawableUnpressed.setColor(activity.getResources().getColor(R.color.color_signnin_btn));
        // The cast drops the fraction of the pixel size, so a 1 dp stroke at 2.625 px density
        // becomes 2 px.
        shapeDrawableUnpressed.setStroke((int) activity.getResources().getDimension(R.dimen.margin_1dp),
                activity.getResources().getColor(R.color.color_signnin_btn));

        //> Selected State
        GradientDrawable shapeDrawablePressed = new GradientDrawable();
        //Set background shape
        shapeDrawablePressed.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_3dp));
        shapeDrawablePressed.setColor(activity.getResources().getColor(R.color.color_signin_btn_tab));
        shapeDrawablePressed.setStroke((int) activity.getResources().getDimension(R.dimen.margin_1dp),
                activity.getResources().getColor(R.color.color_signin_btn_tab)); //Border width and color

        //> Combine states to the StateListDrawable
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the empty default set must come
        // last. If it were added first, it would match every state and the pressed colour would
        // never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawablePressed);
        // Focus reuses the pressed drawable, so keyboard or D-pad focus looks the same as a touch.
        drawable.addState(new int[]{android.R.attr.state_focused}, shapeDrawablePressed);
        drawable.addState(new int[]{}, shapeDrawableUnpressed); //default
        // setBackground exists only from API 16; older devices use setBackgroundDrawable. When
        // SDK_INT is not below 16, the else-if test is always true.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        }
    }

    /**
     * Sign-up style: color_btnsignup normally, and color_remember_me when pressed or focused.
     */
    public static void applySignUpButtonStyle(View view, Activity activity){

        //Create a new gradient
        GradientDrawable shapeDrawableUnpressed = new GradientDrawable();
        //Set background shape
        shapeDrawableUnpressed.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_3dp));
        shapeDrawableUnpressed.setColor(activity.getResources().getColor(R.color.color_btnsignup));
        shapeDrawableUnpressed.setStroke((int) activity.getResources().getDimension(R.dimen.margin_1dp),
                activity.getResources().getColor(R.color.color_btnsignup));

        //> Selected State
        GradientDrawable shapeDrawablePressed = new GradientDrawable();
        //Set background shape
        shapeDrawablePressed.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_3dp));
        shapeDrawablePressed.setColor(activity.getResources().getColor(R.color.color_remember_me));
        shapeDrawablePressed.setStroke((int) activity.getResources().getDimension(R.dimen.margin_1dp),
                activity.getResources().getColor(R.color.color_remember_me)); //Border width and color

        //> Combine states to the StateListDrawable
        StateListDrawable drawable = new StateListDrawable();
        // Same ordering rule as the primary style: the default state stays last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawablePressed);
        drawable.addState(new int[]{android.R.attr.state_focused}, shapeDrawablePressed);
        drawable.addState(new int[]{}, shapeDrawableUnpressed); //default
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        }
    }

    /**
     * Emergency style: color_emergency_call normally, and color_light_red when pressed or focused.
     */
    public static void applyEmergencyButtonStyle(View view, Activity activity){

        //Create a new gradient
        GradientDrawable shapeDrawableUnpressed = new GradientDrawable();
        //Set background shape
        shapeDrawableUnpressed.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_3dp));
        shapeDrawableUnpressed.setColor(activity.getResources().getColor(R.color.color_emergency_call));
        shapeDrawableUnpressed.setStroke((int) activity.getResources().getDimension(R.dimen.margin_1dp),
                activity.getResources().getColor(R.color.color_emergency_call));

        //> Selected State
        GradientDrawable shapeDrawablePressed = new GradientDrawable();
        //Set background shape
        shapeDrawablePressed.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_3dp));
        shapeDrawablePressed.setColor(activity.getResources().getColor(R.color.color_light_red));
        shapeDrawablePressed.setStroke((int) activity.getResources().getDimension(R.dimen.margin_1dp),
                activity.getResources().getColor(R.color.color_light_red)); //Border width and color

        //> Combine states to the StateListDrawable
        StateListDrawable drawable = new StateListDrawable();
        // Same ordering rule: the default state stays last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawablePressed);
        drawable.addState(new int[]{android.R.attr.state_focused}, shapeDrawablePressed);
        drawable.addState(new int[]{}, shapeDrawableUnpressed); //default
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        }
    }
}
