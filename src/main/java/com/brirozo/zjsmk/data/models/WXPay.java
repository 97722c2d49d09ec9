package com.brirozo.zjsmk.data.models;

/**
 * Posted on the EventBus with the WeChat Pay result: 0 success, -1 error, -2 cancelled.
 */
public class WXPay {
    public int errCode;
}
