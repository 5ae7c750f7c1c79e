/*
 * Builds URLs for the files found under the "common" folder of a modules directory, listed through
 * ListFileComputer with a JarFileFilter.
 */
package com.tortalix.mde.computer;

import com.tortalix.mde.filter.JarFileFilter;
import com.tortalix.mde.filter.ListFileComputer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CommonClasspath {

	public static URL[] compute(File modulesDir){
		if(!modulesDir.exists()){
			// A missing modules directory yields null rather than an empty array, so callers must
			// check.
			return null;
		}
		File commonFolder=new File(modulesDir+File.separator+"common");
		List<File> files = new ArrayList<File>();
		ListFileComputer.listFiles(files, commonFolder, new JarFileFilter());
		return ListFileComputer.convertFileToURL(files);
	}

}
