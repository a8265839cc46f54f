/*
 * PrintInfo calls printFlexible with the info's size when isFlexible, and printObj otherwise.
 */
package com.valriro.printer;

import java.awt.Graphics2D;

public interface PrintObject {

	public PObjInfo getPObjInfo();

	public void printFlexible(Graphics2D g2d, double width, double height);

	public void printObj(Graphics2D g2d);

}
