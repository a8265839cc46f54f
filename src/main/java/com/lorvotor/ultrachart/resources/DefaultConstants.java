package com.lorvotor.ultrachart.resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * Holds the shared default values for chart settings. Fields that are not final are public
 * statics, so a reassignment affects every later reader in the same class loader. The final ones
 * are compile-time constants, which Java copies into the classes that use them, so changing one
 * means recompiling those classes.
 */
public class DefaultConstants {

    /**
     * These three characters build tag strings of the form <NAME:format>, for example
     * <DATA_VALUE:0.00>. Several literal format strings below spell out the same characters by
     * hand, so changing one of these would leave the two kinds of string out of step.
     */
    public static final char TAG_START = '<';
    public static final char TAG_END = '>';
    public static final char FORMAT_SEPARATOR = ':';

    /**
     * These names also appear inside literal format strings further down. Renaming one here does
     * not rename it there.
     */
    public static final String ENV_DATA_VALUE = "DATA_VALUE";
    public static final String ENV_TODAY_DATE = "TODAY_DATE";
    public static final String ENV_TODAY_DATETIME = "TODAY_DATETIME";
    public static final String ENV_DATA_COLUMN = "DATA_COLUMN";
    public static final String ENV_DATA_ROW = "DATA_ROW";
    public static final String ENV_ITEM_LABEL = "ITEM_LABEL";
    public static final String ENV_PERCENT_VALUE = "PERCENT_VALUE";
    public static final String ENV_SERIES_LABEL = "SERIES_LABEL";

    //strings used by multiple classes
    public static String D_JAVA_SCRIPT_FILE_NAME = "/ig_scripts/ig_webchart.js";
    public static String D_IMAGE_PIPE_NAME = "ImagePipe.aspx";
    public static boolean D_FADING_EFFECT = false;

    //errors
    public static String D_CHART_ERROR_STRING = "No Data. Please use JFCChart.getData().setDataSource(data)";
    public static String D_STACK_ERROR = "Stacked Chart Error: data should be either all positive or negative";
    public static Font D_CHART_ERROR_FONT = new Font("SansSerif", Font.BOLD, 15);

    //border
    public static Color D_BORDER_COLOR = Color.black;
    public static int D_BORDER_THICKNESS = 1;

    //text and numbers
    public static Font D_TEXT_FONT = new Font("SansSerif", Font.PLAIN, 11);
    /**
     * This captures the Font that D_TEXT_FONT holds when the class initialises. Reassigning
     * D_TEXT_FONT later leaves this field, the title font and the legend font on the old object.
     */
    public static Font D_LABEL_FONT = D_TEXT_FONT;
    public static Color D_TEXT_COLOR = Color.black;
    public static int D_TEXT_HORIZONTAL_ALIGN = 2;
    public static int D_TEXT_VERTICAL_ALIGN = 0;

    //margins used by multiple elements
    public static int D_MARGINS_MAX = 100; //maximum margins allowed

    //ticks, grid, and labels used by Axis and 3D Flowing Data
    public static int D_AXIS_TICK_STYLE = 0; //ticks adjacent to the axis
    public static int D_AXIS_DEFAULT_LINE_STYLE = 5; // by default show axis only where needed
    public static int D_AXIS_3D_LINE_STYLE = 2; // 3D axes are shown as full boxes
    public static int D_AXIS_2D_LINE_STYLE = 0; // 2D axes are shown as arrows
    public static double D_AXIS_TICK_PERCENTAGE = 10;
    public static double D_AXIS_TICK_INTERVAL = 0;
    public static int D_AXIS_THICKNESS = 2;
    public static int D_AXIS_EXTENT = -1;
    /**
     * This is the upper bound for an axis extent in the same units as D_AXIS_EXTENT. Title extents
     * use a separate bound.
     */
    public static int D_AXIS_EXTENT_MAX = 500;
    public static boolean D_AXIS_MAJOR_GRID_LINE_VISIBLE = true;
    public static boolean D_AXIS_MINOR_GRID_LINE_VISIBLE = false;
    public static boolean D_AXIS_MAJOR_TICKMARK_VISIBLE = true;
    public static boolean D_AXIS_MINOR_TICKMARK_VISIBLE = false;
    public static Color D_AXIS_MINOR_GRID_LINE_COLOR = new Color( 200, 200, 200 ); //grey
    public static Color D_AXIS_MAJOR_GRID_LINE_COLOR = new Color( 160, 210, 210 ); //light blue
    public static int D_AXIS_MAJOR_GRID_LINE_STYLE = 0; //solid
    public static int D_AXIS_MINOR_GRID_LINE_STYLE = 0; //solid
    public static Font D_AXIS_LABEL_FONT = new Font( "SansSerif", Font.PLAIN, 10 );
    public static Color D_AXIS_LABEL_COLOR = Color.black;
    public static int D_AXIS_X_LABEL_ORIENTATION = 1;
    public static int D_AXIS_Y_LABEL_ORIENTATION = 0;

