/*
 * Describes a component read or written as a DevComp element: the runtime component record plus a
 * jar path and a list of library strings, each bound from its own element.
 */
package com.tortalix.mde.module;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DevComp")
@XmlAccessorType(XmlAccessType.NONE)
public class MSDevCompMd extends MSRunCompMd{
	@XmlElement
	private String jarPath;
	
	@XmlElement
	private List<String> jarLib;

	/**
	 * Overrides the parent getter to return the jarPath bound from this element.
	 */
	@Override
	public String getJarPath() {
		return jarPath;
	}
	
	public void setJarPath(String jarPath) {
		this.jarPath = jarPath;
	}

	public List<String> getJarLib() {
		return jarLib;
	}

	public void setJarLib(List<String> jarLib) {
		this.jarLib = jarLib;
	}
	
	
}
