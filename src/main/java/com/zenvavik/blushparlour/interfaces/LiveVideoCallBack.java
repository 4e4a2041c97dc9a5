package com.zenvavik.blushparlour.interfaces;

/**
 * What a live-stream row asks of its screen: a countdown to a coming stream, and buying a stream.
 */
public interface LiveVideoCallBack {

    void getTimerParameters(String currentTime, String streamingTime);

    void getPaymentParameters(String streamingId, String streamingPrice);
}
