/* Stand-in for the AWS Mobile SDK's TransferState (S3 transfers, which cannot be had here). */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED, CANCELED
}
