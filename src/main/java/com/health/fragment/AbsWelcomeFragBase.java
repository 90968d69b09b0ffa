/*
 * Declares an abstract Fragment base whose subclasses must display welcome content from an
 * ApiRequest.
 */
package com.health.fragment;

import android.support.v4.app.Fragment;

import com.health.model.ApiRequest;

public abstract class AbsWelcomeFragBase extends Fragment {
    public abstract void showWelcomeData(ApiRequest ar);

}
