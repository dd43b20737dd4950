/*
 * Hashes text with MD5 into a 32-character hex string; on any exception, null text included, the
 * trace is printed and an empty string returned.
 */
package com.belvovo.quizbouts.util;

import java.security.MessageDigest;

public class MD5SUMUtil {
	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of text.
	 */
	public static String getMD5SUM(String text) {
		StringBuilder hex = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as ff, not ffffffff.
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hex.toString();
	}
}
