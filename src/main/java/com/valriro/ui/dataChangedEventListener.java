/*
 * Listener whose single callback receives a dataChangedEventEvent carrying its source.
 */
package com.valriro.ui;

import java.util.EventListener;

/**
 * 数据被修改事件的监听器
 *
 */

public interface dataChangedEventListener extends EventListener {
	public void dataChanged(dataChangedEventEvent evt);
}
