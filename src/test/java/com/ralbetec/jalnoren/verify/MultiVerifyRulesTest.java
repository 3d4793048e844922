/*
 * Checks the rules of the multiplication gate directly on its data layer and view model, with no
 * screen shown. The first test calls the option builder 200 times for the fixed pair 7 and 8 and
 * checks each result set. The second test asks 100 questions for each of verify types 1 and 2 and
 * checks the factor range and that the product is offered. Randomness is covered by repetition, so
 * a rule broken only now and then is likely to surface.
 */
package com.ralbetec.jalnoren.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.jalnoren.plugin.googleverify.core.GoogleVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.data.repository.VerifyDataFactory;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyViewModel;
import com.ralbetec.jalnoren.verify.ui.multiple.repository.MultiVerifyRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The multiplication gate: which questions are asked and which answers are offered.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVerifyRulesTest {

    /**
     * For the pair {7, 8} the product is 56 and the sum is 15; every set must hold 8 distinct
     * numbers in 1..99, with 56 exactly once, 15 present, and something other than 56 in slot 7.
     */
    @Test
    public void optionsHoldTheProductOnceBesideTheSumAndDistinctFillers() {
        for (int round = 0; round < 200; round++) {
            // A new repository is built every round, so no round reuses options or state left by
            // the one before.
            int[] options = VerifyDataFactory.buildNumberOptions(
                    new MultiVerifyRepository(GoogleVerifyResConfig.getInstance()), new int[]{7, 8});
            assertEquals(8, options.length);
            Set<Integer> seen = new HashSet<>();
            int products = 0;
            for (int option : options) {
                // HashSet.add returns false on a repeat, so a duplicated option fails here at the
                // first copy.
                assertTrue("options are distinct", seen.add(option));
                assertTrue(option >= 1 && option <= 99);
                if (option == 56) products++;
            }
            assertEquals(1, products);
            assertTrue(seen.contains(15));
            // The product may sit in any slot but the last; slot 7 must always hold a filler.
            assertNotEquals("the last slot is always a filler", 56, options[7]);
        }
    }

    @Test
    public void questionsNeverUseFactorsOneOrTwoAndTypeTwoNeedsFourUp() {
        // The config is injected once, before either view model is built, and serves both verify
        // types.
        GoogleVerifyResConfig.getInstance().injectConfig();
        Application app = RuntimeEnvironment.getApplication();
        for (int type = 1; type <= 2; type++) {
            // A new view model for each type, so type 1 questions never leak into the type 2
            // checks.
            MultiVerifyViewModel model = new MultiVerifyViewModel(app);
            model.setVerifyType(type);
            for (int round = 0; round < 100; round++) {
                model.nextQuestion();
                int[] q = model.getQuestionLiveData().getValue();
                int small = Math.min(q[0], q[1]);
                int large = Math.max(q[0], q[1]);
                // The smaller factor must be at least 3 for type 1 and at least 4 for type 2, so 2
                // × 9 fails both types and 3 × 7 fails only type 2.
                assertTrue(small >= (type == 2 ? 4 : 3));
                assertTrue(large <= 9);
                int[] answers = model.getResultLiveData().getValue();
                boolean offered = false;
                // The OR builds up over every answer, so the product may sit at any index.
                for (int a : answers) offered |= a == q[0] * q[1];
                assertTrue("the product is among the answers", offered);
            }
        }
    }
}
