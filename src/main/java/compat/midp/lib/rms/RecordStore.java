/*
 * Maps each named store to the file "rms_" + name in the activity's files directory and treats the
 * file's whole contents as the single record. openRecordStore returns an instance bound to that
 * file; getRecord, addRecord and deleteRecord then read, overwrite or truncate it, and
 * getNumRecords derives the count from the file length. No stream stays open between calls, so
 * closeRecordStore has nothing to release.
 */
package compat.midp.lib.rms;

import com.seltenor.sevn.game.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the J2ME RecordStore the game saves through. Every store the game uses holds
 * at most one record, so a store is one file in the app's files directory holding that record;
 * an empty file is a store without a record.
 */
public final class RecordStore {

	private final File file;

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		return new File(GameActivity.getInstance().getFilesDir(), "rms_" + name);
	}

	/** Opens the store; an absent store is created when create is set, otherwise this throws. */
	public static RecordStore openRecordStore(String name, boolean create) throws IOException {
		File file = fileOf(name);
		if (!file.exists()) {
			if (!create) {
				throw new FileNotFoundException("no record store " + name);
			}
			// Opening and closing an output stream creates the empty file, which counts as a store
			// without a record.
			new FileOutputStream(file).close();
		}
		return new RecordStore(file);
	}

	public static void deleteRecordStore(String name) throws IOException {
		// File.delete returns false for a missing file, which becomes a FileNotFoundException, so
		// deleting the same name twice throws on the second call.
		if (!fileOf(name).delete()) {
			throw new FileNotFoundException("no record store " + name);
		}
	}

	/** Returns the store's record; a store without one throws. */
	public byte[] getRecord() throws IOException {
		// The whole file is the record, so its length sizes the buffer.
		byte[] data = new byte[(int) file.length()];
		if (data.length == 0) {
			throw new IOException("no record in " + file.getName());
		}
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			// A single read may return fewer bytes than asked for, so this loops until the buffer
			// is full; reaching end of stream first throws.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					throw new IOException("short read of " + file.getName());
				}
				read += n;
			}
		} finally {
			in.close();
		}
		return data;
	}

	public int getNumRecords() {
		return file.length() > 0 ? 1 : 0;
	}

	public void deleteRecord() throws IOException {
		// Truncates the file to zero bytes, after which getNumRecords returns 0 and getRecord
		// throws.
		new FileOutputStream(file).close();
	}

	/** Stores the first len bytes of data as the store's record, replacing any earlier one. */
	public void addRecord(byte[] data, int len) throws IOException {
		// Opening without append truncates the file first, so a call with len 0 leaves the store
		// empty, the same as deleteRecord.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data, 0, len);
		} finally {
			out.close();
		}
	}

	public void closeRecordStore() {
	}
}
