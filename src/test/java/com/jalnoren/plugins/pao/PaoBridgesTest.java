package com.jalnoren.plugins.pao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jalnoren.managers.paymethod.PayMethod;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;

/**
 * The bridges when the app holds none of the modules they reach (no store, no consent, no ad
 * module): the purchase checks answer unpaid, a purchase fails, and no ad may be requested.
 */
@RunWith(RobolectricTestRunner.class)
public class PaoBridgesTest {

    @Before
    public void setUp() {
        // an app that registers none of the modules (tests before may have left theirs in the table)
        AppModuleManager.get().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTheStoreEveryPurchaseCheckIsUnpaidAndBuyingFails() {
        assertFalse(AccountPao.INSTANCE.isNoAdPurchased());
        assertFalse(AccountPao.INSTANCE.isUnlockAllPurchased());
        assertFalse(AccountPao.INSTANCE.isSubscribed());
        assertFalse(AccountPao.INSTANCE.isPlayPass());
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AccountPao.INSTANCE.purchase(PayMethod.createSingle("remove_ads"), new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                failure.set(e);
            }

            @Override
            public void onNext(String type) {
                throw new AssertionError("bought without a store: " + type);
            }
        });
        assertNotNull(failure.get());
    }

    @Test
    public void withoutConsentOrAdModuleNoAdIsAsked() {
        assertFalse(UmpPao.canRequestAds());
        // The continue-reward route answers "no ad component".
        assertNull(AdPlugin.INSTANCE.getRewardStatus());
        assertFalse(PluginConfig.isRewardLimitReached());
        assertFalse(PluginConfig.hasMatchingPackage());
    }
}
