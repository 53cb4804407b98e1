/*
 * Watches a comma-separated field of phone numbers and reports duplicates. After every text change
 * it trims each number, skips empty pieces and finds repeats with a set. The callback fires only
 * when the text passes from no duplicate to one, so further typing while the repeat remains stays
 * silent. Removing the duplicate rearms the report.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.EditText;

import java.util.HashSet;

/**
 * The field of phone numbers, separated by ",". When a number comes in that the field already
 * holds, the {@link ContactCallback} is told once.
 */
public class CSContactEditText extends EditText {
	private ContactCallback contactCallback;
	private boolean hadDuplicate;

	public CSContactEditText(Context context) {
		super(context);
	}

	public void setContactCallback(ContactCallback callback) {
		contactCallback = callback;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		HashSet<String> seen = new HashSet<String>();
		boolean duplicate = false;
		// "123, 456,123" splits into "123", " 456" and "123"; after trimming, the second "123"
		// fails the set's add and marks a duplicate.
		for (String number : text.toString().split(",")) {
			number = number.trim();
			// Empty pieces, as in "1,,2", are skipped, so extra commas never count as duplicates.
			if (number.length() > 0 && !seen.add(number)) {
				duplicate = true;
			}
		}
		// Fires only on the change from no duplicate to duplicate, because hadDuplicate remembers
		// the previous text.
		if (duplicate && !hadDuplicate && contactCallback != null) {
			contactCallback.onContactExists();
		}
		// Updated after every change, so deleting the repeated number resets it and a later
		// duplicate reports again.
		hadDuplicate = duplicate;
	}
}
