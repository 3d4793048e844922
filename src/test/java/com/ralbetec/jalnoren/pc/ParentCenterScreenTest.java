/*
 * Opens the parent center on its about-us menu and follows it until it closes. Privacy, the
 * tracker and the SDKs are set up first, then the host registers its about-us data through
 * AboutUsUnit.init. ParentCenterManager is asked to show the center, and the intent it starts is
 * used to build ParentCenterActivity by hand. The test checks the tab's contact rows, presses Back
 * and destroys the activity. The manager's in-center flag is checked on both sides of the
 * activity's lifetime. The contact helper builds the rows that the callback hands over.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.widget.AboutUsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The parent center screen with the about-us tab the host registers (AboutUsUnit.init), opened
 * through the parent center SDK and closed with Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.pc")
public class ParentCenterScreenTest {

    /**
     * Every contact gets the same mailto address and bundled asset icon; only type, name and open
     * type vary, and those are the fields the row filtering is checked on.
     */
    private static ContactBean contact(String type, String name, int openType) {
        ContactBean bean = new ContactBean();
        bean.setType(type);
        bean.setName(name);
        bean.setOpenType(openType);
        bean.setUrl("mailto:help@example.com");
        bean.setImage("file:///android_asset/pc_about_us/about_us_ic_email.png");
        return bean;
    }

    @Test
    public void aboutUsTabShowsTheHostsContactsAndBackClosesTheParentCenter() {
        PrivacyManager.setAgreed(true);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // The host must be resumed before the center is shown, since showParentCenter is given
        // this activity to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the splash does once the user has agreed
        AppModuleManager.get().initSDK();
        List<ContactBean> contacts = new ArrayList<>();
        // The two Email rows check the one-per-type rule, and the Fax row with open type 7 checks
        // the open-type rule.
        contacts.add(contact("Email", "Mail us", 0));
        contacts.add(contact("Email", "Second mail", 0));
        contacts.add(contact("Fax", "Not openable", 7));
        AboutUsUnit.init(new AboutUsInitCallback() {
            public List<ContactBean> getContactInfo() { return contacts; }
            // Banner and both agreements are null, so the tab is checked with only contacts and a
            // logo to show.
            public ParentBannerBean getBannerData() { return null; }
            public AgreementBean getUserAgreementData() { return null; }
            public AgreementBean getPrivacyPolicyData() { return null; }
            public int getLogoResId() { return R.drawable.about_us_ic_logo; }
            public String getEmailContent() { return null; }
        });

        // Menu 5 is selected, the menu whose tab is looked up below under the tag "5_aboutUs".
        EnterInfo info = new EnterInfo(1);
        info.setSelectMenu(5);
        // Clears starts left over from host setup, so the next started intent is the one
        // showParentCenter made.
        shadowOf(host).clearNextStartedActivities();
        ParentCenterManager.INSTANCE.showParentCenter(host, info);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);

        // Robolectric does not run a started intent, so the activity is built from it and taken
        // through setup; the in-center flag is checked only after that.
        ActivityController<ParentCenterActivity> controller =
                Robolectric.buildActivity(ParentCenterActivity.class, intent).setup();
        assertTrue(ParentCenterManager.INSTANCE.isInParentCenter());
        Fragment tab = controller.get().getSupportFragmentManager().findFragmentByTag("5_aboutUs");
        assertTrue(tab instanceof AboutUsFragment);
        // one openable contact per type: the second Email and the unknown open type are dropped
        ViewGroup rows = tab.getView().findViewById(R.id.layoutContactRoot);
        // Three contacts go in and one row comes out, and it is the first Email.
        assertEquals(1, rows.getChildCount());
        assertEquals("Mail us", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // Back on this tab is expected to finish the whole parent center.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // A finishing activity has not yet ended its lifetime, so the in-center flag is checked
        // only after destroy.
        controller.pause().stop().destroy();
        assertFalse(ParentCenterManager.INSTANCE.isInParentCenter());
    }
}
