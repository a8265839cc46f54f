/*
 * Dictionary of tag definitions stored as five parallel Vectors, one row per add call, looked up
 * by the exact tag string; DicomContent uses getVR to choose how each value is decoded.
 */
package com.valriro.util;

import java.io.Serializable;
import java.util.Vector;

public class TagContainer implements Serializable{
	private Vector tag = new Vector();
	private Vector vr;
	private Vector vm;
	private Vector name;
	private Vector version = new Vector();
	public TagContainer() {
		vm = new Vector();
		vr = new Vector();
		name = new Vector();
	}
	/**
	 * cont must hold at least five entries, in the order tag, VR, name, VM, version.
	 */
	public void add(String[] cont) {
		tag.add(cont[0]);
		vr.add(cont[1]);
		name.add(cont[2]);
		vm.add(cont[3]);
		version.add(cont[4]);
	}
	public String getVR(String tag) {
		int index = 0;
		// Uses the first row with that tag. An unknown tag gives "", so a caller comparing the VR
		// falls to its default branch.
		if((index = this.tag.indexOf(tag)) != -1)
			return vr.get(index).toString();
		else
			return "";
	}
	public String getName(String tag) {
		int index = 0;
		if((index = this.tag.indexOf(tag)) != -1)
			return name.get(index).toString();
		else
			return "";
	}
	public String getVM(String tag) {
		int index = 0;
		if((index = this.tag.indexOf(tag)) != -1)
			return vm.get(index).toString();
		else
			return "";
	}
	public String getVersion(String tag) {
		int index = 0;
		if((index = this.tag.indexOf(tag)) != -1)
			return version.get(index).toString();
		else
			return "";
	}

	/**
	 * Returns VR, name, VM and version, or four empty strings for an unknown tag.
	 */
	public String[] getAll(String tag) {
		int index = 0;
		if((index = this.tag.indexOf(tag)) != -1)
			return new String[] {
					vr.get(index).toString(),
					name.get(index).toString(),
					vm.get(index).toString(),
					version.get(index).toString()};
		else
			return new String[] {
					"",
					"",
					"",
					""
			};
	}
	public Vector returnTag() {
		// Returns the live list, so changes made by the caller affect lookups.
		return tag;
	}
	public void clear() {
		tag.clear();
		vr.clear();
		vm.clear();
		name.clear();
		version.clear();
	}
}
