/*
 * Checks how config answers and strategy downloads are handled. Two tests build protobuf answers
 * whose data field holds JSON and pass them to ConfigResponseParser. The other two call
 * StrategyController.requestAutoStrategy against a local server and wait on a latch for the
 * listener. Each download test uses its own strategy id, so the two never ask the controller and
 * loader singletons about the same id.
 */
package com.xm.ark.adcore.ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.data.pb.GlobalConfigBeanPb;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class GlobalConfigNetControllerTest {

    /** An answer carries the config as JSON; it is parsed into the bean. */
    @Test
    public void answerIsParsedIntoTheBean() {
        // The JSON list has two entries, so the bean's list has size 2 and index 1 is "102". The
        // second assertion holds only if the parser keeps the list order.
        GlobalConfigBeanPb.Resp resp = GlobalConfigBeanPb.Resp.newBuilder()
                .setData("{\"closePositionList\":[\"101\",\"102\"]}").build();
        GlobalConfigBean bean = ConfigResponseParser.parseGlobalConfig(resp);
        assertEquals(2, bean.closePositionList.size());
        assertEquals("102", bean.closePositionList.get(1));
    }

    /** A position config answer gives the strategy and its ad sources. */
    @Test
    public void positionAnswerIsParsedIntoTheBean() {
        // The JSON holds one configs entry, so getAdConfig() yields a single item at index 0 that
        // carries adId a1 and adPlatform CSJ.
        AdConfigProto.AdConfigResp resp = AdConfigProto.AdConfigResp.newBuilder()
                .setData("{\"stgId\":\"s7\",\"configs\":[{\"adId\":\"a1\",\"adPlatform\":\"CSJ\"}]}").build();
        PositionConfigBean bean = ConfigResponseParser.parseAdConfig(resp);
        assertEquals("s7", bean.getStgId());
        assertEquals("a1", bean.getAdConfig().get(0).getAdId());
        assertEquals("CSJ", bean.getAdConfig().get(0).getAdPlatform());
    }

    /** A strategy file the server answers "not found" for is a failure, and nothing is cached as that file. */
    @Test
    public void strategyFileNotFoundFailsAndIsNotCached() throws Exception {
        // An empty temp file is the server's data, which, per the note on the server line, makes
        // every GET come back as 404.
        File empty = File.createTempFile("strategy", ".bin");
        CountDownLatch answered = new CountDownLatch(1);
        // A lambda or anonymous class can only capture effectively final locals, so the callback
        // writes the message into this one-slot array.
        String[] failure = new String[1];
        try (AppServer server = AppServer.start(empty.toPath())) { // no data: every GET is answered 404
            StrategyController.getInstance().requestAutoStrategy("s404", server.baseUrl(), new ICommonRequestListener<String>() {
                @Override
                public void onSuccess(String path) {
                    answered.countDown();
                }

                @Override
                public void onFail(String msg) {
                    failure[0] = msg;
                    answered.countDown();
                }
            });
            // await returns false if neither callback runs within 10 s, so the test fails instead
            // of hanging. onSuccess also counts down, which is why the failure is checked on its
            // own below.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
        }
        assertTrue(failure[0] != null);
        // After the failed download, the loader must give back no file for the id s404.
        assertNull(AutoStrategyLoader.getInstance().getStrategyFile("s404"));
    }

    /** A request for a strategy file that is still being downloaded for another request is answered, not left waiting. */
    @Test
    public void requestWhileTheFileDownloadsIsAnswered() throws Exception {
        CountDownLatch answered = new CountDownLatch(1);
        ICommonRequestListener<String> waiting = new ICommonRequestListener<String>() {
            @Override
            public void onSuccess(String path) {
                answered.countDown();
            }

            @Override
            public void onFail(String msg) {
                answered.countDown();
            }
        };
        // Port 0 picks a free loopback port with a backlog of 1. accept is never called, so the
        // connection is taken but no reply ever comes.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // takes the request, answers nothing
            String url = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            // The first request starts a download that cannot finish, and its listener ignores
            // both outcomes.
            StrategyController.getInstance().requestAutoStrategy("s-busy", url, new ICommonRequestListener<String>() {
                @Override
                public void onSuccess(String path) {
                }

                @Override
                public void onFail(String msg) {
                }
            });
            // A second request for the same id comes while the first is still pending. Either
            // callback counts the latch down, so the test checks only that an answer comes within
            // 5 s, not which one.
            StrategyController.getInstance().requestAutoStrategy("s-busy", url, waiting);
            assertTrue(answered.await(5, TimeUnit.SECONDS));
        }
    }
}
