/*
 * Checks that StorageComponentStatus maps status words regardless of case, sends null and unlisted
 * words to code 3, and counts each call in the summary.
 */
package com.me.opstor.status;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.me.opstor.utils.storageapi.StorageObject;

import org.junit.jupiter.api.Test;

public class StorageComponentStatusTest {

	@Test
	public void mapsEachWordToItsCodeAndCountsIt() {
		StorageComponentStatus scs = new StorageComponentStatus(1);
		StorageObject.StorageStatusSummary summary = new StorageObject().getStorageStatusSummaryObject(7);
		assertEquals(0, scs.setComponentStatus(summary, "ok"));
		assertEquals(0, scs.setComponentStatus(summary, "FTDN"));
		assertEquals(1, scs.setComponentStatus(summary, "Not Present"));
		assertEquals(1, scs.setComponentStatus(summary, "qtof"));
		assertEquals(2, scs.setComponentStatus(summary, "Spun Down"));
		assertEquals(3, scs.setComponentStatus(summary, "N/A"));
		assertEquals(3, scs.setComponentStatus(summary, null));
		// The seven calls give codes 0, 0, 1, 1, 2, 3, 3, so the slots hold 2 Online, 2 Offline, 1
		// Spare and 2 Unknown.
		assertArrayEquals(new int[] {2, 2, 1, 2}, summary.statusCount);
	}
}
