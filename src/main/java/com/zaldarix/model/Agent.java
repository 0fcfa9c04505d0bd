/*
 * Plain data holder for an agent's numeric id and display name, filled through setters. The id
 * starts at 0, which counts as no agent.
 */
package com.zaldarix.model;

/**
 * A customer-service agent; an id of 0 or less means none was assigned.
 */
public class Agent {

	private int id;
	private String displayName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
