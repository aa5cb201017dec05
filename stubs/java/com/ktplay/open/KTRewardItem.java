// Stand-in for a KTPlay reward (type id and amount): not the vendor's code.
package com.ktplay.open;

public class KTRewardItem {
	private final String mTypeId;
	private final long mValue;

	public KTRewardItem(String typeId, long value) {
		mTypeId = typeId;
		mValue = value;
	}

	public String getTypeId() {
		return mTypeId;
	}

	public long getValue() {
		return mValue;
	}
}
