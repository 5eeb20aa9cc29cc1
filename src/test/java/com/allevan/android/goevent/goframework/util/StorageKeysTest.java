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
		assertEquals(0, StorageKeys.getTypeId(null));
		assertEquals("artist", StorageKeys.getTypeName(2));
		assertNull(StorageKeys.getTypeName(5));
		assertEquals("ads", StorageKeys.getTypePluralName(8));
		assertNull(StorageKeys.getTypePluralName(9));
	}

	@Test
	public void perProjectKeysEndInTheProjectId() {
		assertEquals("favorites_louderthanlife-2022", StorageKeys.favoritesKey());
		assertEquals("new_push_metrics_louderthanlife-2022", StorageKeys.newPushMetricsKey());
		assertEquals("consent_louderthanlife-2022", StorageKeys.consentKey());
		assertEquals("gc_user_id", StorageKeys.gcUserIdKey());
	}
}
