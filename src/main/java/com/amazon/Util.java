package com.amazon;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

/**
 * Hands out the one TransferUtility the app's screens share for S3 uploads and downloads.
 */
public class Util {
    private static TransferUtility transferUtility;

    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            transferUtility = new TransferUtility(context.getApplicationContext());
        }
        return transferUtility;
    }
}
