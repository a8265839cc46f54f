package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class BarCodeLbaTest {
	@Test
	void labelIsCode39WithThePatientsLines() {
		Vector in = new Vector(Arrays.asList("王", "M", "B", "20040705102030", "D1", "L123"));
		Vector print = new BarCodeLba(in).getPrintString();
		assertEquals("LPT1", print.get(0));
		String zpl = (String) ((Vector) print.get(1)).get(0);
		assertTrue(zpl.startsWith("^XA^LH15,2,^BY2,3.0,120,^FO32,2^B3^FDL123^FS"), zpl);
		assertTrue(zpl.endsWith("^XZ"));
		// the send time is split 4-2-2 2:2:2, one field a character
		assertTrue(zpl.contains("^FO140,209^A0N,24,24^FD2^FS^CI0^FO152,209^A0N,24,24^FD0^FS"), zpl);
		assertTrue(zpl.contains("^FD/^FS"));
	}

	@Test
	void doubleByteCharactersGoAsHex() {
		// 王 is CD F5 in GBK; each byte is sent less 0x80
		assertEquals("^CI0^FO32,159^A0N,24,24^FDA^FS^CI14^FO44,155^AJN,24,24^FH)^FD)4d)75)^FS",
				BarCodeLba.getCode("A王", 32, 155));
	}
}