    //line used by all
    public static int D_LINE_THICKNESS = 1;
    public static int D_LINE_THICKNESS_MAX = 20;

    //BarColumnChartProperties
    public static int D_BAR_COLUMN_CHART_INTER_SPACING = 3;//suggested default
    public static int D_BAR_COLUMN_CHART_SERIES_SPACING = 10;//suggested default
    /**
     * This is final, unlike the two suggested spacings above it. The spacings are expected to stay
     * between 0 and this value.
     */
    public static final int D_BAR_COLUMN_CHART_SPACING_MAX = 100;//this is maximum allowed

    //TooltipProperties
    //TOOLTIP VALUES
    public static boolean D_TOOLTIP_CHART_SELECT_1_POINT = false; //default is more than one point can possibly be selected by the tooltip
    public static int D_TOOLTIP_DISPLAY = 1;
    public static boolean D_TOOLTIP_HIGHLIGHT_DATA = true; //selected data is highlighted by default
    public static boolean D_TOOLTIP_SHOW_ALL_POINTS = true; //show even hidden graphic elements
    /**
     * This is on the 0 to 255 alpha scale: 205 / 255 is about 80%.
     */
    public static int D_TOOLTIP_ALPHA = 205; //80%
    public static int D_TOOLTIP_FORMAT = 1; //default format
    /**
     * Color(int) ignores the top byte, so this is an opaque 224,224,240. Any transparency has to
     * come from elsewhere.
     */
    public static Color D_TOOLTIP_BACK_COLOR = new Color(0xFFE0E0F0);  //255,224,224,240
    public static Color D_TOOLTIP_HIGHLIGHT_FILL_COLOR = Color.yellow;
    public static Color D_TOOLTIP_HIGHLIGHT_OUTLINE_COLOR = Color.black;
    public static int D_TOOLTIP_HIGHLIGHT_OUTLINE_THICKNESS = 2;
    public static boolean D_TOOLTIP_HIGHLIGHT_ON_TOP = false;
    /**
     * This stays null until the first static block assigns <DATA_VALUE:0.00>. The two tooltip
     * formats after it append this value, so it must be built first; otherwise StringBuffer
     * appends the text "null".
     */
    public static String D_TOOLTIP_FORMAT_DATA;
    /**
     * This is built as <ITEM_LABEL>: <DATA_VALUE:0.00>.
     */
    public static String D_TOOLTIP_FORMAT_LABEL_PLUS_DATA;
    /**
     * This is built as <DATA_ROW>,<DATA_COLUMN>: <DATA_VALUE:0.00>.
     */
    public static String D_TOOLTIP_FORMAT_ROW_COLUMN_PLUS_DATA;
    public static String D_TOOLTIP_NULL = "null"; //string used for null values
    public static String D_MISSING_STRING = "(none)"; //string used for empty strings
    public static final boolean D_TOOLTIP_AUTO_MOUSE_MOVE = true;
    public static final boolean D_TOOLTIP_AUTO_MOUSE_CLICK = false;

    //used by Legend and by BackgroundImageProperties
    public static boolean D_PIPED_IMAGE_NO_CACHE = true;

    //used by StackedLine, StackedArea, StackedBar, and StackedColumn Charts
    public static int D_STACK_STYLE = 0; //0 = positive stacks above 0, negatives below 0

