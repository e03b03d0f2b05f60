/*
 * Hashes a string with SHA-1 or MD5 and returns lowercase hex, or null for null input or an
 * unavailable algorithm.
 */
package com.zenvitec.core.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	public static String sha1(String s) {
		return digest(s, "SHA-1");
	}

	public static String md5(String s) {
		return digest(s, "MD5");
	}

	private static String digest(String s, String algorithm) {
		if (s == null) return null;

		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			byte[] digestBytes = digest.digest(s.getBytes());
			BigInteger bigInt = new BigInteger(1, digestBytes);
			// Zero-padding to twice the byte count keeps leading zeros, so MD5 always gives 32
			// characters and SHA-1 gives 40.
			String hash = String.format("%0" + (digestBytes.length << 1) + "x", bigInt);
			return hash;
		} catch (NoSuchAlgorithmException e) {
			// Ignore (it's not going to happen)
		}

		return null;
	}

}
