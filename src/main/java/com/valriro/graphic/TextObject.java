package com.valriro.graphic;

/**
 * The text tool's object on the drawing board.
 */
public class TextObject extends GTextObject {
}
