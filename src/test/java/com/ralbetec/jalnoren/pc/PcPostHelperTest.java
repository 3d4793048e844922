package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.pc.core.network.BaseObserver;
import com.ralbetec.jalnoren.pc.core.network.RequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The reply rules of the parent center's POST helper (BasePresenter.post hands each reply body to
 * its RequestInfo): code "0" with data is the answer, anything else an error. The POST itself
 * cannot be answered on this host: the shared client's request signing is refused, and that
 * refusal never reaches the observer (see the s4pc-4 report).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.pc")
public class PcPostHelperTest {

    private static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();

    private static BaseObserver<Map<String, Object>> into(List<String> answers) {
        return new BaseObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> data) {
                answers.add("data " + data);
            }

            @Override
            public void onError(Throwable e) {
                answers.add("error " + e.getMessage());
            }
        };
    }

    @Test
    public void replyRulesGiveTheDataOnlyForCodeZeroWithData() {
        List<String> answers = new ArrayList<>();
        RequestInfo<Map<String, Object>> info = new RequestInfo<>(MAP, into(answers));
        info.onSuccess("{\"resultCode\":\"0\",\"resultMessage\":\"ok\",\"data\":{\"vip\":true}}");
        info.onSuccess("{\"resultCode\":\"5\",\"resultMessage\":\"refused\",\"data\":{\"vip\":true}}");
        info.onSuccess("{\"resultCode\":\"0\",\"resultMessage\":\"empty\",\"data\":\"\"}");
        info.onSuccess("{\"resultCode\":\"0\",\"data\":{\"vip\":true}}");
        assertEquals("data {vip=true}", answers.get(0));
        assertEquals("error refused", answers.get(1));
        assertEquals("error empty", answers.get(2));
        assertTrue(answers.get(3), answers.get(3).startsWith("error"));
        assertEquals(4, answers.size());
    }
}
