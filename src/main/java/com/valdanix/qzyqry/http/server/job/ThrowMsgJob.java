/*
 * Forwards device positions once a minute. The comma-separated cardNO property lists device IMEIs,
 * and each one is handed in turn to ThrowMsg.throwPosition, which fetches and queues that device's
 * new positions.
 */
package com.valdanix.qzyqry.http.server.job;

import com.valdanix.qzyqry.http.server.service.impl.ThrowMsg;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ThrowMsgJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(ThrowMsgJob.class);

    @Resource(name = "throwMsg")
    private ThrowMsg throwMsg;

    @Value("${cardNO}")
    private String cardNo;

    /**
     * Fires at second zero of every minute.
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void throwMsg(){

        LOGGER.info("job start");
        // Splitting is on bare commas with no trimming, so "a,b" gives two IMEIs but "a, b" passes
        // " b" with its leading space.
        String[] cardNoArray=cardNo.split(",");
        for(String card:cardNoArray){
            // Each IMEI has its own try block, so a failure for one device does not skip the rest
            // of the list.
            try {
                throwMsg.throwPosition(card);
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.info(e.toString());
            }
        }
    }

}
