/*
 * Keeps a JList bound to one TiListModel and routes every content change through it, so the
 * model's sort mode decides the shown order. Single inserts skip null and values already present.
 */
package com.valriro.ui;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class TiList extends JList {

	private TiListModel sourceListModel = new TiListModel();

	public TiList() {
		this.setModel(sourceListModel);
	}

	/**
	 * 
	 * @param iSort
	 *            int ListModel类型 0:不排序 1:排序 2:倒序
	 */
	public void setSort(int iSort) {
		sourceListModel.setSort(iSort);
	}

	/**
	 * Replaces the whole content; null leaves the list as it was.
	 */
	public void setValue(Object[] obj) {
		if (obj == null) {
			return;
		}
		sourceListModel.clear();
		sourceListModel.addAll(obj);
		this.setModel(sourceListModel);
	}

	public void setValue(Vector vct) {
		if (vct == null) {
			return;
		}
		sourceListModel.clear();
		sourceListModel.addAll(vct.toArray());
		this.setModel(sourceListModel);
	}

	/**
	 * gets the value list
	 * 
	 * @return Object[]
	 */
	public Object[] getValue() {
		ListModel lstmodel = this.getModel();
		Object[] obj = new Object[lstmodel.getSize()];
		for (int i = 0; i < lstmodel.getSize(); i++) {
			obj[i] = (Object) lstmodel.getElementAt(i);
		}
		return obj;
	}

	/**
	 * 
	 * @param obj
	 *            Object
	 */
	public void insert(Object obj) {
		if (obj == null) {
			return;
		}
		// 判断列表中是否已经存在此值,如果已经存在不做操作
		int i = sourceListModel.getIndex(obj);
		if (i >= 0) {
			return;
		}
		sourceListModel.add(obj);
	}

	public void insert(Object obj, int index) {
		if (obj == null) {
			return;
		}
		sourceListModel.insert(obj, index);
	}

	/**
	 * clear the list
	 */
	public void removeAll() {
		sourceListModel.removeAllElements();
	}

	/**
	 * remove a range
	 * 
	 * @param fromIndex
	 *            int
	 * @param toIndex
	 *            int
	 */
	public void removeRange(int fromIndex, int toIndex) {
		sourceListModel.removeRange(fromIndex, toIndex);
	}

	/**
	 * remove one element
	 * 
	 * @param obj
	 *            Object
	 */
	public void remove(Object obj) {
		sourceListModel.removeElement(obj);
	}

	/**
	 * remove one element
	 * 
	 * @param index
	 *            int
	 */
	public void remove(int index) {
		// Removing one element is the inclusive range index..index.
		sourceListModel.removeRange(index, index);
	}

	/**
	 * Update ListModel
	 * 
	 * @param srcobj
	 *            Object
	 * @param destobj
	 *            Object
	 */
	public void updateElement(Object srcobj, Object destobj) {
		sourceListModel.updateElement(srcobj, destobj);
	}

	/**
	 * 
	 * 多选模式下反选,其他选择模式不进行操作
	 */
	public void reverseSelected() {
		// Selects exactly the unselected indices; with nothing selected, everything becomes
		// selected. getSelectedIndices is ascending, so x steps forward each time i meets a
		// selected index. Example: 5 items with 1 and 3 selected gives 0, 2, 4.
		if (this.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
			return;
		int[] iselarr = this.getSelectedIndices();
		int isize = sourceListModel.getSize();
		if (iselarr.length == 0) {
			int[] isetsel = new int[isize];
			for (int i = 0; i < isize; i++) {
				isetsel[i] = i;
			}
			this.setSelectedIndices(isetsel);
		} else {
			int[] isetsel = new int[isize - iselarr.length];
			int x = 0;
			int y = 0;
			for (int i = 0; i < isize; i++) {
				if (iselarr[x] != i)
					isetsel[y++] = i;
				else if (x < iselarr.length - 1)
					x++;
			}
			this.setSelectedIndices(isetsel);
		}
	}

}
