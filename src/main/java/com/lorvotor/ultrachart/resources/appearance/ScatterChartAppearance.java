package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Font;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * Scatter chart settings: the X, Y and group-by columns, and the icon (0 = a character, drawn in
 * the character font), its size, and lines between points; the rest is packed by toFlag.
 */
public class ScatterChartAppearance extends ChartAppearance {
	int columnX, columnY, groupColumn, icon, iconSize;
	char character;
	boolean lines, useGroup;
	Font characterFont;

	public ScatterChartAppearance(IChartComponent c) {
		this(D_SCATTER_CHART_COLUMN_X, D_SCATTER_CHART_COLUMN_Y, D_SCATTER_CHART_GROUP_COLUMN,
				toFlag(D_SCATTER_CHART_ICON, D_SCATTER_CHART_ICON_SIZE, false, false,
						D_SCATTER_CHART_CHARACTER, D_SCATTER_CHART_CHARACTER_FONT.getSize(),
						D_SCATTER_CHART_CHARACTER_FONT.isBold(), D_SCATTER_CHART_CHARACTER_FONT.isItalic()),
				null);
		component = c;
	}

	/** A null font name is the default character font's. */
	public ScatterChartAppearance(int columnX, int columnY, int groupColumn, int flags, String font) {
		this.columnX = columnX;
		this.columnY = columnY;
		this.groupColumn = groupColumn;
		icon = bits(flags, 0, 4);
		iconSize = bits(flags, 4, 5);
		lines = bit(flags, 9);
		useGroup = bit(flags, 10);
		character = (char) bits(flags, 18, 14);
		characterFont = font(font == null ? D_SCATTER_CHART_CHARACTER_FONT.getName() : font,
				bit(flags, 11), bit(flags, 12), bits(flags, 13, 5));
	}

	/** Packs the settings for the constructor; the character keeps its low 14 bits. */
	public static int toFlag(int icon, int iconSize, boolean lines, boolean group, int character,
			int fontSize, boolean bold, boolean italic) {
		return icon | iconSize << 4 | bit(lines, 9) | bit(group, 10) | bit(bold, 11) | bit(italic, 12)
				| (fontSize & 0x1F) << 13 | (character & 0x3FFF) << 18;
	}

	public int getColumnX() {
		return columnX;
	}

	public int getColumnY() {
		return columnY;
	}

	public int getGroupByColumn() {
		return groupColumn;
	}

	public boolean getUseGroupByColumn() {
		return useGroup;
	}

	public boolean getConnectWithLines() {
		return lines;
	}

	public int getIcon() {
		return icon;
	}

	public int getIconSize() {
		return iconSize;
	}

	public char getCharacter() {
		return character;
	}

	public Font getCharacterFont() {
		return characterFont;
	}
}
