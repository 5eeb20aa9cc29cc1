package com.allevan.android.goevent.goframework.model;

import android.content.Intent;

import com.allevan.android.goevent.goframework.util.LinkParser;

/**
 * A link shown to the user: its service, URL, label, icon name and the intent that opens it.
 */
public class StreamingLink {

	/**
	 * All fields are final and none is checked, so any of them may be null.
	 */
	private final LinkParser.ServiceType type;
	private final String url;
	private final String name;
	private final String iconName;
	private final Intent intent;

	public StreamingLink(LinkParser.ServiceType type, String url, String name, String iconName, Intent intent) {
		this.type = type;
		this.url = url;
		this.name = name;
		this.iconName = iconName;
		this.intent = intent;
	}

	public LinkParser.ServiceType getType() { return type; }
	public String getUrl() { return url; }
	public String getName() { return name; }
	public String getIconName() { return iconName; }
	/**
	 * Returns the same Intent object each time, so changes made to it are seen by later callers.
	 */
	public Intent getIntent() { return intent; }
}
