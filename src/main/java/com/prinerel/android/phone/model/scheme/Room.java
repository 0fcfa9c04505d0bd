/*
 * Key names for a room: name, ref, owners and members.
 */
package com.prinerel.android.phone.model.scheme;

public interface Room {
	
	String name = "name";
	
	String ref = "ref";
	
	String owners = "owners";

	String members = "members";
}
