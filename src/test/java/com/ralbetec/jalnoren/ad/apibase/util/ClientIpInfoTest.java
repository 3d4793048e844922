/*
 * Checks that ClientIpInfo answers a caller that calls getIp again from inside its own callback.
 * The first callback asks again with a second callback, and the test waits for both names whether
 * the lookup succeeds or fails.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public IP lookup: every waiting caller gets one answer, whether the lookup succeeds or fails. */
@RunWith(RobolectricTestRunner.class)
public class ClientIpInfoTest {

    /**
     * Success and failure both add the name and then run the follow-up, so the test does not
     * depend on the network's answer.
     */
    private static ClientIpInfo.GetIpCallback answer(List<String> answers, String name, Runnable then) {
        return new ClientIpInfo.GetIpCallback() {
            @Override
            public void onResult(String ip, ClientIpInfo.IPGeo geo) {
                answers.add(name);
                then.run();
            }

            @Override
            public void onFail(String message) {
                answers.add(name);
                then.run();
            }
        };
    }

    @Test
    public void aCallerAskingAgainFromItsAnswerIsAnsweredToo() throws Exception {
        List<String> answers = new ArrayList<>();
        ClientIpInfo.GetIpCallback retry = answer(answers, "retry", () -> { });
        ClientIpInfo.getInstance().getIp(answer(answers, "first", () -> ClientIpInfo.getInstance().getIp(retry)));

        // Polls up to 600 times at 50 ms, about 30 seconds, idling the main looper each time so
        // posted callbacks can run.
        for (int i = 0; i < 600 && answers.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("first", "retry"), answers);
    }
}
