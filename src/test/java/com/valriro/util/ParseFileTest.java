/*
 * Builds a DICOM stream in memory with element and parses it with ParseFile, using a TagContainer
 * that gives the value representation of each known tag. It then checks the decoded values and the
 * grey levels that getImage derives from the pixel data. Each test writes into its own out buffer,
 * because JUnit makes a new instance for every test.
 */
package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ParseFileTest {
	/**
	 * Collects the bytes of successive element calls in the order they are written.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	// implicit VR little endian: group, element, 4-byte length, value
	void element(int group, int elem, byte[] value) {
		// Low byte first for group, element and length; write keeps only the low 8 bits, and the
		// top two length bytes are zero, so values must stay under 65536 bytes.
		int[] head = { group, group >> 8, elem, elem >> 8, value.length, value.length >> 8, 0, 0 };
		for (int b : head)
			out.write(b);
		out.write(value, 0, value.length);
	}

	/**
	 * An unsigned 16-bit value, low byte first.
	 */
	static byte[] us(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8) };
	}

	@Test
	void streamIsParsedIntoTagsAndImage() {
		TagContainer tc = new TagContainer();
		// A DA tag, so its value comes out as yyyy/MM/dd.
		tc.add(new String[] { "(0008,0020)", "DA", "Study Date", "1", "3" });
		// Rows, Columns, Bits Allocated, Bits Stored and High Bit, all read as US numbers.
		for (String tag : new String[] { "(0028,0010)", "(0028,0011)", "(0028,0100)", "(0028,0101)", "(0028,0102)" })
			tc.add(new String[] { tag, "US", "", "1", "3" });
		element(0x0008, 0x0020, "20040705".getBytes());
		// Patient's Name is absent from the container but is still parsed and kept as text.
		element(0x0010, 0x0010, "CHEN^TA ".getBytes());
		element(0x0028, 0x0010, us(2));
		element(0x0028, 0x0011, us(2));
		element(0x0028, 0x0100, us(16));
		element(0x0028, 0x0101, us(12));
		element(0x0028, 0x0102, us(11));
		// A 2 × 2 image of 16-bit samples: 0, 100, 200 and 400.
		byte[] pixels = new byte[8];
		int[] raw = { 0, 100, 200, 400 };
		for (int i = 0; i < 4; i++) {
			pixels[2 * i] = (byte) raw[i];
			pixels[2 * i + 1] = (byte) (raw[i] >> 8);
		}
		// The pixel data element, reported as "Image Data" and not as a string.
		element(0x7fe0, 0x0010, pixels);

		DicomContent dc = new ParseFile(new DataInputStream(new ByteArrayInputStream(out.toByteArray())), tc).getDicom();
		// Eight elements were written, so eight tags are read.
		assertEquals(8, dc.getTag().size());
		assertEquals("2004/07/05", dc.getValue("(0008,0020)"));
		assertEquals("CHEN^TA ", dc.getValue("(0010,0010)"));
		assertEquals("2", dc.getValue("(0028,0011)"));
		assertEquals("Image Data", dc.getValue("(7fe0,0010)"));

		dc.getImage(0);
		// Width 400 and centre 200 match the sample range 0 to 400.
		assertEquals(400, dc.getWW());
		assertEquals(200, dc.getWL());
		int[] grey = dc.getPixels();
		assertEquals(0, grey[0] & 0xFF);
		// 200 sits in the middle of the window and maps to 127; 400 at the top maps to 255.
		assertEquals(127, grey[2] & 0xFF);
		assertEquals(255, grey[3] & 0xFF);
	}

	@Test
	void dataEndingInsideAnElementIsRefused() {
		element(0x0010, 0x0010, "CHEN^TA ".getBytes());
		// 12 bytes keep the 8-byte header and only 4 of the 8 value bytes, so the data ends inside
		// the element.
		byte[] cut = Arrays.copyOf(out.toByteArray(), 12);
		assertThrows(IllegalArgumentException.class,
				() -> new ParseFile(new DataInputStream(new ByteArrayInputStream(cut)), new TagContainer()));
	}
}
