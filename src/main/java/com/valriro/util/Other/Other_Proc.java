/*
 * Keeps key-value data in one static Hashtable that every instance reads and writes, so data put
 * through one object is visible through any other. It also checks two kinds of identifier strings
 * with checksum rules. The map methods pass each call straight to the Hashtable. IdCheck turns a
 * leading letter into a two-digit code and weighs it together with nine digits, while
 * CompanyIdCheck weighs eight digits and accepts a second sum when the seventh digit is 7.
 */
package com.valriro.util.Other;

import java.util.Arrays;
import java.util.Hashtable;

public class Other_Proc {
	private String key;
	private Object value;
	/**
	 * Shared by all instances and reachable from other classes; Hashtable rejects null keys and
	 * values with NullPointerException, so putData needs both to be non-null.
	 */
	public static Hashtable ht = new Hashtable();

	public void putData(String key, Object value) { // 키와 밸류 값을 저장하기위해
		this.key = key;
		this.value = value;

		// Replaces any value already stored under the same key.
		ht.put(key, value);
	}

	public Object getData(String key) { // 키 값으로 밸류 값을 가지고 오기 위해
		this.key = key;
		// Yields null when the key is absent.
		return ((Object) ht.get(key));
	}

	public int getSize() { // 들어있는 해시테이블의 정보를 가지고 오기 위해
		return ht.size();
	}

	public void removeKey(String key) { // 키 값으로 항목을 지우기 위해
		this.key = key;
		ht.remove(key);
	}

	public boolean Find(Object value) { // 밸류 값이 있는지를 체크한다.
		this.value = value;
		// Hashtable.contains searches the values, not the keys, so this scans every entry.
		return ht.contains(value);
	}

	public void clear() { // 모든 값을 지운다. 해시테이블 초기화.
		ht.clear();
	}

