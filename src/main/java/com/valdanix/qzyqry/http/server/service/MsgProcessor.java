/*
 * Fills the framework's inbound-message hook by returning false for every message, ignoring both
 * the message and the hasThrow flag.
 */
package com.valdanix.qzyqry.http.server.service;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        return false;
    }

}
