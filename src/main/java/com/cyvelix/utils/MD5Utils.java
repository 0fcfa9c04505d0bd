/*
 * Hashes the UTF-8 bytes of a string and hex-encodes the 16-byte digest.
 */
package com.cyvelix.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of a text, as 32 lower-case hex digits.
 */
public class MD5Utils {

	public static String GetMD5Code(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking turns each signed byte into 0..255, so each byte gives exactly two
				// digits: byte -1 yields "ff" and byte 10 yields "0a".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so its absence is treated as an unrecoverable
			// error.
			throw new IllegalStateException(e);
		}
	}

}
