package com.brirozo.zjsmk.utils.configUtils;

/**
 * 缓存配置
 */
public class CacheConfig {

    /**
     * 首页缓存有效时间
     */
    public static int homeCacheSeconds = 30;

}
