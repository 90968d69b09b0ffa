/*
 * Holds 58 final view references of a health calculator layout so screen code reads them as
 * fields: four ImageViews, one ScrollView, one KcsEditText, nine LinearLayouts, one RelativeLayout
 * and 42 KcsTextViews. The class is abstract with a protected constructor, so a subclass finds the
 * views and passes them in. The constructor forwards localFieldCount to the base class and stores
 * each view in the field of the same name.
 */
package com.health.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrinor.KcsEditText;
import com.zalrinor.KcsTextView;

/**
 * Views of the health calculator layout. The fields are named c, d, e, ... in the alphabetical
 * order of the view ids, the names the calculator screen reads them by.
 */
public abstract class FragHealthCalculatorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView c;
    @NonNull
    public final ImageView d;
    @NonNull
    public final ImageView e;
    @NonNull
    public final ScrollView f;
    @NonNull
    public final KcsEditText g;
    @NonNull
    public final ImageView h;
    @NonNull
    public final LinearLayout i;
    @NonNull
    public final LinearLayout j;
    @NonNull
    public final LinearLayout k;
    @NonNull
    public final LinearLayout l;
    @NonNull
    public final LinearLayout m;
    @NonNull
    public final RelativeLayout n;
    @NonNull
    public final LinearLayout o;
    @NonNull
    public final LinearLayout p;
    @NonNull
    public final LinearLayout q;
    @NonNull
    public final LinearLayout r;
    /**
     * From s through ah run 42 fields of the same type, KcsTextView, in the order s to z, A to Z,
     * then aa to ah. The constructor takes them in the same order.
     */
    @NonNull
    public final KcsTextView s;
    @NonNull
    public final KcsTextView t;
    @NonNull
    public final KcsTextView u;
    @NonNull
    public final KcsTextView v;
    @NonNull
    public final KcsTextView w;
    @NonNull
    public final KcsTextView x;
    @NonNull
    public final KcsTextView y;
    @NonNull
    public final KcsTextView z;
    @NonNull
    public final KcsTextView A;
    @NonNull
    public final KcsTextView B;
    @NonNull
    public final KcsTextView C;
    @NonNull
    public final KcsTextView D;
    @NonNull
    public final KcsTextView E;
    @NonNull
    public final KcsTextView F;
    @NonNull
    public final KcsTextView G;
    @NonNull
    public final KcsTextView H;
    @NonNull
    public final KcsTextView I;
    @NonNull
    public final KcsTextView J;
    @NonNull
    public final KcsTextView K;
    @NonNull
    public final KcsTextView L;
    @NonNull
    public final KcsTextView M;
    @NonNull
    public final KcsTextView N;
    @NonNull
    public final KcsTextView O;
    @NonNull
    public final KcsTextView P;
    @NonNull
    public final KcsTextView Q;
    /**
     * A field named R obscures any type named R inside this class and its subclasses. A subclass
     * must therefore write resource ids with the fully qualified resource class rather than a bare
     * R.id.
     */
    @NonNull
    public final KcsTextView R;
    @NonNull
    public final KcsTextView S;
    @NonNull
    public final KcsTextView T;
    @NonNull
    public final KcsTextView U;
    @NonNull
    public final KcsTextView V;
    @NonNull
    public final KcsTextView W;
    @NonNull
    public final KcsTextView X;
    @NonNull
    public final KcsTextView Y;
    @NonNull
    public final KcsTextView Z;
    @NonNull
    public final KcsTextView aa;
    @NonNull
    public final KcsTextView ab;
    @NonNull
    public final KcsTextView ac;
    @NonNull
    public final KcsTextView ad;
    @NonNull
    public final KcsTextView ae;
    @NonNull
    public final KcsTextView af;
    @NonNull
    public final KcsTextView ag;
    @NonNull
    public final KcsTextView ah;

    /**
     * Arguments bind by position. Within the long KcsTextView run, any two can be swapped without
     * a compile error, so a subclass must pass the views in exactly this parameter order.
     */
    protected FragHealthCalculatorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView c
        , ImageView d
        , ImageView e
        , ScrollView f
        , KcsEditText g
        , ImageView h
        , LinearLayout i
        , LinearLayout j
        , LinearLayout k
        , LinearLayout l
        , LinearLayout m
        , RelativeLayout n
        , LinearLayout o
        , LinearLayout p
        , LinearLayout q
        , LinearLayout r
        , KcsTextView s
        , KcsTextView t
        , KcsTextView u
        , KcsTextView v
        , KcsTextView w
        , KcsTextView x
        , KcsTextView y
        , KcsTextView z
        , KcsTextView A
        , KcsTextView B
        , KcsTextView C
        , KcsTextView D
        , KcsTextView E
        , KcsTextView F
        , KcsTextView G
        , KcsTextView H
        , KcsTextView I
        , KcsTextView J
        , KcsTextView K
        , KcsTextView L
        , KcsTextView M
        , KcsTextView N
        , KcsTextView O
        , KcsTextView P
        , KcsTextView Q
        , KcsTextView R
        , KcsTextView S
        , KcsTextView T
        , KcsTextView U
        , KcsTextView V
        , KcsTextView W
        , KcsTextView X
        , KcsTextView Y
        , KcsTextView Z
        , KcsTextView aa
        , KcsTextView ab
        , KcsTextView ac
        , KcsTextView ad
        , KcsTextView ae
        , KcsTextView af
        , KcsTextView ag
        , KcsTextView ah
        ) {
        // localFieldCount sizes the base class's table of observable-field listeners, so it must
        // equal the number of fields the subclass observes; 0 means none.
        super(bindingComponent, root, localFieldCount);
        // Each field is final and assigned exactly once, here, so pointing a field at a different
        // view needs a new binding object.
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
        this.V = V;
        this.W = W;
        this.X = X;
        this.Y = Y;
        this.Z = Z;
        this.aa = aa;
        this.ab = ab;
        this.ac = ac;
        this.ad = ad;
        this.ae = ae;
        this.af = af;
        this.ag = ag;
        this.ah = ah;
    }
}
