package com.belredex;

class FeedbackPayFailTask implements Runnable {
    @Override
    public void run() {
        // Reports status "2" keyed by payOrderId rather than feeOrderId.
        EgameFeeVice.invokePlugin("feedbackFeeResult", EgameFeeVice.payOrderId, "2");
    }
}
