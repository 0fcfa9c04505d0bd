/*
 * JSON key names for a circle record: identity, name, owner, ref and members.
 */
package com.prinerel.android.phone.model.scheme;

public interface Circle {
	
	String _id = "_id";
	
	String name = "name";
	
	/**
	 * 社团管理员
	 */
	String owner = "owner";

	String ref = "ref";
	
	String members = "members";

    String createTime = "createTime";
}
