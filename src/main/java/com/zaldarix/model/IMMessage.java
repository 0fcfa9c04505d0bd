/*
 * Mutable bean that IMSQLManager stores column by column and rebuilds from a row. Every field
 * starts at its default until it is set, so a new message has id 0, status 0 and no upload.
 */
package com.zaldarix.model;

/**
 * One chat row. type is the server's kind ("chat.msg", "chat.upload", "chat.system", or "date"
 * for a local date separator); value is the tag that pairs a sent message with the server's
 * reply; status is 1 while sending, 0 when sent and -1 when it failed; com is true for a
 * message that came from the other side.
 */
public class IMMessage {

	/**
	 * The server's message id, filled by IMSQLManager.updateMessageByTag once the server copy
	 * arrives, and the field isContainThisMessage looks rows up by. It is separate from the
	 * table's local row id.
	 */
	private int id;
	private String type;
	private String message;
	private String value;
	/**
	 * Time as a long, which getLastMessageTime returns from the newest row and
	 * deleteDateByTypeAndCreated must match exactly.
	 */
	private long created;
	private int status;
	private boolean read;
	private boolean com;
	/**
	 * Stored and read back as an int column, with 0 when unset.
	 */
	private int uploadId;
	/**
	 * Stored by its constant's name, and left null for rows saved without one.
	 */
	private MessageType messageType;
	/**
	 * Null when there is no attachment, in which case the store writes no upload columns.
	 */
	private Upload upload;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isCom() {
		return com;
	}

	public void setCom(boolean com) {
		this.com = com;
	}

	public int getUploadId() {
		return uploadId;
	}

	public void setUploadId(int uploadId) {
		this.uploadId = uploadId;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public Upload getUpload() {
		return upload;
	}

	public void setUpload(Upload upload) {
		this.upload = upload;
	}

}
