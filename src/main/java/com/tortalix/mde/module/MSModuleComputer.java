/*
 * Finds module directories under homePath/modules and parses each one's META-INF/module.xml into
 * an MsModuleMd, skipping names that start with a dot.
 */
package com.tortalix.mde.module;

import com.tortalix.mde.core.MSJaxbUtil;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MSModuleComputer {
	public static List<File> compute(File dir) {
		// Throws if dir cannot be listed, because listFiles then returns null.
		return Arrays.asList(dir.listFiles(new MSModuleFileFilter()));
	}
	
	public static List<MsModuleMd> getModuleMd(String homePath) {
		List<File> modules = compute(new File(homePath, "modules"));
		List<MsModuleMd> moduleMetas = new ArrayList<MsModuleMd>();
		for (File file : modules) {
			try {
				if (file.getName().startsWith("."))
					continue;
				File moduleFile = new File(file, "META-INF" + File.separator + "module.xml");
				try (FileReader reader = new FileReader(moduleFile)) {
					MsModuleMd moduleMeta = (MsModuleMd) MSJaxbUtil.parser(MsModuleMd.class, reader);
					moduleMetas.add(moduleMeta);
				}
			} catch (Throwable e) {
				// A failed read or parse is printed, that module is left out, and the loop goes
				// on.
				e.printStackTrace();
			}

		}
		return moduleMetas;
	}
}
