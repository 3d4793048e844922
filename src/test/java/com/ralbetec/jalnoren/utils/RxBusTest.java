/*
 * Checks that RxBus delivers a post only to listeners registered for its tag whose type matches
 * the posted value, and delivers nothing after unsubscribe.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;

public class RxBusTest {

    @Test
    public void postReachesListenersOfTheTagAndTypeUntilUnsubscribed() {
        List<Object> got = new ArrayList<>();
        // A boolean.class listener receives the boxed Boolean posted as true.
        Subscription flags = RxBus.get().autoUnRegister("rxbus-test", boolean.class).subscribe(got::add);
        Subscription texts = RxBus.get().autoUnRegister("rxbus-test", String.class).subscribe(got::add);

        RxBus.get().post("rxbus-test", true);
        // A post with only a tag delivers the tag string itself, which reaches the String listener
        // and not the boolean one.
        RxBus.get().post("rxbus-test");
        // Another tag reaches neither listener, which leaves two items.
        RxBus.get().post("other-tag", false);
        assertEquals(2, got.size());
        assertEquals(Boolean.TRUE, got.get(0));
        assertEquals("rxbus-test", got.get(1));

        flags.unsubscribe();
        texts.unsubscribe();
        RxBus.get().post("rxbus-test", false);
        assertEquals(2, got.size());
    }
}
