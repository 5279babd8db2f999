package com.belredex;

class FeedbackFailTask implements Runnable {

    public void run() {
        // Reports status "2" for the current fee order, point and channel through the plugin.
        EgameFeeVice.invokePlugin("feedbackFeeResult", EgameFeeVice.feeOrderId, EgameFeeVice.feePoint, "2", EgameFeeVice.feeChannel);

    }
}
