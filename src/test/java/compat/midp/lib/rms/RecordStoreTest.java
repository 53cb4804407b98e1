/*
 * Checks the RecordStore lifecycle with a built GameActivity placed in its static instance field
 * before each test and cleared after. A store keeps one record across close and reopen, replaces
 * it on the next add, and can be deleted. A missing store can neither be opened without create nor
 * deleted.
 */
package compat.midp.lib.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seltenor.sevn.game.GameActivity;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

	private Field instance;

	// GameActivity.onCreate starts the whole game (surface view, game thread, SDK sign-in), so
	// the activity is only built, and set as the instance onCreate would set.
	@Before
	public void setUp() throws Exception {
		instance = GameActivity.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, Robolectric.buildActivity(GameActivity.class).get());
	}

	@After
	public void tearDown() throws Exception {
		// Clearing the static field keeps this test's activity out of the next test.
		instance.set(null, null);
	}

	@Test
	public void theRecordIsKeptAcrossOpensReplacedByTheNextAddAndDeleted() throws IOException {
		RecordStore store = RecordStore.openRecordStore("tongji", true);
		assertEquals(0, store.getNumRecords());
		// Only the first 3 bytes are kept, so the record later reads back as {1, 2, 3}.
		store.addRecord(new byte[] {1, 2, 3, 4}, 3);
		store.closeRecordStore();

		store = RecordStore.openRecordStore("tongji", false);
		assertEquals(1, store.getNumRecords());
		assertArrayEquals(new byte[] {1, 2, 3}, store.getRecord());
		// The store holds a single record, so this add replaces it instead of adding a second.
		store.addRecord(new byte[] {9}, 1);
		assertArrayEquals(new byte[] {9}, store.getRecord());

		store.deleteRecord();
		assertEquals(0, store.getNumRecords());
		try {
			// Reading from an emptied store throws IOException instead of returning anything.
			store.getRecord();
			fail();
		} catch (IOException expected) {
		}
		store.closeRecordStore();
		RecordStore.deleteRecordStore("tongji");
		try {
			// After deleteRecordStore the name is gone, so opening it without create fails.
			RecordStore.openRecordStore("tongji", false);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void aMissingStoreIsNotOpenedWithoutCreateNorDeleted() throws IOException {
		// Runs twice to show that a failed open without create leaves nothing behind for a second
		// open to find.
		for (int i = 0; i < 2; i++) {
			try {
				RecordStore.openRecordStore("test", false);
				fail();
			} catch (IOException expected) {
			}
		}
		try {
			RecordStore.deleteRecordStore("test");
			fail();
		} catch (IOException expected) {
		}
		RecordStore store = RecordStore.openRecordStore("test", true);
		store.closeRecordStore();
		// A store created empty and closed reopens without create and still has no records.
		assertEquals(0, RecordStore.openRecordStore("test", false).getNumRecords());
	}
}
