/*
 * Checks StorageKeys lookups in both directions between type names and numeric ids, including the
 * fallbacks for unknown input.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageKeysTest {

	@Test
	public void typeLookUps() {
		assertEquals(4, StorageKeys.getTypeId("venue"));
		assertEquals(8, StorageKeys.getTypeId("allevanAd"));
		// A null name maps to 0 rather than throwing.
		assertEquals(0, StorageKeys.getTypeId(null));
		assertEquals("artist", StorageKeys.getTypeName(2));
		// Ids with no entry, such as 5 here and 9 below, give null instead of a default string.
		assertNull(StorageKeys.getTypeName(5));
		assertEquals("ads", StorageKeys.getTypePluralName(8));
		assertNull(StorageKeys.getTypePluralName(9));
	}
}