    //used by JFCChart for titles and JFCTitle for actual implementation
    public static String D_TITLE_TOP_TEXT = "";
    public static String D_TITLE_LEFT_TEXT = "Component Market";
    public static String D_TITLE_RIGHT_TEXT = "Chart for Java";
    public static String D_TITLE_BOTTOM_TEXT = "";
    public static Font D_TITLE_FONT = D_TEXT_FONT;
    /**
     * Like the title font, this copies the text color only once, at class initialisation.
     */
    public static Color D_TITLE_FONT_COLOR = D_TEXT_COLOR;
    public static int D_TITLE_TOP_HEIGHT = 33;
    public static int D_TITLE_LEFT_WIDTH = 26;
    public static int D_TITLE_RIGHT_WIDTH = 26;
    public static int D_TITLE_BOTTOM_HEIGHT = 26;
    public static boolean D_TITLE_TOP_VISIBLE = true;
    public static boolean D_TITLE_LEFT_VISIBLE = false;
    public static boolean D_TITLE_RIGHT_VISIBLE = false;
    public static boolean D_TITLE_BOTTOM_VISIBLE = true;
    /**
     * Top and bottom titles share orientation 0. Left and right use 1 and 2.
     */
    public static final int D_TITLE_TOP_ORIENTATION =0;
    public static final int D_TITLE_LEFT_ORIENTATION =1;
    public static final int D_TITLE_RIGHT_ORIENTATION =2;
    public static final int D_TITLE_BOTTOM_ORIENTATION =0;
    public static Insets D_TITLE_MARGINS = new Insets(5, 5, 5, 5);
    public static int D_TITLE_EXTENT_MAX = 500;
    /**
     * The default chart is 400 wide by 300 high. With the default 33-pixel top title and 26-pixel
     * bottom title visible, 241 pixels of height remain before any margins.
     */
    public static Dimension D_CHART_SIZE = new Dimension(400, 300);

    //used by ScatterChartProperties
    public static int D_SCATTER_CHART_ICON = 1;
    public static char D_SCATTER_CHART_CHARACTER = 'A';//using <any> letter as default to be used
    public static int D_SCATTER_CHART_ICON_SIZE = 0; //0 is default size
    public static Font D_SCATTER_CHART_CHARACTER_FONT = new Font("Courier", Font.BOLD, 20);
    public static int D_SCATTER_CHART_COLUMN_X = 1;
    public static int D_SCATTER_CHART_COLUMN_Y = 2;
    public static int D_SCATTER_CHART_GROUP_COLUMN = 1;

    //used by Legend
    public static Font D_LEGEND_FONT = D_TEXT_FONT;
    /**
     * This is the same text as D_PIE_CHART_ITEM_LABEL but is typed as a separate literal.
     */
    public static String D_LEGEND_FORMAT = "<ITEM_LABEL>"; //label only
    public static Color D_LEGEND_TEXT_COLOR = D_TEXT_COLOR;
    /**
     * The one-argument constructor drops the top byte, so this is an opaque 240,240,240.
     */
    public static Color D_LEGEND_BACKGROUND = new Color(0xFFF0F0F0);  //255,240,240,240
    public static Color D_LEGEND_BORDER_COLOR = Color.blue;
    public static int D_LEGEND_BORDER_THICKNESS = 1;
    public static Insets D_LEGEND_MARGINS = new Insets(5, 5, 5, 5);
    public static boolean D_LEGEND_VISIBLE = false;//by default - not visible
    public static int D_LEGEND_SPAN = 25;
    public static int D_LEGEND_LOCATION = 2; //Right side
    public static int D_LEGEND_BORDER_STYLE = 0;

    //used by fills
    public static Color D_COLOR_START = new  Color( 245, 192, 106);
    public static Color D_COLOR_END   = Color.blue;
    public static Color D_COLOR_OUTLINE = Color.black;

    //COLORS SETTINGS
    public static int D_COLOR_ALPHA = 255;
    public static boolean D_COLOR_ANTIALIAS = false;
    public static boolean D_COLOR_BY_ROW = true;
    public static int D_COLOR_MODEL = 0;
    public static int D_COLOR_SCALE = 1;
    public static int D_COLOR_SCALE_DEPTH = 1;
    public static int D_COLOR_SHADOWS = -1753929334;

