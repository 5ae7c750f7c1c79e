/*
 * Maps a JAXB root element MSJar holding an id and a list of urls. Access type NONE binds only the
 * two annotated fields, and getId gives the id by which a module's jar list finds it.
 */
package com.tortalix.mde.core;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element MSJar: a named list of jar urls.
 */
@XmlRootElement(name = "MSJar")
@XmlAccessorType(XmlAccessType.NONE)
public class MSJarObj implements MSObj {
	@XmlElement
	private String id;

	/**
	 * Each repeated urls child becomes one entry, in document order: the module test reads urls x
	 * and y back as [x, y].
	 */
	@XmlElement
	private List<String> urls;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}
}
