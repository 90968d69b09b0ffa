/*
 * Stand-in for digitus' FingerprintDialog (a fingerprint device, not served here). show() opens the
 * dialog for its host; it calls the host back only when a run or test reports, through
 * reportMatch() or reportPassword(), a finger matched or a password typed into the open dialog.
 */
package com.afollestad.digitus;

import android.support.v4.app.FragmentActivity;

public class FingerprintDialog {
    private static FingerprintDialog open;
    private final Callback callback;
    private Stage stage = Stage.FINGERPRINT;

    public enum Stage {
        FINGERPRINT, NEW_FINGERPRINT_ENROLLED, PASSWORD
    }

    public interface Callback {
        void onFingerprintDialogAuthenticated();

        void onFingerprintDialogVerifyPassword(FingerprintDialog dialog, String password);

        void onFingerprintDialogStageUpdated(FingerprintDialog dialog, Stage stage);

        void onFingerprintDialogCancelled();
    }

    private FingerprintDialog(Callback callback) {
        this.callback = callback;
    }

    public static <T extends FragmentActivity & Callback> FingerprintDialog show(T context, String keyName, int requestCode) {
        open = new FingerprintDialog(context);
        return open;
    }

    /** A finger matched on the open dialog: the host is authenticated and the dialog closes. */
    public static void reportMatch() {
        if (open != null) {
            open.authenticated();
        }
    }

    /** A password typed into the open dialog, which switches it to its password stage first. */
    public static void reportPassword(String password) {
        FingerprintDialog dialog = open;
        if (dialog == null) {
            return;
        }
        if (dialog.stage != Stage.PASSWORD) {
            dialog.stage = Stage.PASSWORD;
            dialog.callback.onFingerprintDialogStageUpdated(dialog, Stage.PASSWORD);
        }
        dialog.callback.onFingerprintDialogVerifyPassword(dialog, password);
    }

    /** The host's verdict on a typed password: a valid one authenticates and closes the dialog. */
    public void notifyPasswordValidation(boolean valid) {
        if (valid && open == this) {
            authenticated();
        }
    }

    private void authenticated() {
        open = null;
        callback.onFingerprintDialogAuthenticated();
    }
}
