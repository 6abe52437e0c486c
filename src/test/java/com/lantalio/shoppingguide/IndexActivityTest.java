package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;

import com.lantalio.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void launchShowsHomeTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(0, activity.getCurrentTab());
    }
}
