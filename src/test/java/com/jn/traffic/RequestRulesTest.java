/*
 * Checks how dao answers reach the screen. Each test hands a dao an INetResult that records every
 * callback in calls, so the assertions compare the order of calls as a single string. Answers come
 * back asynchronously, so each test waits on the size of calls.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.common.Constant;
import com.jn.traffic.dao.LoginDao;
import com.jn.traffic.dao.StartDao;
import com.norrolio.arad.http.INetResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The request rules every job rests on: the dao before the screen, the server's refusal, no server. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    private final List<String> calls = new ArrayList<>();

    private final INetResult screen = new INetResult() {
        @Override
        public void onRequestSuccess(int requestCode) {
            calls.add("screen " + requestCode);
        }

        @Override
        public void onRequestFaild(String errorNo, String errorMessage) {
            calls.add("faild " + errorNo + " " + errorMessage);
        }

        @Override
        public void onNoConnect() {
            calls.add("no connect");
        }
    };

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void theDaoTakesTheAnswerBeforeTheScreen() {
        new StartDao(screen) {
            @Override
            public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
                super.onRequestSuccess(result, requestCode);
                calls.add("dao " + requestCode);
            }
        }.request();
        // request() returns before any callback runs.
        assertEquals(0, calls.size());

        Screens.waitFor("the answer", () -> calls.size() == 2);
        // super.onRequestSuccess runs before "dao" is recorded, so "dao" coming first shows the
        // screen is told only after the dao's whole onRequestSuccess has returned.
        assertEquals("[dao 0, screen 0]", calls.toString());
    }

    @Test
    public void aStatusOtherThan200ReachesOnRequestFaildWithTheServersMessage() {
        // A wrong password, which the server answers with status 400.
        new LoginDao(screen).request("13800000001", "wrong");
        Screens.waitFor("the answer", () -> calls.size() == 1);
        assertEquals("[faild 400 手机号或密码错误]", calls.toString());
    }

    @Test
    public void noServerReachesOnNoConnect() throws Exception {
        // Binds a free port and closes it at once, so the request below finds nothing listening
        // there.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closed + "/mobile/init";
        new StartDao(screen) {
            @Override
            public synchronized void request() {
                postRequest(url, null, 0);
            }
        }.request();
        Screens.waitFor("the answer", () -> calls.size() == 1);
        assertEquals("[no connect]", calls.toString());
        // The app's base address is localhost, so the other tests reach the local server.
        assertEquals(true, Constant.URL.startsWith("http://127.0.0.1:"));
    }
}
