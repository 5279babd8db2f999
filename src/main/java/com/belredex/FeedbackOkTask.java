package com.belredex;

class FeedbackOkTask implements Runnable {
    final PluginLoadHandler handler;

    FeedbackOkTask(PluginLoadHandler plugLoadHandler) {
        this.handler = plugLoadHandler;
    }


    public void run() {
        // Reports status "1" for the current fee order, point and channel through the plugin.
        EgameFeeVice.invokePlugin("feedbackFeeResult", EgameFeeVice.feeOrderId, EgameFeeVice.feePoint, "1", EgameFeeVice.feeChannel);

    }
}
