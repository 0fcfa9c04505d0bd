/*
 * Mutable event built either with the two-argument constructor or with setters, then posted.
 * Consumers switch on status and cast object to the type that status carries, for example a String
 * for 2100.
 */
package com.zaldarix.model;

/**
 * An event of the chat connection posted on the event bus: the status says what happened (1
 * connected, 300 a message came in, 500 a send timed out, ...), the object carries its data.
 */
public class SocketConnectMessage {

	private int status;
	private Object object;

	public SocketConnectMessage() {
	}

	public SocketConnectMessage(int status, Object object) {
		this.status = status;
		this.object = object;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}
