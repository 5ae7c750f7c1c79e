/*
 * Combines FileFilters with logical AND and stops at the first filter that rejects the file. A
 * null or empty array accepts every path.
 */
package com.tortalix.mde.filter;

import java.io.File;
import java.io.FileFilter;

public class AndFileFilter implements FileFilter {

	FileFilter[] array;
	
	public AndFileFilter(FileFilter[] array){
		this.array=array;
	}
	
	@Override
	public boolean accept(File pathname) {
		if(array==null){
			return true;
		}
		boolean ret=true;
		for(int i=0;i<array.length&&ret;i++){
			ret=ret&&array[i].accept(pathname);
		}
		return ret;
	}

}
