/*
 * Abstract base for a surgery record row that edits or shows one Surgery. It holds eight text
 * views and a divider as public final fields, plus the protected item that the subclass reads when
 * it binds. The constructor only stores what it is given; setItem is left to the subclass.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.health.model.Surgery;
import com.zalrinor.KcsTextView;

public abstract class RecordEditBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final KcsTextView nameText;
    @NonNull
    public final KcsTextView stepText;
    @NonNull
    public final KcsTextView ageText;
    @NonNull
    public final KcsTextView numberText;
    @NonNull
    public final KcsTextView dateText;
    @NonNull
    public final KcsTextView noteText;
    @NonNull
    public final KcsTextView editText;
    @NonNull
    public final KcsTextView deleteText;
    @NonNull
    public final View dividerView;
    // variables
    protected Surgery item;
    
    /**
     * Several parameters share the KcsTextView type, so only their order decides which view each
     * field gets; the compiler checks just the kinds.
     */
    protected RecordEditBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KcsTextView nameText
        , KcsTextView stepText
        , KcsTextView ageText
        , KcsTextView numberText
        , KcsTextView dateText
        , KcsTextView noteText
        , KcsTextView editText
        , KcsTextView deleteText
        , View dividerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.stepText = stepText;
        this.ageText = ageText;
        this.numberText = numberText;
        this.dateText = dateText;
        this.noteText = noteText;
        this.editText = editText;
        this.deleteText = deleteText;
        this.dividerView = dividerView;
    }
    /**
     * The shown implementation stores the value, sets dirty bit 0x1 and requests a rebind; null is
     * accepted and empties the bound texts on the next pass.
     */
    public abstract void setItem(@Nullable Surgery Item);

}
