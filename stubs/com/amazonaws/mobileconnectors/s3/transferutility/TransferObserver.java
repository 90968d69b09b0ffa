/*
 * Stand-in for the AWS Mobile SDK's TransferObserver (S3 transfers, which cannot be had here): the
 * state and bytes of one transfer, as last reported to its listener on the main looper.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;
    private long bytesTransferred;
    private long bytesTotal;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    void changeState(TransferState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(id, newState);
        }
    }

    void changeProgress(long transferred, long total) {
        bytesTransferred = transferred;
        bytesTotal = total;
        if (listener != null) {
            listener.onProgressChanged(id, transferred, total);
        }
    }

    void fail(Exception e) {
        if (listener != null) {
            listener.onError(id, e);
        }
        changeState(TransferState.FAILED);
    }
}
