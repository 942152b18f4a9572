/*
 * Boots the whole application and calls ThrowMsgJob.throwMsg directly, then checks three outputs:
 * what the spied MsgThrower was asked to send, the query bodies that reached the local history
 * server in REQUESTS, and the last-time keys left in Redis. Each test starts with those keys
 * deleted and REQUESTS emptied, so stored times from one run never change the start time of the
 * next. The server is created once, before the Spring context, serves every test and is stopped
 * after all of them.
 */
package com.valdanix.qzyqry.http.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.qzyqry.http.server.job.ThrowMsgJob;
import com.valdanix.qzyqry.http.server.service.MsgProcessor;
import com.valdanix.qzyqry.http.server.service.MsgResolver;
import com.valdanix.util.redis.ICentralCacheService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

/**
 * The service as it starts, with Redis on localhost and the history interface served by a small
 * HTTP server in this test. The mock TaskScheduler keeps the per-minute schedule from firing.
 */
@SpringBootTest(classes = QzyqRyApplication.class, properties = "cardNO=ry-nodata,ry-down,ry-dev")
@ExtendWith(OutputCaptureExtension.class)
class ThrowMsgJobTest {

    /**
     * One key per device in the cardNO property, named imei plus "_gkdw.last.time"; the tests read
     * them to see which devices got a stored time.
     */
    private static final List<String> KEYS = List.of(
            "ry-nodata_gkdw.last.time", "ry-down_gkdw.last.time", "ry-dev_gkdw.last.time");

    /** Answers by IMEI, newest first; an IMEI without one has its connection dropped. */
    private static final Map<String, String> ANSWERS = Map.of(
            "ry-dev", "{\"data\":[{\"no\":\"ry-dev\",\"lng\":113.5,\"lat\":22.75,\"gpstime\":1700000060000},"
                    + "{\"no\":\"ry-dev\",\"lng\":113.25,\"lat\":22.5,\"gpstime\":1700000000000}]}",
            "ry-nodata", "{\"msg\":\"no data\"}");

    /**
     * The server's handler adds on its own thread while the test thread reads, so a copy-on-write
     * list keeps those reads consistent.
     */
    private static final List<JSONObject> REQUESTS = new CopyOnWriteArrayList<>();

    /**
     * Static because it is built in the static property method, which runs before any test
     * instance exists.
     */
    private static HttpServer server;

    @MockBean
    private TaskScheduler taskScheduler;

    /**
     * A spy keeps the real sendToQueue running while recording each call, and lets one test make
     * it throw.
     */
    @SpyBean
    private MsgThrower msgThrower;

    @Autowired
    private ThrowMsgJob throwMsgJob;

    @Autowired
    private ICentralCacheService ccs;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @DynamicPropertySource
    static void historyServer(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the URL is registered.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Records each JSON body, then answers by its imei; with no answer, sendResponseHeaders is
        // skipped and close() ends the exchange with no response, so ry-down's request fails on
        // the client side.
        server.createContext("/", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            REQUESTS.add(request);
            String answer = ANSWERS.get(request.getString("imei"));
            if (answer != null) {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The "/" context also catches "/history", so the job's configured URL reaches this
        // handler.
        registry.add("gkdw.historyPosition", () -> "http://localhost:" + server.getAddress().getPort() + "/history");
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @BeforeEach
    void clear() {
        redisTemplate.delete(KEYS);
        REQUESTS.clear();
    }

    @Test
    void startsWithTheInboundHooksAndSchedulesTheJobEveryMinute(@Autowired ApplicationContext context,
                                                                 @Autowired ScheduledTaskHolder scheduledTasks) {
        assertInstanceOf(MsgProcessor.class, context.getBean(InboundMsgProcessor.class));
        assertInstanceOf(MsgResolver.class, context.getBean(ISimpleMsgResolver.class));
        // The cron fires at second 0 of every minute; Spring's scheduled-method runnable prints as
        // declaring class name, dot, method name, which ties the task to throwMsg.
        assertTrue(scheduledTasks.getScheduledTasks().stream().map(task -> task.getTask()).anyMatch(task ->
                task instanceof CronTask && "0 0/1 * * * ?".equals(((CronTask) task).getExpression())
                        && task.getRunnable().toString().equals(ThrowMsgJob.class.getName() + ".throwMsg")));
    }

    @Test
    void sendsTodaysPositionsOldestFirstThenAsksFromAfterTheLastSent() {
        throwMsgJob.throwMsg();

        ArgumentCaptor<DeviceMsg> sent = ArgumentCaptor.forClass(DeviceMsg.class);
        // The answer lists the newer point first, yet the first captured message holds gpstime
        // 1700000000000, so the job sends in ascending time.
        verify(msgThrower, times(2)).sendToQueue(sent.capture());
        DeviceMsg oldest = sent.getAllValues().get(0);
        assertEquals("ry-dev", oldest.getSourceDeviceNum());
        assertEquals(1700000000000L, oldest.getParams().get("worldSeconds"));
        // 22.5 and 113.25 are exact in float, so the equality checks are exact.
        assertEquals(22.5f, oldest.getParams().get("lat"));
        assertEquals(113.25f, oldest.getParams().get("lng"));
        assertEquals(1700000060000L, sent.getAllValues().get(1).getParams().get("worldSeconds"));
        // Stored time is the last sent gpstime plus one second: 1700000060000 + 1000 =
        // 1700000061000, formatted in the JVM's default zone.
        String lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1700000061000L);
        assertEquals(lastTime, ccs.getObject("ry-dev_gkdw.last.time", String.class));
        // Requests 0 to 2 are ry-nodata, ry-down, ry-dev; with no stored time ry-dev's query
        // starts at today's midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date()), REQUESTS.get(2).getString("starttime"));

        throwMsgJob.throwMsg();

        // The second run adds requests 3 to 5, and index 5 is ry-dev again, now starting from the
        // stored time.
        assertEquals(lastTime, REQUESTS.get(5).getString("starttime"));
    }

    @Test
    void devicesWithoutDataOrUnreachableSendAndStoreNothingAndTheNextIsStillPolled() {
        throwMsgJob.throwMsg();

        // Polling follows the cardNO order, and ry-down's failed request does not stop ry-dev
        // being asked.
        assertEquals(List.of("ry-nodata", "ry-down", "ry-dev"),
                REQUESTS.stream().map(request -> request.getString("imei")).collect(Collectors.toList()));
        assertFalse(redisTemplate.hasKey(KEYS.get(0)));
        assertFalse(redisTemplate.hasKey(KEYS.get(1)));
        assertTrue(redisTemplate.hasKey(KEYS.get(2)));
    }

    @Test
    void aFailedSendIsLoggedAsAnErrorForTheDeviceAndStoresNothing(CapturedOutput output) {
        // Every send now throws, so ry-dev's first position fails.
        doThrow(new IllegalStateException("queue down")).when(msgThrower).sendToQueue(any());

        throwMsgJob.throwMsg();

        assertFalse(redisTemplate.hasKey(KEYS.get(2)));
        // The captured stdout must hold an ERROR line naming the device whose send failed.
        assertTrue(output.getOut().lines().anyMatch(line -> line.contains("ERROR") && line.contains("ry-dev")));
    }
}
