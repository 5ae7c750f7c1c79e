/*
 * JAXB-bound start settings: home path, names of modules to start, the module to run, a config
 * name and a product code. Access type NONE maps only members marked @XmlElement. tmts_home and
 * startModules keep their field names as element names; the other three use capitalized names.
 */
package com.tortalix.mde.include;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StartInfo")
@XmlAccessorType(XmlAccessType.NONE)
public class StartInfo {
	@XmlElement
	private String tmts_home;
	@XmlElement
	private List<String> startModules=new ArrayList<String>();
	@XmlElement(name = "RunModule")
	private String runModule;
	@XmlElement(name = "ConfigName")
	private String configName;
	@XmlElement(name = "ProductCode")
	private String productCode;

	public String getTmts_home() {
		return tmts_home;
	}
	public void setTmts_home(String tmts_home) {
		this.tmts_home = tmts_home;
	}
	public List<String> getStartModules() {
		return startModules;
	}
	public void setStartModules(List<String> startModules) {
		this.startModules = startModules;
	}
	public String getRunModule() {
		return runModule;
	}
	public void setRunModule(String runModule) {
		this.runModule = runModule;
	}
	public String getConfigName() {
		return configName;
	}
	public void setConfigName(String configName) {
		this.configName = configName;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
