/*
 * Exercises BaseClient.httpRequest against routes registered with backend.on. The outcome is
 * recorded through a Response whose onSuccess fills got[0] and whose onFailure fills got[1]. The
 * tests check that parameters and the session key are sent, that a refusal comes back as a failure
 * carrying the server's message, and that an answer which is not a success leads to fetching a
 * session key and retrying once, with a failure if the retry fails too.
 */
package com.bh.biz.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bh.biz.BackendTest;
import com.bh.biz.base.App;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;

import backend.Backend;

public class BaseClientTest extends BackendTest {

    /**
     * Slot 0 holds the success text and slot 1 the failure message. Both start as null in each
     * test instance, so waiting for either one being non-null shows that a callback ran.
     */
    private final String[] got = new String[2];

    private Response recorder() {
        return new Response() {
            @Override
            public void onSuccess(Object result) {
                got[0] = result.toString();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                got[1] = msg;
            }
        };
    }

    @Test
    public void sendsParametersAndSessionKeyAndHandsBackTheAnswer() throws Exception {
        // The route records what it received into an array, because the lambda cannot assign to
        // local variables.
        final String[] seen = new String[2];
        backend.on("/t.do?echo", r -> {
            seen[0] = r.get("name");
            seen[1] = r.get("sessionkey");
            return Backend.ok("obj", "hi " + r.get("name"));
        });
        // The key set here must reach the server as the "sessionkey" parameter.
        App.setSessionKey("k1");
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("name", "张三");
        new BaseClient().httpRequest(RuntimeEnvironment.getApplication(), "http://203.0.113.10:8600/t.do?echo", params, recorder());
        // The test waits for either callback, so a failure ends the wait instead of hanging the
        // test.
        waitFor(() -> got[0] != null || got[1] != null);
        assertEquals("张三", seen[0]);
        assertEquals("k1", seen[1]);
        assertTrue(got[0].contains("hi 张三"));
    }

    @Test
    public void refusalComesBackAsFailureWithTheServerMessage() throws Exception {
        backend.on("/t.do?no", r -> Backend.fail("余额不足"));
        new BaseClient().httpRequest(RuntimeEnvironment.getApplication(), "http://203.0.113.10:8600/t.do?no",
                BaseClient.NetRequestParams.getNetRequestParams(), recorder());
        waitFor(() -> got[0] != null || got[1] != null);
        assertEquals("余额不足", got[1]);
    }

    @Test
    public void answerThatIsNotSuccessFetchesASessionKeyAndRetries() throws Exception {
        // With no session key, the first call has no "sessionkey" and gets a timeout state. The
        // client must fetch a key and retry, and the retry is answered with "in".
        App.setSessionKey(null);
        backend.on("/t.do?guarded", r -> r.get("sessionkey") == null ? "{\"state\":\"timeout\",\"stateCode\":\"00\"}"
                : Backend.ok("obj", "in"));
        new BaseClient().httpRequest(RuntimeEnvironment.getApplication(), "http://203.0.113.10:8600/t.do?guarded",
                BaseClient.NetRequestParams.getNetRequestParams(), recorder());
        waitFor(() -> got[0] != null);
        assertTrue(App.getSessionKey() != null);
        assertTrue(got[0].contains("\"in\""));
    }

    @Test
    public void answerStillNotSuccessAfterTheRetryComesBackAsFailure() throws Exception {
        // This route answers timeout every time. After the single retry the client must give up
        // and report "请求超时..".
        backend.on("/t.do?stale", r -> "{\"state\":\"timeout\",\"stateCode\":\"00\"}");
        new BaseClient().httpRequest(RuntimeEnvironment.getApplication(), "http://203.0.113.10:8600/t.do?stale",
                BaseClient.NetRequestParams.getNetRequestParams(), recorder());
        waitFor(() -> got[0] != null || got[1] != null);
        assertEquals("请求超时..", got[1]);
    }
}
