/*
 * Checks the account facade with no sign-in or purchase SDK present. isEnable is false, and the
 * user data reports neither a login nor a membership. Syncing an order and showing the login
 * screen each call back onFail with "SDK未初始化" exactly once, and never onCancel or onSuccess.
 */
package com.ralbetec.jalnoren.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean;
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * With no sign-in or purchase SDK behind it, the account facade answers signed out and unpaid and
 * every purchase request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFacadeTest {

    @Test
    public void withoutAnAccountSdkTheUserIsUnpaidAndOrdersFail() {
        assertFalse(AccountManager.isEnable());
        assertFalse(AccountManager.INSTANCE.getData().isLogin());
        assertFalse(AccountManager.INSTANCE.getData().isMembers());

        List<String> answers = new ArrayList<>();
        // Each callback method appends to answers, so the one-element list asserted below shows
        // that only onFail ran, and only once.
        AccountManager.INSTANCE.getPurchaseBusiness().syncOrder(null,
                new PurchasedBean("Unlock all", "unlock_all", 1, "token", null, "", 211),
                new RequestCallback<String>() {
                    public void onCancel() { answers.add("cancel"); }
                    public void onFail(String message) { answers.add(message); }
                    public void onSuccess(String s) { answers.add("success"); }
                });
        assertEquals(List.of("SDK未初始化"), answers);

        // the sign-in screens fail the same way: no UI is set up
        answers.clear();
        // setListener returns the builder so that show can be chained, and the failure arrives
        // before show returns, since the next line already reads it.
        AccountManager.INSTANCE.getUi().login(RuntimeEnvironment.getApplication()).setListener(new RequestCallback<Object>() {
            public void onCancel() { answers.add("cancel"); }
            public void onFail(String message) { answers.add(message); }
            public void onSuccess(Object o) { answers.add("success"); }
        }).show();
        assertEquals(List.of("SDK未初始化"), answers);
    }
}
