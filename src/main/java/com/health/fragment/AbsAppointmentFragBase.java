/*
 * Declares an abstract support-library Fragment base that adds no members of its own.
 */
package com.health.fragment;

import android.support.v4.app.Fragment;

public abstract class AbsAppointmentFragBase extends Fragment {
}
