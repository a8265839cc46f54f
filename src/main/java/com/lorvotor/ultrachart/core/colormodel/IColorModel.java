package com.lorvotor.ultrachart.core.colormodel;

/**
 * A color model a chart may be given for the colors of its data.
 */
public interface IColorModel {
}
