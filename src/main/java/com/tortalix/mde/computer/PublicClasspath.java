/*
 * Fixes the scope to "public", so callers get that scope's module classpath without passing a
 * scope string.
 */
package com.tortalix.mde.computer;

import com.tortalix.mde.module.MsModuleMd;

import java.net.URL;

public class PublicClasspath extends ModuleClasspath {
	
	
	public PublicClasspath(MsModuleMd meta){
		super(meta);
	}
	
	public URL[] getClassPath(){
		return getClassPath("public");
	}
}