    //PieChartProperties
    public static int D_PIE_CHART_DATA_ROW = 0; //first row
    public static int D_PIE_CHART_BREAK_DISTANCE = 10;
    public static int D_PIE_CHART_THICKNESS = 30; //this is default thickness
    public static int D_PIE_CHART_OTHERS_PERCENT = 3;
    public static boolean D_PIE_CHART_LABELS_ON_PIE = false; //labels shown with legend
    public static boolean D_PIE_CHART_BREAK_ALL = false;
    public static boolean D_PIE_CHART_BREAK_ALTERNATING = false;
    public static Color D_PIE_CHART_BORDER_COLOR = Color.gray;
    public static String D_PIE_CHART_PERCENT_VALUE = "<PERCENT_VALUE:0.00>%";
    public static String D_PIE_CHART_DATA_VALUE = "<DATA_VALUE:0.00>";
    public static String D_PIE_CHART_ITEM_LABEL = "<ITEM_LABEL>";
    /**
     * This is built as <ITEM_LABEL>, a newline, then <PERCENT_VALUE:0.00>%. The value is copied
     * once when the class initialises, so later changes to the pie label or percent fields do not
     * reach it.
     */
    public static String D_PIE_CHART_LABEL_AND_PERCENT;

    public static String D_AXIS_LABEL_FORMAT_SERIES;
    /**
     * This is set to the same string as D_PIE_CHART_DATA_VALUE. Reassigning either field
     * afterwards does not update the other.
     */
    public static String D_AXIS_LABEL_FORMAT_DATA;
    public static String D_AXIS_LABEL_FORMAT_ITEM;
    /**
     * This is built as <ITEM_LABEL> (<DATA_VALUE:0.00>) from the two fields above. Those fields
     * are assigned earlier in the same block, and that order must be kept.
     */
    public static String D_AXIS_LABEL_FORMAT_ITEM_DATA;//this will be set in static block below
    public static final int D_AXIS_LABEL_SERIES_FORMAT = 2;
    public static final int D_AXIS_LABEL_ITEM_FORMAT = 4;

    //CandleChartProperties(StockChart)
    public static Color D_CANDLE_CHART_POSITIVE_RANGE_COLOR = Color.white;
    public static Color D_CANDLE_CHART_NEGATIVE_RANGE_COLOR = Color.black;
    public static Color D_CANDLE_CHART_VOLUME_BAR_COLOR = new  Color( 255, 222, 192);
    public static Color D_CANDLE_CHART_LINE_COLOR = Color.blue;
    public static int D_CANDLE_CHART_LINE_THICKNESS = 1;
    public static boolean D_CANDLE_CHART_SHOW_VOLUME = false;//by default don't show volume
    public static boolean D_CANDLE_CHART_OPEN_CLOSE = true;
    public static boolean D_CANDLE_CHART_HIGH_LOW = true;
    /**
     * This draws every Nth point. For example, 3 over 30 days gives 10 candles.
     */
    public static int D_CANDLE_CHART_SKIP_N = 1;//1 = every day,  3 = every third day,
    public static String D_CANDLE_CHART_AXIS_LABEL_DATE_FORMAT_ITEM = "<ITEM_LABEL:MM-dd-yy>";

    //used by BubbleChart
    public static int D_BUBBLE_CHART_COLUMN_X = 0;
    public static int D_BUBBLE_CHART_COLUMN_Y = 1;
    public static int D_BUBBLE_CHART_COLUMN_Z = 2;
    public static int D_BUBBLE_CHART_COLUMN_CUE = -1;
    public static int D_BUBBLE_CHART_SHAPE = 1;

    //used by AreaChartProperties
    public static int D_AREA_CHART_LINE_THICKNESS = 2;
    public static int D_AREA_CHART_START_ICON = 4;
    public static int D_AREA_CHART_END_ICON = 7;
    public static int D_AREA_CHART_LINE_STYLE = 0; //solid line
    public static int D_AREA_CHART_ANCHOR_SIZE = 10; //default anchor size
    /**
     * This is a percentage, not an alpha value: 15 means 15% transparent.
     */
    public static int D_AREA_CHART_TRANSPARENCY = 15;//15%

