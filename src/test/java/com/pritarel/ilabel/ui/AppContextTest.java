package com.pritarel.ilabel.ui;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.pritarel.ilabel.commons.base.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /** The application's lifecycle callbacks keep ActivityTracker on the activity last resumed. */
    @Test
    public void resumedActivityBecomesTheTrackedOne() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), ActivityTracker.getInstance().getActivity());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, ActivityTracker.getInstance().getActivity());

        first.pause().resume();
        assertSame(first.get(), ActivityTracker.getInstance().getActivity());
    }
}
