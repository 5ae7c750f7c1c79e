package com.tortalix.mde.module;

import com.tortalix.mde.core.MSObj;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element MSComp: an installed component of a module, found in scope/lib by its jar name.
 */
@XmlRootElement(name = "MSComp")
@XmlAccessorType(XmlAccessType.NONE)
public class MSRunCompMd implements MSObj {
	@XmlElement
	private String id;

	@XmlElement
	private String jarName;

	@XmlElement
	private String scope;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJarName() {
		return jarName;
	}

	public void setJarName(String jarName) {
		this.jarName = jarName;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * An installed component has no jar path of its own; MSDevCompMd gives one.
	 */
	public String getJarPath() {
		return null;
	}
}
