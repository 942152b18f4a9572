/*
 * Plugs a resolver into the framework's simple message pipeline that decodes no bytes and encodes
 * no messages; both conversions return null whatever they receive.
 */
package com.valdanix.qzyqry.http.server.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver implements ISimpleMsgResolver {
    private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);

    @Override
    public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
        return null;
    }

    @Override
    public ByteBuffer msgToBuf(IMsg msg) {
        return null;
    }
}
