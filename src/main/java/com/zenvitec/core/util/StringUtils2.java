/*
 * String helpers that treat null, "" and the literal "null" alike as empty.
 */
package com.zenvitec.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils2 {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.equals("") || str.equals("null");
	}

	public static String urlEncode(String s) {
		try {
			// A null input throws NullPointerException here and yields "", as does an unsupported
			// encoding.
			return URLEncoder.encode(s, "utf-8");
		} catch (NullPointerException e) { /* fall through */
		} catch (UnsupportedEncodingException e) { /* fall through */
		}
		return "";
	}
	
	public static String truncate(String s, int length) {
		String result = "";
		if (isEmpty(s)) { return result; }
		// Cuts to length characters and adds an ellipsis: truncate("Hello world", 5) gives
		// "Hello…".
		result = s.length() > length ? s.substring(0, length) + '\u2026' : s;
		return result;
	}
	
	public static String getInitial(String ... strings) {
		String result = "";
		if (strings == null || strings.length == 0) { return result; }
		// Returns the first letter, upper-cased, of the first non-empty string that contains one:
		// ("42", "bob") gives "B".
		for (String s : strings) {
			if (!isEmpty(s)) {
				for (char c : s.toCharArray()) {
					if (Character.isLetter(c)) {
						result = Character.toString(c).toUpperCase();
						return result;
					}
				}
			}
		}
		return result;
	}

	public static boolean equalsNullSafe(String s1, String s2) {
		if (s1 == s2) { return true; }
		if (s1 == null || s2 == null) { return false; }
		return s1.equals(s2);
	}

}
