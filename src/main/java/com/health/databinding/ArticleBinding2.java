/*
 * Shows one PageContent item in an article row, writing its short description into tvTitle and its
 * page name into tvSubtitle. setArticle stores the item, sets dirty bit 0x1 and asks for a rebind,
 * while invalidateAll sets bit 0x2. executeBindings copies and clears the flags and writes both
 * texts when either bit is set. The item is not registered for observation, so changes inside it
 * appear only after another setArticle or invalidateAll.
 */
package com.health.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prayojana.R;

public class ArticleBinding2 extends ArticleBindingBase  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids cover only the unbound views at slots 3 to 5. The two bound text views sit at slots 1
     * and 2, found by their binding tags, and slot 0 is the root, six slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lnr_article, 3);
        sViewsWithIds.put(R.id.img_article, 4);
        sViewsWithIds.put(R.id.view2, 5);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    public ArticleBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ArticleBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalrinor.KcsTextView) bindings[2]
            , (com.zalrinor.KcsTextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[5]
        );
        // tvTitle and tvSubtitle were found by their tags, which are cleared now that mapping is
        // done.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. setArticle uses 0x1, and executeBindings tests both
                // through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 4 is the one setArticle reports. A value of a type other than PageContent
        // fails the cast with ClassCastException.
        if (variableId == 4) {
            setArticle((com.health.model.PageContent) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and setArticle registers nothing, so no observed field can report a
        // change, and this returns false.
        return false;
    }
    @Override
    public void setArticle(@Nullable com.health.model.PageContent Item) {
        // The item is stored without observer registration, unlike the appointment row, so only
        // this setter or invalidateAll starts a new pass.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setArticle after the copy
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleShortDescription = null;
        com.health.model.PageContent Item = mItem;
        java.lang.String articlePageName = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null item both strings stay null, and both text views receive null.
            if (Item != null) {
                // read article.shortDescription
                articleShortDescription = Item.getShortDescription();
                // read article.pageName
                articlePageName = Item.getPageName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, articleShortDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, articlePageName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
