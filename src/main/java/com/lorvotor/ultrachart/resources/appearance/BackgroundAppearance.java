/*
 * Holds the background color, image path and image style; only the color has a setter, which asks
 * the owning chart to rebuild, so path and style change only through the inherited copy.
 */
package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** The chart background: a color, and an image path with its style. */
public class BackgroundAppearance extends ChartAppearance {
	Color color;
	String imagePath;
	int imageStyle;

	/**
	 * With no no-argument constructor, the inherited shouldSerialize always answers true.
	 */
	public BackgroundAppearance(IChartComponent c) {
		this(D_CHART_BACK_COLOR, D_BACK_IMAGE_PATH, D_BACK_IMAGE_STYLE);
		component = c;
	}

	public BackgroundAppearance(Color color, String imagePath, int imageStyle) {
		this.color = color;
		this.imagePath = imagePath;
		this.imageStyle = imageStyle;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		changed();
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getImageStyle() {
		return imageStyle;
	}
}
