// Stand-in for a KTPlay error: not the vendor's code.
package com.ktplay.open;

public class KTError {
	private final String mDescription;

	public KTError(String description) {
		mDescription = description;
	}

	public String getDescription() {
		return mDescription;
	}
}
