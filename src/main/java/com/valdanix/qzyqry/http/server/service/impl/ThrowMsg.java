/*
 * Forwards one device's new positions on each call, using a per-IMEI cursor kept in the central
 * cache. With no cursor it fetches from midnight today until now; otherwise it fetches from the
 * stored cursor until now. Fetched records go through BuildMsg one at a time, and after each send
 * the cursor moves to one second past that record's time. The next call therefore resumes after
 * the last position sent.
 */
package com.valdanix.qzyqry.http.server.service.impl;

import com.valdanix.qzyqry.http.server.constant.RyApiParam;
import com.valdanix.qzyqry.http.server.dto.RyPositionDto;
import com.valdanix.util.redis.ICentralCacheService;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThrowMsg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ThrowMsg.class);

    @Resource(name = "historyPosition")
    private HistoryPosition historyPosition;

    @Resource(name = "buildMsg")
    private BuildMsg buildMsg;

    @Autowired
    private ICentralCacheService ccs;

    public void throwPosition(String imei){
        //获取系统时间
        Date date=new Date();
        LOGGER.info("get device " + imei + " " + date);
        // Both formatters render the same current moment, and in the start pattern the 00:00:00
        // part is literal text. A call at 14:05:30 gets a start of that day's 00:00:00 and an end
        // of 14:05:30.
        SimpleDateFormat endSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat startSdf=new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        String endTime=endSdf.format(date);
        String startTime=startSdf.format(date);
        // Cursor key per device; for example, IMEI 123 gives 123_gkdw.last.time.
        String redisSnKey = imei + "_" + RyApiParam.REDIS_LAST_TIME;
        try {
            List<RyPositionDto> ryPositionDtoList = null;
            if (!ccs.containsKey(redisSnKey)) {
                //Redis里没有就去历史接口获取今天的数据
                ryPositionDtoList = historyPosition.ryPositionDtoList(imei, startTime, endTime);
            } else {
                //Redis里有，就去历史接口获取Redis结束数据时间到现在的数据
                String lastTimeValue = (String)ccs.getObject(redisSnKey, String.class);
                // The stored cursor string is passed as the start time as is, so it has to stay in
                // the yyyy-MM-dd HH:mm:ss form that the loop below writes.
                ryPositionDtoList = historyPosition.ryPositionDtoList(imei, lastTimeValue, endTime);
            }

            if (ryPositionDtoList != null && ryPositionDtoList.size() > 0) {
                //反转列表后逐条抛送
                Collections.reverse(ryPositionDtoList);
                for (RyPositionDto ryPositionDto : ryPositionDtoList) {
                    // Adds 1000 ms to the epoch-millisecond fix time, so a fix at 10:00:00.250
                    // stores 10:00:01 and the next query starts one second later. A null gpstime
                    // throws here and ends the loop.
                    Long posTime=ryPositionDto.getGpstime()+1000L;
                    String lastTime=endSdf.format(posTime);
                    buildMsg.buildMsg(ryPositionDto);
                    // The cursor is written only after the send, so if buildMsg throws, the unsent
                    // record stays inside the next query range.
                    ccs.putObject(redisSnKey, lastTime);
                }
            }
        }catch (Exception e){
            // Catching here keeps one device's failure from reaching the job, which then moves on
            // to the next IMEI.
            LOGGER.error("throw position of device " + imei + " failed", e);
        }
    }
}
