/*
 * Plain holder for one notification: a long id, a language id, its text, a payload string and a
 * read flag. It has no Gson keys and no Parcelable support, so callers fill it through the
 * setters.
 */
package com.brabelor.newslib.template;

public class NotificationCls {

	long iNotificationID;
	int iLanguageID;
	String strNotificationText;
	String strPayload;
	/**
	 * A new instance starts unread and stays that way until setNotificationRead(true) is called.
	 */
	boolean bNotificationRead = false;

	public long getNotificationID() {
		return iNotificationID;
	}

	public String getStrNotificationText() {
		return strNotificationText;
	}

	public String getStrPayload() {
		return strPayload;
	}

	public int getiLanguageID() {
		return iLanguageID;
	}

	public boolean isNotificationRead() {
		return bNotificationRead;
	}

	public void setNotificationID(long iNotificationID) {
		this.iNotificationID = iNotificationID;
	}

	public void setNotificationRead(boolean bNotificationRead) {
		this.bNotificationRead = bNotificationRead;
	}

	public void setStrNotificationText(String strNotificationText) {
		this.strNotificationText = strNotificationText;
	}

	public void setStrPayload(String strPayload) {
		this.strPayload = strPayload;
	}

	public void setiLanguageID(int iLanguageID) {
		this.iLanguageID = iLanguageID;
	}

}
