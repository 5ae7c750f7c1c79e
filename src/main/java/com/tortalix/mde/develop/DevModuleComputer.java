/*
 * Loads development module metadata from the ms_dev folder under a home path. Each entry in that
 * folder whose name does not start with a dot is parsed as MsModuleMd XML. Any read or parse
 * failure aborts the whole load with a RuntimeException.
 */
package com.tortalix.mde.develop;

import com.tortalix.mde.core.MSJaxbUtil;
import com.tortalix.mde.module.MsModuleMd;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DevModuleComputer {

	/**
	 * A missing directory returns null, which getDevModuleMd turns into an empty list.
	 */
	public static List<File> compute(File dir) {

		if (!dir.exists()) {
			return null;
		}
		return Arrays.asList(dir.listFiles());
	}

	public static List<MsModuleMd> getDevModuleMd(String homePath) {
		List<File> modules = compute(new File(homePath,"ms_dev"));
		if(modules==null) {
			return new ArrayList<MsModuleMd>();
		}
		List<MsModuleMd> moduleMetas=new ArrayList<MsModuleMd>();
		for (File moduleFile : modules) {
			try {
				if(moduleFile.getName().startsWith(".")){
					continue;
				}
				// Try-with-resources closes the reader even when parsing throws.
				try (FileReader reader=new FileReader(moduleFile)) {
					MsModuleMd moduleMeta=(MsModuleMd)MSJaxbUtil.parser(MsModuleMd.class,reader);
					moduleMetas.add(moduleMeta);
				}
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}	
		}
		return moduleMetas;
	}
}
