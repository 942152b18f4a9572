/*
 * Turns one RyPositionDto into a staff GPS device message and pushes it onto the message queue.
 * Only time, latitude, longitude and device number come from the record. Hemisphere, speed,
 * direction, altitude, steps, station and wifi counts and signal level are fixed values, and the
 * message's tag is its business data type.
 */
package com.valdanix.qzyqry.http.server.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.qzyqry.http.server.dto.RyPositionDto;
import com.valdanix.staff.common.protocol.LocationModeEnum;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuildMsg {

    private static final Logger LOGGER = LoggerFactory.getLogger(BuildMsg.class);

    @Autowired
    private MsgThrower msgThrower;

    public void buildMsg(RyPositionDto ryPositionDto){
        // 封装数据
        Map<String, Object> paramMap = Maps.newHashMap();
        // Sends the enum's ordinal as a string, so reordering LocationModeEnum changes the value
        // consumers receive.
        paramMap.put("locationMode", String.valueOf(LocationModeEnum.GPS.ordinal()));
        // Carries gpstime unchanged as a Long, in the same units the history API returned.
        paramMap.put("worldSeconds", ryPositionDto.getGpstime());
        //纬度
        paramMap.put("lat", ryPositionDto.getLat());
        //纬度标识
        paramMap.put("latLocation", "N");
        //经度
        paramMap.put("lng", ryPositionDto.getLng());
        //经度标识
        paramMap.put("lngLocation", "E");

        // Speed, direction, altitude, steps and the station and wifi counts are fixed at "0",
        // since the record carries none of them.
        paramMap.put("gpsSpeed", "0");
        paramMap.put("gpsDirection", "0");
        //海拔
        paramMap.put("gpsAltitude", "0");

        paramMap.put("steps", "0");
        //基站
        paramMap.put("stationNumber", "0");
        paramMap.put("wifiNumber", "0");
        //信号强度
        paramMap.put("signalLevel", "100");
        //定位精度
        paramMap.put("positionAccuracy", null);
        paramMap.put("businessDataType", BusinessDataEnum.STAFF_GPS);

        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("1000");
        // The source device is type QZYGK, numbered by the record's no, so each IMEI appears as
        // its own device.
        deviceMsg.setSourceDevice("QZYGK", ryPositionDto.getNo());
        deviceMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        deviceMsg.setParams(paramMap);
        deviceMsg.setTag(paramMap.get("businessDataType"));
        // If sending throws, the exception reaches ThrowMsg, which stops that device's loop before
        // its cursor moves past this record. The log line below is written only after a send
        // returns.
        msgThrower.sendToQueue(deviceMsg);
        LOGGER.info(JSON.toJSONString(deviceMsg));
    }
}