	public boolean IdCheck(String Id) { // 아이디 클래스 메소드 길이 10 아닐 시 false 리턴
		if (Id.length() != 10) {
			return false;
		} else if (Id.length() == 10) {
			// Sorted A to Z, so binarySearch returns the letter's alphabet index from 0 to 25; any
			// other character gives a negative index and falls to the final else.
			char m[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
					'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

			String errstring = "";

			// Only the first character is uppercased; the later positions must be digits.
			char id1 = Character.toUpperCase(Id.charAt(0));
			String id2 = Id.substring(1, 2);
			String id3 = Id.substring(2, 3);
			String id4 = Id.substring(3, 4);
			String id5 = Id.substring(4, 5);
			String id6 = Id.substring(5, 6);
			String id7 = Id.substring(6, 7);
			String id8 = Id.substring(7, 8);
			String id9 = Id.substring(8, 9);
			String id10 = Id.substring(9, 10);

			int test = Arrays.binarySearch(m, id1);
			int a = 0;

			if (test == 0) {
				a = 10;
			} else if (test == 1) {
				a = 11;
			} else if (test == 2) {
				a = 12;
			} else if (test == 3) {
				a = 13;
			} else if (test == 4) {
				a = 14;
			} else if (test == 5) {
				a = 15;
			} else if (test == 6) {
				a = 16;
			} else if (test == 7) {
				a = 17;
			} else if (test == 8) {
				a = 34;
			} else if (test == 9) {
				a = 18;
			} else if (test == 10) {
				a = 19;
			} else if (test == 11) {
				a = 20;
			} else if (test == 12) {
				a = 21;
			} else if (test == 13) {
				a = 22;
			} else if (test == 14) {
				a = 35;
			} else if (test == 15) {
				a = 23;
			} else if (test == 16) {
				a = 24;
			} else if (test == 17) {
				a = 25;
			} else if (test == 18) {
				a = 26;
			} else if (test == 19) {
				a = 27;
			} else if (test == 20) {
				a = 28;
			} else if (test == 21) {
				a = 29;
			} else if (test == 22) {
				a = 32;
			} else if (test == 23) {
				a = 30;
			} else if (test == 24) {
				a = 31;
			} else if (test == 25) {
				a = 33;
			} else {
				return false;
			}

			// The second character must be 1 or 2, and this is checked before any parsing.
			if ((!id2.equalsIgnoreCase("1")) && (!id2.equalsIgnoreCase("2"))) {
				return false;
			}

			String o = Integer.toString(a);
			String id11 = o.substring(0, 1);
			String id12 = o.substring(1, 2);

			// The code's tens digit has weight 1 and its units digit weight 9; for A, code 10
			// gives 1 + 0*9 = 1.
			int val1 = (Integer.parseInt(id11) + Integer.parseInt(id12) * 9);
			// A non-digit in positions 3-10 returns false.
			int val2;
			try {
				// Positions 2 to 9 have weights 8 down to 1, and the last digit has weight 1.
				val2 = Integer.parseInt(id2) * 8 + Integer.parseInt(id3) * 7 + Integer.parseInt(id4) * 6
						+ Integer.parseInt(id5) * 5 + Integer.parseInt(id6) * 4 + Integer.parseInt(id7) * 3
						+ Integer.parseInt(id8) * 2 + Integer.parseInt(id9) + Integer.parseInt(id10);
			} catch (NumberFormatException e) {
				return false;
			}
			// The id is valid only when the whole sum ends in 0.
			int val = (val1 + val2) % 10;
			if (val == 0) {
				return true;
			}

		}

		return false;
	}
	public boolean CompanyIdCheck(String CId) { // 사업자 번호 검증, 길이 8 아닐 시 false 리턴
		if (CId.length() != 8) {
			return false;
		} else {
			for (int i = 0; i < 8; i++) {
				if (!Character.isDigit(CId.charAt(i))) {
					return false;
				}
			}

			// Kept as a string for the seventh-digit special case below.
			String CId7 = CId.substring(6, 7);

			// Digits at indexes 0, 2, 4 and 7 count with weight 1.
			int a1 = Integer.parseInt(CId.substring(0, 1));
			int a2 = Integer.parseInt(CId.substring(2, 3));
			int a3 = Integer.parseInt(CId.substring(4, 5));
			int a4 = Integer.parseInt(CId.substring(7, 8));

			// Digits at indexes 1, 3 and 5 are doubled and index 6 is multiplied by 4. Each
			// product is padded to two characters so its tens and units digits add separately; for
			// example 7*2 = 14 adds 1 + 4.
			String c1 = Integer.toString(Integer.parseInt(CId.substring(1, 2)) * 2);
			if (c1.length() == 1) {
				c1 = "0".concat(String.valueOf(String.valueOf(c1)));
			}

			String c2 = Integer.toString(Integer.parseInt(CId.substring(3, 4)) * 2);
			if (c2.length() == 1) {
				c2 = "0".concat(String.valueOf(String.valueOf(c2)));
			}

			String c3 = Integer.toString(Integer.parseInt(CId.substring(5, 6)) * 2);
			if (c3.length() == 1) {
				c3 = "0".concat(String.valueOf(String.valueOf(c3)));
			}

			String c4 = Integer.toString(Integer.parseInt(CId.substring(6, 7)) * 4);
			if (c4.length() == 1) {
				c4 = "0".concat(String.valueOf(String.valueOf(c4)));
			}

			int b1 = Integer.parseInt(c1.substring(0, 1));
			int b2 = Integer.parseInt(c2.substring(0, 1));
			int b3 = Integer.parseInt(c3.substring(0, 1));
			int b4 = Integer.parseInt(c4.substring(0, 1));

			int e1 = Integer.parseInt(c1.substring(1, 2));
			int e2 = Integer.parseInt(c2.substring(1, 2));
			int e3 = Integer.parseInt(c3.substring(1, 2));
			int e4 = Integer.parseInt(c4.substring(1, 2));

			int v = (a1 + b1 + e1 + a2 + b2 + e2 + a3 + b3 + e3 + a4 + b4 + e4) % 10;

			if (v == 0) {
				return true;
			}

			// When index 6 is 7, its product 28 gives b4 + e4 = 10. The retry adds that total's
			// digits 1 + 0 instead, so a first sum ending in 9 now passes.
			if ("7".equals(CId7)) {
				if (!(v == 0)) {
					String b5 = Integer.toString(b4 + e4);
					if (b5.length() == 1) {
						b5 = "0".concat(String.valueOf(String.valueOf(b5)));
					}

					int e5 = Integer.parseInt(b5.substring(0, 1));
					int f5 = Integer.parseInt(b5.substring(1, 2));

					v = (a1 + b1 + e1 + a2 + b2 + e2 + a3 + b3 + e3 + a4 + e5 + f5) % 10;
					if (v == 0) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
