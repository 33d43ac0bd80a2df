/*
 * Holds two lookup tables of filter options keyed by int ids. It offers a lookup in the first
 * table by key, and flattened lists of all values in either table. The empty checks treat a null
 * map and an empty map alike. Each lookup returns null, not an empty list, when there is nothing
 * to return.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RemoteFilterOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoteFillterModuleData extends ODObject implements Serializable {

	private Map<Integer, List<RemoteFilterOption>> subProgOfProgMap;

	private Map<Integer, List<RemoteFilterOption>> classOfsubProgMap;

	public Map<Integer, List<RemoteFilterOption>> getSubProgOfProgMap() {
		return subProgOfProgMap;
	}

	public void setSubProgOfProgMap(
			Map<Integer, List<RemoteFilterOption>> subProgOfProgMap) {
		this.subProgOfProgMap = subProgOfProgMap;
	}

	public Map<Integer, List<RemoteFilterOption>> getClassOfsubProgMap() {
		return classOfsubProgMap;
	}

	public void setClassOfsubProgMap(
			Map<Integer, List<RemoteFilterOption>> classOfsubProgMap) {
		this.classOfsubProgMap = classOfsubProgMap;
	}

	/**
	 * True for both a null map and a map with no entries.
	 */
	public boolean isSubProgOfProgMapEmpty() {
		return subProgOfProgMap == null || subProgOfProgMap.size() == 0;
	}

	public boolean isClassOfsubProgMapEmpty() {
		return classOfsubProgMap == null || classOfsubProgMap.size() == 0;
	}

	/**
	 * The int key is autoboxed for the lookup. A missing key returns null, and so does a key
	 * mapped to a null list.
	 */
	public List<RemoteFilterOption> getSubProgByProgramId(int programId) {
		if (!isSubProgOfProgMapEmpty() && subProgOfProgMap.containsKey(programId))
			return subProgOfProgMap.get(programId);
		return null;
	}

	/**
	 * Concatenates the lists in the map's key iteration order, so the result order depends on the
	 * map implementation. Duplicates across lists are kept. A null list value makes addAll throw
	 * NullPointerException.
	 */
	public List<RemoteFilterOption> getAllSubPrograms() {
		if (!isSubProgOfProgMapEmpty()) {
			List<RemoteFilterOption> result = new ArrayList<>();
			for (int programId : subProgOfProgMap.keySet()) {
				result.addAll(subProgOfProgMap.get(programId));
			}
			return result;
		}

		return null;
	}

	/**
	 * Flattens the second map in the same way, with the same order, duplicate and null-value
	 * behavior.
	 */
	public List<RemoteFilterOption> getAllClassOfSubProgram() {
		if (!isClassOfsubProgMapEmpty()) {
			List<RemoteFilterOption> result = new ArrayList<>();
			for (int programId : classOfsubProgMap.keySet()) {
				result.addAll(classOfsubProgMap.get(programId));
			}
			return result;
		}

		return null;
	}

}
