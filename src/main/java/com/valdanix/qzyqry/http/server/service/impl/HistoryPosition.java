/*
 * Fetches a device's positions between two times from the HTTP history endpoint whose URL comes
 * from the gkdw.historyPosition property. The three values are posted under the parameter names in
 * RyApiParam, and the response's data field is parsed into RyPositionDto objects. Any failure
 * yields null.
 */
package com.valdanix.qzyqry.http.server.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.qzyqry.http.server.constant.RyApiParam;
import com.valdanix.qzyqry.http.server.dto.RyPositionDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class HistoryPosition {

    private static final Logger LOGGER = LoggerFactory.getLogger(HistoryPosition.class);

    @Value("${gkdw.historyPosition}")
    private String historyPosition;

    /**
     * http 获取指定时间范围的历史卫星定位数据
     *
     * @param imei 设备IMEI
     * @param startTime 开始时间 yyyy-MM-dd HH:mm:ss
     * @param endTime 结束时间 yyyy-MM-dd HH:mm:ss
     * @return  定位数据列表，请求失败时为null
     */
    public List<RyPositionDto> ryPositionDtoList(String imei, String startTime, String endTime) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put(RyApiParam.PARAM_IMEI, imei);
        paramMap.put(RyApiParam.PARAM_START_TIME, startTime);
        paramMap.put(RyApiParam.PARAM_END_TIME, endTime);
        try {
            // Any exception here, including one from a null response, is caught below, so callers
            // get null rather than an exception.
            JSONObject jsonObject=RestTemplateUtils.post(historyPosition,paramMap);
            // The data field is read as a JSON array string, and each element is bound to
            // RyPositionDto by matching field names such as no, lng, lat and gpstime.
            return JSON.parseArray(jsonObject.getString("data"),RyPositionDto.class);
        }catch(Exception e){
            e.printStackTrace();
            LOGGER.info(e.toString());
        }
        // ThrowMsg treats null the same as an empty list, so a failed request sends nothing and
        // leaves the cursor unchanged.
        return null;
    }
}
