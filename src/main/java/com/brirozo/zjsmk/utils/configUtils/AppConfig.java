package com.brirozo.zjsmk.utils.configUtils;

/**
 * APP配置参数
 */
public class AppConfig {

    /**
     * APP_ID
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 是否需要推送
     */

    public static boolean needXGPush = true;
    /**
     * 是否是debug模式
     */
    public static boolean debugMODE = false;

}
