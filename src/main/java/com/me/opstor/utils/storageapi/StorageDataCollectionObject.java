package com.me.opstor.utils.storageapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Values of one polled monitor, one entry per component
 */
public class StorageDataCollectionObject {

	public String name;
	public boolean numeric;								//False where the values are status words
	public List<Map<String, Object>> dataList = new ArrayList<>();	//Each entry maps a component id to its value

	public StorageDataCollectionObject(String name) {
		this(name, true);
	}

	public StorageDataCollectionObject(String name, boolean numeric) {
		this.name = name;
		this.numeric = numeric;
	}

	/**
	 * Add the value of one component
	 *
	 * @param id
	 * @param value a String, an int or a double
	 */
	public void addMapToList(String id, Object value) {
		dataList.add(Collections.singletonMap(id, value));
	}

	/**
	 * @return whether no value was added
	 */
	public boolean isDataEmpty() {
		return dataList.isEmpty();
	}
}