    //used by LineChartProperties
    public static int D_LINE_CHART_THICKNESS = 4;
    public static int D_LINE_CHART_START_ICON = 4;
    public static int D_LINE_CHART_END_ICON = 7;
    public static int D_LINE_CHART_LINE_STYLE = 0; //solid line
    public static int D_LINE_CHART_ANCHOR_SIZE = 5; //default anchor size

    //used by HeatMap
    public static int D_HEAT_MAP_QUALITY = 3;
    public static int D_HEAT_MAP_LINES = 1;//number of lines around zones

    //used by BackgroundImageProperties
    public static String D_BACK_IMAGE_PATH = "";//empty for no image
    public static int D_BACK_IMAGE_STYLE = 1;//default is 1 = stretch

    //used by 3DProperties
    public static Color D_CHART_BACK_COLOR = Color.white;//background
    public static Color D_3D_AXIS_BACK_COLOR = new  Color( 255, 240, 205);//Axis Background
    public static int D_VIEW_3D_X = 324;
    public static int D_VIEW_3D_Y = 12;
    public static int D_VIEW_3D_Z = 0;
    public static float D_VIEW_3D_SCALE = 50f;


    //Used in Tooltip
    static {
        //<DATA_VALUE:0.00>
        DefaultConstants.D_TOOLTIP_FORMAT_DATA =
                new StringBuffer().append(TAG_START).append(ENV_DATA_VALUE).
                append(FORMAT_SEPARATOR).append("0.00").append(TAG_END).toString();

        //<ITEM_LABEL>: <DATA_VALUE:0.00>
        DefaultConstants.D_TOOLTIP_FORMAT_LABEL_PLUS_DATA =
                new StringBuffer().append(TAG_START).append(ENV_ITEM_LABEL).append(TAG_END).
                append(':').append(' ').
                append(D_TOOLTIP_FORMAT_DATA).toString();

        //<DATA_ROW>,<DATA_COLUMN>: <DATA_VALUE:0.00>
        DefaultConstants.D_TOOLTIP_FORMAT_ROW_COLUMN_PLUS_DATA =
                new StringBuffer().append(TAG_START).append(ENV_DATA_ROW).
                append(TAG_END).
                append(',').append(TAG_START).append(ENV_DATA_COLUMN).append(TAG_END).
                append(':').append(' ').
                append(D_TOOLTIP_FORMAT_DATA).toString();
    }

    //Used in PieChartProperties
    static {
        //label on the first line, percentage on the second
        DefaultConstants.D_PIE_CHART_LABEL_AND_PERCENT =
            new StringBuffer().append(DefaultConstants.D_PIE_CHART_ITEM_LABEL).append('\n').
                    append(DefaultConstants.D_PIE_CHART_PERCENT_VALUE).toString();
    }

    //Used in AxisProperties               <SERIES_LABEL>
    static {
        // This uses literal angle brackets rather than TAG_START and TAG_END, so changing those
        // constants does not alter it.
        D_AXIS_LABEL_FORMAT_SERIES = new StringBuffer().append('<').append(ENV_SERIES_LABEL).
                                    append('>').toString();

        //'<DATA_VALUE:0.00>'
        DefaultConstants.D_AXIS_LABEL_FORMAT_DATA = DefaultConstants.D_PIE_CHART_DATA_VALUE;

        //'<ITEM_LABEL>'
        DefaultConstants.D_AXIS_LABEL_FORMAT_ITEM = DefaultConstants.D_PIE_CHART_ITEM_LABEL;

        //'<ITEM_LABEL> (<DATA_VALUE:0.00>)'
        DefaultConstants.D_AXIS_LABEL_FORMAT_ITEM_DATA =
                new StringBuffer().append(DefaultConstants.D_AXIS_LABEL_FORMAT_ITEM).append(' ').
                append('(').append(D_AXIS_LABEL_FORMAT_DATA).append(')').toString();
    }
}
