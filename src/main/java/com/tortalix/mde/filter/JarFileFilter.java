/*
 * Accepts any file, directory included, whose name ends in the case-sensitive ".jar".
 */
package com.tortalix.mde.filter;

import java.io.File;
import java.io.FileFilter;

public class JarFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		return pathname.getName().endsWith(".jar");
	}

}
