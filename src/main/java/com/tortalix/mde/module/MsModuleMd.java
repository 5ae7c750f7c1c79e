/*
 * Holds one module's descriptor as JAXB binds it to a Module root element: name, type, path,
 * priority and order are attributes, the web app path is an element, and there are two sets of
 * child elements. With NONE access, only annotated fields are read or written, so the getters and
 * setters are not bound. Components from MSComp and DevComp elements go into one set, with the
 * element name picking the class, and MSJar elements fill the jar set. Each call to a class path
 * getter builds its URLs by handing this descriptor to PrivateClasspath or PublicClasspath.
 */
package com.tortalix.mde.module;

import com.tortalix.mde.computer.PrivateClasspath;
import com.tortalix.mde.computer.PublicClasspath;
import com.tortalix.mde.core.MSHashSet;
import com.tortalix.mde.core.MSJarObj;
import com.tortalix.mde.core.MSJaxbUtil;

import java.net.URL;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "Module")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Module")
public class MsModuleMd {
	@XmlAttribute
	private String moduleName;
	@XmlAttribute
	private MSModuleType moduleType;
	@XmlAttribute
	private String modulePath;
	
	@XmlElement
	private String webAppPath;

	/**
	 * Stays null when the attribute is absent, and MSModuleCompare then uses its default priority
	 * of 10.
	 */
	@XmlAttribute
	private Integer priority;

	@XmlAttribute
	private Integer order;
	@XmlElementRefs({ @XmlElementRef(name = "MSComp", type = MSRunCompMd.class), 
		@XmlElementRef(name = "DevComp", type = MSDevCompMd.class) })
	private MSHashSet<MSRunCompMd> msComps = new MSHashSet<MSRunCompMd>(); 
	
	@XmlElementRefs({ @XmlElementRef(name = "MSJar", type = MSJarObj.class)})
	private MSHashSet<MSJarObj> jarLibs = new MSHashSet<MSJarObj>(); 

	public void addComp(MSRunCompMd compModel) {
		this.msComps.add(compModel);
	}
	
	public void addJar(MSJarObj jarPath) {
		this.jarLibs.add(jarPath);
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public MSModuleType getModuleType() {
		return moduleType;
	}

	public void setModuleType(MSModuleType moduleType) {
		this.moduleType = moduleType;
	}

	
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
	public String getModuleName() {
		return this.moduleName;
	}
	
	public String getWebAppPath() {
		return webAppPath;
	}

	public void setWebAppPath(String webAppPath) {
		this.webAppPath = webAppPath;
	}

	
	public URL[] getPrivateClasspath() {
		return new PrivateClasspath(this).getClassPath();
	}

	public URL[] getPublicClasspath() {
		return new PublicClasspath(this).getClassPath();
	}

	public MSHashSet<MSRunCompMd> getMsComps() {
		return msComps;
	}

	public void setMsComps(MSHashSet<MSRunCompMd> msComps) {
		this.msComps = msComps;
	}


	public String getModulePath() {
		return modulePath;
	}


	public void setModulePath(String modulePath) {
		this.modulePath = modulePath;
	}


	public MSHashSet<MSJarObj> getJarLibs() {
		return jarLibs;
	}


	public void setJarLib(MSHashSet<MSJarObj> jarLibs) {
		this.jarLibs = jarLibs;
	}
	
	/**
	 * Builds a sample descriptor with one runtime component, one dev component and one jar entry,
	 * then prints its XML, where comp2 is written as a DevComp element.
	 */
	public static void main(String[] args) {
		MsModuleMd meta = new MsModuleMd();
		meta.setModuleName("server");
		meta.setModuleType(MSModuleType.WebModule);
		meta.setWebAppPath("D:\\winn\\tmts_workpsace\\tmts_cdp_mw\\webapp");
		// Priority 1 sorts this module ahead of modules at the default priority of 10 in
		// MSModuleCompare.
		meta.setPriority(1);
		
		MSRunCompMd comp1 = new MSRunCompMd();
		comp1.setId("middle-runtime");
		comp1.setJarName("middle-runtime-0.0.1-SNAPSHOT.jar");
		comp1.setScope("public");
		meta.addComp(comp1);
		
		MSDevCompMd comp2 = new MSDevCompMd();
		comp2.setId("middle-service");
		comp2.setJarName("middle-service-0.0.1-SNAPSHOT.jar");
		comp2.setJarPath("D:\\\\winn\\\\tmts_workpsace\\\\tmts_cdp_mw\\\\middle-service\\\\target\\\\classes");
		comp2.setScope("public");
		meta.addComp(comp2);
		
		MSJarObj jar=new MSJarObj();
		jar.setId("lib");
		jar.setUrls(Arrays.asList(new String[]{"aaa","bbb"}));
		
		meta.addJar(jar);
		
		
		System.out.println(MSJaxbUtil.toXml(meta));
	}
}
