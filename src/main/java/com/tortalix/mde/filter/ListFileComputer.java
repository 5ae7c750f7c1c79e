package com.tortalix.mde.filter;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ListFileComputer {
	/**
	 * Appends the accepted files under folder, sub-folders included. A missing folder adds nothing.
	 */
	public static void listFiles(List<File> files, File folder, FileFilter filter) {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				listFiles(files, child, filter);
			} else if (filter.accept(child)) {
				files.add(child);
			}
		}
	}

	public static List<File> listFiles(File folder, FileFilter filter) {
		List<File> files = new ArrayList<File>();
		listFiles(files, folder, filter);
		return files;
	}

	/**
	 * URLs come from toURI, so a folder's URL ends in "/" and a class loader reads it as a folder.
	 */
	public static URL[] convertFileToURL(List<File> files) {
		URL[] urls = new URL[files.size()];
		for (int i = 0; i < urls.length; i++) {
			try {
				urls[i] = files.get(i).toURI().toURL();
			} catch (MalformedURLException e) {
				throw new RuntimeException(e);
			}
		}
		return urls;
	}
}
