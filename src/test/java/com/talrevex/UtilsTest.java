/*
 * Tests the two helpers of Utils that need no Android context.
 */
package com.talrevex;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UtilsTest {
	
	@Test
	public void randomNumbersIncludeBothEndsAndNothingBeyond() {
		Set<Integer> seen = new HashSet<>();
		// 1000 draws over three values make missing one practically impossible.
		for (int i = 0; i < 1000; i++) {
			seen.add(Utils.getRandomNumberFrom(3, 5));
		}
		assertEquals(Set.of(3, 4, 5), seen);
	}
	
	@Test
	public void normalizeAngleWrapsNegativeAnglesAndAnglesOf360OrMore() {
		// -30 % 360 stays -30, so 360 is added.
		assertEquals(330f, Utils.normalizeAngle(-30f), 0);
		assertEquals(0f, Utils.normalizeAngle(360f), 0);
		// 725 % 360 is 5.
		assertEquals(5f, Utils.normalizeAngle(725f), 0);
	}
}
