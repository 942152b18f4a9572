package com.valdanix.das.bean;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.DeviceMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's queue to the cloud, which is not here: it logs each message as JSON.
 */
@Component
public class MsgThrower {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgThrower.class);

    public void sendToQueue(DeviceMsg msg) {
        LOGGER.info("to cloud queue: " + JSON.toJSONString(msg));
    }

}
