/*
 * Accepts a path only when it exists and is a directory.
 */
package com.tortalix.mde.filter;

import java.io.File;
import java.io.FileFilter;

public class DirFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		return pathname.exists() && pathname.isDirectory();
	}


}
