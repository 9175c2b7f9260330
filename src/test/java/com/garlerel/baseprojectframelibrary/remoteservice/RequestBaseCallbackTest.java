/*
 * Feeds raw answer strings and errors directly into a RequestStringCallback and records which
 * handler each reached, in call order, in one shared StringBuilder. The test instance also
 * subscribes to the event bus, so session-ended events land in the same record, between the
 * handler calls.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

import static org.junit.Assert.assertEquals;

import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/** The flags of the server's answer decide which handler of RequestBaseCallback runs. */
@RunWith(RobolectricTestRunner.class)
public class RequestBaseCallbackTest {

    /** What the handlers saw, one word each: "ok:datas", "failed:flag:message" or "event:key". */
    private final StringBuilder seen = new StringBuilder();

    /**
     * Each handler appends one word ending in a space, so each expected string checks the whole
     * sequence and its order.
     */
    private final RequestStringCallback callback = new RequestStringCallback() {
        @Override
        public void onSuccess(RequestStringResult result, int id) {
            seen.append("ok:").append(result.datas).append(' ');
        }

        @Override
        public void onFailed(RequestStringResult result, int id) {
            seen.append("failed:").append(result.flag).append(':').append(result.message).append(' ');
        }
    };

    /**
     * Heard only while this instance is registered, which is during the first test alone.
     */
    @Subscribe
    public void onEvent(MyEventBusUtil.MyEvent event) {
        seen.append("event:").append(event.getBundle().getString("key_event")).append(' ');
    }

    @Test
    public void successInAnyCaseSucceedsAnEndedSessionRaisesAnEventAndTheRestFail() {
        MyEventBusUtil.register(this);
        callback.onResponse("{\"flag\":\"Success\",\"datas\":\"[1]\"}", 0);
        // Both UNLOGIN and invalid_session post the unLoginError event and reach neither handler;
        // the flag is matched without regard to case.
        callback.onResponse("{\"flag\":\"UNLOGIN\",\"message\":\"登录已失效\"}", 0);
        callback.onResponse("{\"flag\":\"invalid_session\"}", 0);
        callback.onResponse("{\"flag\":\"INVALID_PASSWORD\",\"message\":\"账号或密码错误\"}", 0);
        MyEventBusUtil.unRegister(this);

        assertEquals("ok:[1] event:unLoginError event:unLoginError failed:INVALID_PASSWORD:账号或密码错误 ", seen.toString());
    }

    @Test
    public void noReadableAnswerFailsWithAMessageForTheCause() {
        // An answer that is not JSON, a timeout and a refused connection each reach onFailed with
        // the flag fail and a message of their own; the call argument is null here.
        callback.onResponse("<html>502</html>", 0);
        callback.onError(null, new SocketTimeoutException(), 0);
        callback.onError(null, new ConnectException(), 0);

        assertEquals("failed:fail:获取不到数据 failed:fail:请求超时，请稍后重试 failed:fail:网络有问题 ", seen.toString());
    }
}
