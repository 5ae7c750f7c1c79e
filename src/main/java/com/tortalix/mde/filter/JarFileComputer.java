/*
 * Collects the files that ListFileComputer lists from a lib folder with a JarFileFilter, either
 * appending them to a caller's list or returning them as an array.
 */
package com.tortalix.mde.filter;

import java.io.File;
import java.util.List;

public class JarFileComputer {
	public static void computeJarsInLib(File lib,List<File> list){
		List<File> files=ListFileComputer.listFiles(lib,new JarFileFilter());
		list.addAll(files);
	}
	
	public static File[] computeJarsInLib(File lib){
		List<File> files=ListFileComputer.listFiles(lib,new JarFileFilter());
		File[] fileArray=new File[files.size()];
		files.toArray(fileArray);
		return fileArray;
	}
}
