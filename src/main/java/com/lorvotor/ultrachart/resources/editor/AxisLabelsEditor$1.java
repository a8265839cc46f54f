package com.lorvotor.ultrachart.resources.editor;

/**
 * Declares no members; nothing shown here constructs or refers to it.
 */
class AxisLabelsEditor$1 {
}
