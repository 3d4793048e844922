/*
 * Checks that the static entry points of BBGraftManager hand off to the template set with setImpl,
 * and launch nothing while no template is set. A local template subclass enables only the jigsaw
 * feature. For that name alone it returns an entry whose launch appends the name and the bundle's
 * "level" to a shared list, and the test reads that list to see which calls reached the template.
 * The impl is reset to null after each test, so no template carries over.
 */
package com.ralbetec.jalnoren.graft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.graft.template.GraftPluginEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Graft templates: the entry points reach the template that is set, and nothing while none is. */
@RunWith(RobolectricTestRunner.class)
public class BBGraftManagerTest {

    /**
     * Each launch appends "name:level", so the list keeps the launches in call order.
     */
    private final List<String> launched = new ArrayList<>();

    /** A template that holds the jigsaw entry only. */
    private class JigsawTemplate extends BBGraftManager {
        @Override
        public boolean isFeatureEnabled(String feature) {
            return "GRAFT_JIGSAW".equals(feature);
        }

        @Override
        public GraftPluginEntry getTemplateEntry(String name) {
            // Any other name, the math entry included, gets no entry from this template.
            if (!"GRAFT_JIGSAW".equals(name)) {
                return null;
            }
            return new GraftPluginEntry() {
                @Override
                public void launch(Context context, Bundle bundle) {
                    launched.add(name + ":" + bundle.getString("level"));
                }

                @Override
                public String[] getResourcePaths() {
                    return new String[0];
                }

                @Override
                public long getTemplateVersion() {
                    return 1;
                }

                @Override
                public void prepare() {
                }
            };
        }
    }

    @After
    public void reset() {
        BBGraftManager.setImpl(null);
    }

    @Test
    public void entryPointsReachTheTemplateSet() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putString("level", "3");

        // No template is set yet: this call launches nothing, and the jigsaw is reported as
        // disabled.
        BBGraftManager.openJigsaw(context, params);
        assertFalse(BBGraftManager.jigsawEnable());
        assertTrue(launched.isEmpty());

        BBGraftManager.setImpl(new JigsawTemplate());
        assertTrue(BBGraftManager.jigsawEnable());
        assertFalse(BBGraftManager.mathEnable());
        BBGraftManager.openJigsaw(context, params);
        BBGraftManager.openMath(context, params);
        BBGraftManager.open(context, "GRAFT_JIGSAW", params);
        // Two launches are recorded, one from openJigsaw and one from open with "GRAFT_JIGSAW";
        // openMath added nothing.
        assertEquals("[GRAFT_JIGSAW:3, GRAFT_JIGSAW:3]", launched.toString());
    }
}
