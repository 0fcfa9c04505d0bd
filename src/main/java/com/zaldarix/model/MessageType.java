/*
 * Stored in the database by name, so renaming a constant breaks the reading of older rows.
 */
package com.zaldarix.model;

/**
 * How a chat row is shown: text, image, voice, file, animated image or a date separator.
 */
public enum MessageType {
	TEXT, IMAGE, VOICE, FILE, GIF, DATE
}
