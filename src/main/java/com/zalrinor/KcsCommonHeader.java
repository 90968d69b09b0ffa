/*
 * Header bar that inflates common_header into itself, then uses the headerview XML attributes to
 * set the title and to show or hide seven icons. The back icon is wired to the host activity's
 * back action. Only the two attribute constructors run this setup; the code-only constructor just
 * inflates the layout.
 */
package com.zalrinor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prayojana.R;

public class KcsCommonHeader extends RelativeLayout {
    Context context;

    /**
     * No title, icon visibility or click listeners are set here, so the icons keep whatever state
     * the layout file gives them.
     */
    public KcsCommonHeader(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_header, this);
    }

    public KcsCommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupHeader(context, attrs);
    }

    public KcsCommonHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupHeader(context, attrs);
    }

    /**
     * Inflating with this as the root attaches the header's children to this view, which lets the
     * findViewById calls below find them.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupHeader(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_header, this);

        // Each cast requires common_header to hold a view of that type under that id; a view with
        // a different type throws ClassCastException.
        KcsTextView headerText = (KcsTextView) findViewById(R.id.common_header_txtheader);
        ImageView drawerIcon = (ImageView) findViewById(R.id.icon_drawer);
        ImageView backIcon = (ImageView) findViewById(R.id.icon_back);
        ImageView pdfIcon = (ImageView) findViewById(R.id.icon_pdf);
        ImageView calculatorIcon = (ImageView) findViewById(R.id.icon_calculator);
        ImageView callingIcon = (ImageView) findViewById(R.id.icon_calling);
        ImageView notificationIcon = (ImageView) findViewById(R.id.icon_notification);
        // With null attributes the view is only inflated, and no text, visibility or listeners are
        // applied.
        if (attrs != null) {
            // The indices below are positions in R.styleable.headerview and must match that array.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.headerview);

            String text = arr.getString(0);
            headerText.setText(text);

            // Icon visibility flags (all default to false).
            boolean showDrawerIcon = arr.getBoolean(6, false);
            boolean showBackIcon = arr.getBoolean(2, false);
            boolean showPdfIcon = arr.getBoolean(9, false);
            boolean showCalculatorIcon = arr.getBoolean(3, false);
            boolean showCallingIcon = arr.getBoolean(4, false);
            boolean showContactsIcon = arr.getBoolean(5, false);
            boolean showNotificationIcon = arr.getBoolean(8, false);
            // Every value is read before recycle, because the array must not be used after it is
            // returned.
            arr.recycle();

            // Notification, pdf, calculator and calling use INVISIBLE, so they keep their space
            // when hidden. Drawer and back use GONE, so they collapse.
            if (showNotificationIcon) {
                notificationIcon.setVisibility(VISIBLE);
            } else {
                notificationIcon.setVisibility(INVISIBLE);
            }


            if (showDrawerIcon) {
                drawerIcon.setVisibility(VISIBLE);
            } else {
                drawerIcon.setVisibility(GONE);
            }
            if (showBackIcon) {
                backIcon.setVisibility(VISIBLE);
            } else {
                backIcon.setVisibility(GONE);
            }

            if (showPdfIcon) {
                pdfIcon.setVisibility(VISIBLE);
            } else {
                pdfIcon.setVisibility(INVISIBLE);
            }

            if (showCalculatorIcon) {
                calculatorIcon.setVisibility(VISIBLE);
            } else {
                calculatorIcon.setVisibility(INVISIBLE);
            }


            if (showCallingIcon) {
                callingIcon.setVisibility(VISIBLE);
            } else {
                callingIcon.setVisibility(View.INVISIBLE);
            }
            // The contacts flag reuses the calling icon. If calling is false and contacts is true,
            // the icon becomes visible with the contacts drawable, which overrides the INVISIBLE
            // set above.
            if (showContactsIcon) {
                callingIcon.setImageResource(R.drawable.contacts);
                callingIcon.setVisibility(VISIBLE);
            }


            drawerIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The back listener casts the context to Activity, so this header must be inflated
            // with an Activity context or a click throws ClassCastException.
            backIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).onBackPressed();
                }
            });

        }
    }
}
