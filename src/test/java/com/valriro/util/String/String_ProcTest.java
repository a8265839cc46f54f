/*
 * Checks String_Proc, whose checks answer "1" or "0" and whose lengths count Big5 bytes, two for
 * each Chinese character.
 */
package com.valriro.util.String;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class String_ProcTest {
	String_Proc sp = new String_Proc();

	@Test
	void checks() {
		assertEquals("1", sp.IsNum_Check("12.5"));
		assertEquals("0", sp.IsNum_Check("12a"));
		assertEquals("1", sp.FstCharIsCHT_Check("病a"));
		assertEquals("0", sp.IsCHT_Check("病a"));
	}

	@Test
	void lengthsCountBig5Bytes() {
		// Two Chinese characters make 4 bytes and "ab" makes 2, for 6; the outer blanks are not
		// counted.
		assertEquals(6, sp.GetStrLen(" 病歷ab "));
		// Six bytes against a limit of 5 gives "1"; against 6 it gives "0".
		assertEquals("1", sp.Check_StrLen("病歷ab", "5"));
		assertEquals("0", sp.Check_StrLen("病歷ab", "6"));
	}

	@Test
	void piecesAndConversions() {
		assertEquals("b", sp.Piece_Str("a,,b,c", ",", "2"));
		assertEquals("ac", sp.Discard_Str("a-b-c", "-b"));
		assertEquals("ＡＢ１", sp.To_WideCase("AB1"));
		// Decrypt undoes Encrypt for Chinese and ASCII text alike.
		assertEquals("病歷A1", sp.Decrypt(sp.Encrypt("病歷A1")));
	}
}
