/*
 * Serves rows straight from delstmodel. Every mutator first edits delstmodel; in modes 1 and 2 it
 * then refills the set and writes it back in ascending or descending order, and finally fires an
 * event. Insertions and replacements report the whole range as changed, since sorting may move any
 * element.
 */
package com.valriro.ui;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;

/**
 * delstmodel holds the order shown. In modes 1 and 2, model is a TreeSet rebuilt from it after
 * every change to produce sorted or reversed order; there the elements must be mutually
 * Comparable, and equal elements collapse into one. Removals are announced as removed intervals,
 * so a list's selection moves with them.
 */
public class TiListModel extends AbstractListModel {
	private int isSort = 0; // 0: default; 1: sort; 2: reverse
	private java.util.SortedSet model;
	private javax.swing.DefaultListModel delstmodel = new DefaultListModel();

	public TiListModel() {
		model = new java.util.TreeSet();
	}

	/**
	 * 
	 * @param isort int 0表示默认 1表示排序显示 2表示逆序显示
	 */
	public void setSort(int isort) {
		// Out-of-range values fall back to mode 0 without rebuilding or firing. Switching to 0
		// keeps the current order, as nothing restores the unsorted one.
		if (isort > 2 || isort < 0) {
			isSort = 0;
			return;
		}

		if (isSort != isort) {
			isSort = isort;
			this.copydefaultmodel();
			if (isSort == 1)
				this.copysortmodel();
			if (isSort == 2)
				this.reverseModel();
			this.fireContentsChanged(this, 0, this.getSize());
		}
	}

	public int getSize() {
		return delstmodel.size();
	}

	public Object getElementAt(int index) {
		return delstmodel.getElementAt(index);
	}

	public void add(Object element) {

		delstmodel.addElement(element);
		this.copydefaultmodel();
		if (isSort == 1)
			this.copysortmodel();
		if (isSort == 2)
			this.reverseModel();
		this.fireContentsChanged(this, 0, this.getSize());
	}

	public void addAll(Object[] elements) {
		java.util.Arrays.asList(elements);
		for (int i = 0; i < elements.length; i++) {
			delstmodel.addElement(elements[i]);
		}
		this.copydefaultmodel();
		if (isSort == 1)
			this.copysortmodel();
		if (isSort == 2)
			this.reverseModel();
		this.fireContentsChanged(this, 0, this.getSize());
	}

	public void clear() {
		removeAllElements();
	}

	public boolean contains(Object element) {
		return delstmodel.contains(element);
	}

	public Object firstElement() {
		return delstmodel.firstElement();
	}

	public Object lastElement() {
		return delstmodel.lastElement();
	}

	public boolean removeElement(Object element) {
		// The index is read before removal so the event names the row where the element was shown.
		// In sorted modes the remaining rows keep their order, so that single index describes the
		// change.
		int index = delstmodel.indexOf(element);
		boolean removed = delstmodel.removeElement(element);
		if (removed) {
			this.copydefaultmodel();
			if (isSort == 1)
				this.copysortmodel();
			if (isSort == 2)
				this.reverseModel();
			this.fireIntervalRemoved(this, index, index);
		}
		return removed;
	}

	public void removeAllElements() {
		int size = this.getSize();
		model.clear();
		delstmodel.clear();
		// An empty list fires nothing, so the reported interval is never negative.
		if (size > 0)
			this.fireIntervalRemoved(this, 0, size - 1);
	}

	public void removeRange(int fromIndex, int toIndex) {
		int iSize = delstmodel.getSize();
		// Bounds are inclusive; a reversed range or a start past the end is ignored.
		if (fromIndex > toIndex || fromIndex > iSize - 1)
			return;
		delstmodel.removeRange(fromIndex, toIndex);

		this.copydefaultmodel();
		if (isSort == 1)
			this.copysortmodel();
		if (isSort == 2)
			this.reverseModel();
		this.fireIntervalRemoved(this, fromIndex, toIndex);
	}

	public void updateElement(Object srcobj, Object destobj) {
		// Replaces the first equal element at its position; an unknown srcobj is ignored. In
		// sorted modes the new element then moves to its sorted place.
		int isearch = delstmodel.indexOf(srcobj);
		if (isearch < 0)
			return;
		delstmodel.remove(isearch);
		delstmodel.insertElementAt(destobj, isearch);
		this.copydefaultmodel();
		if (isSort == 1)
			this.copysortmodel();
		if (isSort == 2)
			this.reverseModel();
		this.fireContentsChanged(this, 0, this.getSize());
	}

	public int getIndex(Object obj) {
		int i = delstmodel.indexOf(obj);
		return i;
	}

	/**
	 * Ignores null and values already present; an index at or past the end appends.
	 */
	public void insert(Object obj, int index) {
		if (obj == null) {
			return;
		}
		//判断列表中是否已经存在此值,如果已经存在不做操作
		int i = delstmodel.indexOf(obj);
		if (i >= 0) {
			return;
		}
		int isize = delstmodel.getSize();
		if (isize <= index)
			delstmodel.addElement(obj);
		else
			delstmodel.insertElementAt(obj, index);
		this.copydefaultmodel();
		if (isSort == 1)
			this.copysortmodel();
		if (isSort == 2)
			this.reverseModel();
		this.fireContentsChanged(this, 0, this.getSize());
		return;
	}

	/**
	 * Refills the set from the displayed list; skipped in mode 0, where the set isn't used.
	 */
	private void copydefaultmodel() {
		if (isSort == 0)
			return;
		model.clear();
		java.util.Collection c = java.util.Arrays.asList((Object[])delstmodel.toArray());
		model.addAll(c);
	}

	private void copysortmodel() {
		delstmodel.clear();
		Object[] objmodel = model.toArray();
		for (int i = 0; i < model.size(); i++)
			delstmodel.addElement(objmodel[i]);
	}

	/**
	 * Reads the set's ascending array from the end, giving descending order.
	 */
	private void reverseModel() {
		delstmodel.clear();
		Object[] objmodel = model.toArray();
		for (int i = model.size() - 1; i >= 0; i--)
			delstmodel.addElement(objmodel[i]);
	}

}
