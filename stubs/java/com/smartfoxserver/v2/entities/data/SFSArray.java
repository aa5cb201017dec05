// Stand-in for the SmartFoxServer data array: not the vendor's code.
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.List;

public class SFSArray {
	private final List<Object> mData = new ArrayList<Object>();

	public void addUtfString(String value) {
		mData.add(value);
	}

	public void addSFSObject(SFSObject value) {
		mData.add(value);
	}

	public int size() {
		return mData.size();
	}

	public Object getElementAt(int index) {
		return mData.get(index);
	}

	@Override
	public String toString() {
		return mData.toString();
	}
}
