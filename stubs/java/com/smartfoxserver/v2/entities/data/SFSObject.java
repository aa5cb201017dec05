// Stand-in for the SmartFoxServer data object (keys in insertion order): not the vendor's code.
package com.smartfoxserver.v2.entities.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SFSObject {
	private final Map<String, Object> mData = new LinkedHashMap<String, Object>();

	public void putUtfString(String key, String value) {
		mData.put(key, value);
	}

	public void putInt(String key, int value) {
		mData.put(key, value);
	}

	public void putSFSObject(String key, SFSObject value) {
		mData.put(key, value);
	}

	public void putSFSArray(String key, SFSArray value) {
		mData.put(key, value);
	}

	public Set<String> getKeys() {
		return mData.keySet();
	}

	/** The value stored under key, whatever its type. */
	public Object getClass(String key) {
		return mData.get(key);
	}

	public SFSObject getSFSObject(String key) {
		return (SFSObject) mData.get(key);
	}

	public SFSArray getSFSArray(String key) {
		return (SFSArray) mData.get(key);
	}

	@Override
	public String toString() {
		return mData.toString();
	}
}
