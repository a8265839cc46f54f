/*
 * Declares an empty class with no members.
 */
package com.lorvotor.ultrachart.resources.editor;

class SyntheticClass_1 {
}
