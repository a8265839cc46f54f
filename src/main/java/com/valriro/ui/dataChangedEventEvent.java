/*
 * Event object that carries only its source, passed to dataChangedEventListener.
 */
package com.valriro.ui;

import java.util.EventObject;

/**
 * 数据被修改事件
 *
 */

public class dataChangedEventEvent extends EventObject {
	public dataChangedEventEvent(Object source) {
        super(source);
    }
}
