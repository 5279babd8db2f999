package com.belredex;

/**
 * Hears the result of each payment, as EgameFeeVice receives it on feeResultAction.
 */
public interface EgameFeeResultListener {
    /**
     * channel is null when the broadcast carries none, and paramInt1 then defaults to 0.
     */
    void feeOk(int paramInt1, String paramInt2, String mmOrderId, EgameFeeChannel channel);

    void feeFail();

    void feeCancel();
}
