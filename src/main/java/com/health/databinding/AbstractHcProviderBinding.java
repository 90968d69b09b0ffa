/*
 * Exposes a provider row's thirteen views as final fields, along with the ContactEntry being
 * shown. HcProviderBinding looks the views up and passes them to the constructor in the declared
 * order. It implements setProvider to store the entry and schedule a rebind. That subclass writes
 * only four of the text fields from the entry; the rest are handles for callers to use directly.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.health.model.ContactEntry;
import com.zalrinor.KcsTextView;

public abstract class AbstractHcProviderBinding extends ViewDataBinding {

    /**
     * Read by HcProviderBinding's binding pass; while it is null, the four bound text views are
     * given null text.
     */
    protected ContactEntry provider;
    @NonNull
    public final KcsTextView nameText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final KcsTextView specialtyText;
    @NonNull
    public final KcsTextView addressText;
    @NonNull
    public final KcsTextView phoneText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final KcsTextView ratingText;
    @NonNull
    public final KcsTextView distanceText;
    @NonNull
    public final KcsTextView ratingLabel;
    @NonNull
    public final KcsTextView priceText;
    @NonNull
    public final KcsTextView consultText;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;

    /**
     * Arguments are matched by position, and most share the KcsTextView type. Swapping two of them
     * in a caller still compiles but attaches the wrong view to a field.
     */
    protected AbstractHcProviderBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
            , KcsTextView nameText, ImageView avatarImage, KcsTextView specialtyText
            , KcsTextView addressText, KcsTextView phoneText, ImageView logoImage
            , KcsTextView ratingText, KcsTextView distanceText, KcsTextView ratingLabel
            , KcsTextView priceText, KcsTextView consultText, View dividerTop
            , View dividerBottom) {
        super(bindingComponent, root_, localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.specialtyText = specialtyText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.logoImage = logoImage;
        this.ratingText = ratingText;
        this.distanceText = distanceText;
        this.ratingLabel = ratingLabel;
        this.priceText = priceText;
        this.consultText = consultText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    public abstract void setProvider(@Nullable ContactEntry provider);

}
