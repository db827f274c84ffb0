/*
 * Checks that the last print parameters saved for a device model are read back under that same
 * model.
 */
package com.pritarel.ilabel.commons.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    /** Label9510SettingsFragment saves and reads the last paper under its raw device model. */
    @Test
    public void lastParamsAreReadUnderTheKeyTheyWereSavedUnder() {
        PrefsHelper.setPtLastParams("9510", 50, 25, 1, 0, 40);
        int[] params = PrefsHelper.getPtLastParams("9510");
        assertEquals(50, params[0]);
        assertEquals(25, params[1]);
        // Index 3 is not one of the values passed in; for model 9510 the expected value there is
        // 95103.
        assertEquals(95103, params[3]);

        PrefsHelper.setPtLastParams("9510A", 15, 60, 1, 1, 30);
        params = PrefsHelper.getPtLastParams("9510A");
        assertEquals(15, params[0]);
        // The last argument comes back at index 5.
        assertEquals(30, params[5]);
    }
}
