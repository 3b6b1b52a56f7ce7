/*
 * Checks BounceAnim's curve built with 0.2 and 20: it is 0 at the start, above 1 at 0.15, and
 * within 0.01 of 1 at the end.
 */
package com.ixvotia.shiv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BounceAnimTest {

    @Test
    public void startsAtZeroOvershootsAndSettlesAtOne() {
        BounceAnim bounce = new BounceAnim(0.2, 20);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertTrue(bounce.getInterpolation(0.15f) > 1f);
        assertEquals(1f, bounce.getInterpolation(1f), 0.01);
    }
}
