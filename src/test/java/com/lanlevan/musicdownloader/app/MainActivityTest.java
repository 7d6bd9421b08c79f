/*
 * Runs MainActivity end to end through AppHost against its local server, checking that searching
 * for love lists exactly these four titles in this order.
 */
package com.lanlevan.musicdownloader.app;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void searchShowsTheTitlesFound() throws Exception {
        assertEquals(Arrays.asList("Love Story", "Endless Love", "Love the Way You Lie", "Crazy in Love"), AppHost.showTitles("love"));
    }
}
