/*
 * JAXB root that holds a list of StartInfo entries, each bound as a StartInfo child element
 * through that class's own root-element mapping.
 */
package com.tortalix.mde.include;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StartInfoList")
@XmlAccessorType(XmlAccessType.NONE)
public class StartInfoList {
	
	@XmlElementRefs({@XmlElementRef(name="StartInfo", type=StartInfo.class)})
	private List<StartInfo> startInfos;

	public List<StartInfo> getStartInfos() {
		return startInfos;
	}

	public void setStartInfos(List<StartInfo> startInfos) {
		this.startInfos = startInfos;
	}
	
	public void addStartInfo(StartInfo info) {
		// The list is created lazily, so getStartInfos stays null until the first add or set.
		if(startInfos == null) {
			startInfos = new ArrayList<StartInfo>();
		}
		startInfos.add(info);
	}

}
