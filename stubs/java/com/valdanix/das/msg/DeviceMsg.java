/*
 * A mutable holder: newMsgToCloud sets only the message code, the setters fill the device pairs,
 * params and tag, and getters return them unchanged.
 */
package com.valdanix.das.msg;

import java.util.Map;

/**
 * Stand-in for the platform's device message: a message code, its source and target devices,
 * its parameters and a tag.
 */
public class DeviceMsg implements IMsg {

    private String msgCode;
    private String sourceDeviceType;
    private String sourceDeviceNum;
    private String targetDeviceType;
    private String targetDeviceNum;
    private Map<String, Object> params;
    private Object tag;

    public static DeviceMsg newMsgToCloud(String msgCode) {
        DeviceMsg msg = new DeviceMsg();
        msg.msgCode = msgCode;
        return msg;
    }

    public void setSourceDevice(String type, String num) {
        this.sourceDeviceType = type;
        this.sourceDeviceNum = num;
    }

    public void setTargetDevice(String type, String num) {
        this.targetDeviceType = type;
        this.targetDeviceNum = num;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getSourceDeviceType() {
        return sourceDeviceType;
    }

    public String getSourceDeviceNum() {
        return sourceDeviceNum;
    }

    public String getTargetDeviceType() {
        return targetDeviceType;
    }

    public String getTargetDeviceNum() {
        return targetDeviceNum;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }
}
