/*
 * Reads a StartInfo from a startinfo.xml file through JAXB. When the file is missing, a default
 * StartInfo is built instead, carrying the given home path if one is passed.
 */
package com.tortalix.mde.include;

import com.tortalix.mde.core.MSJaxbUtil;

import java.io.File;
import java.io.FileReader;
import java.util.List;

public class InModuleComputer {
	public static List<String> getInModuleNames(String pluginMetaPath) {
		File file=new File(pluginMetaPath,"startinfo.xml");
		// Null home leaves tmts_home unset, so a missing file yields the default's empty
		// startModules list.
		StartInfo startInfo=getStartInfo(file,null);
		return startInfo.getStartModules();
	}
	public static StartInfo getStartInfo(File configFile,String homePath) {
		if(configFile.exists()){
			try (FileReader reader=new FileReader(configFile)) {
				 return (StartInfo)MSJaxbUtil.parser(StartInfo.class,reader);
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
		StartInfo startInfo = new StartInfo();
		if(homePath != null) {
			startInfo.setTmts_home(homePath);
		}
		return startInfo;
	}
}
