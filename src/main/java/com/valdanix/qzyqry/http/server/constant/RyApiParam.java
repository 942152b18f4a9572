package com.valdanix.qzyqry.http.server.constant;

/**
 * Names of the history request parameters and the per-device cache key suffix for the last pushed
 * position time.
 */
public class RyApiParam {

    /**
     * rest接口 历史数据请求 参数名 设备号
     */
    public static final String PARAM_IMEI = "imei";

    /**
     * rest接口 历史数据请求 参数名 开 始 时  间
     */
    public static final String PARAM_START_TIME = "starttime";

    /**
     * rest接口 历史数据请求 参数名 结 束 时  间
     */
    public static final String PARAM_END_TIME= "endtime";

    /**
     * redis中增加的key名：已抛送的最后一条数据的时间
     */
    public static final String REDIS_LAST_TIME = "gkdw.last.time";

}
