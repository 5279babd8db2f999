package com.belredex;

class FeedbackOrderFailTask implements Runnable {
    @Override
    public void run() {
        // Reports status "2" keyed only by feeOrderId, with no point or channel.
        EgameFeeVice.invokePlugin("feedbackFeeResult", EgameFeeVice.feeOrderId, "2");
    }
}
