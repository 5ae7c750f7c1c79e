package com.tortalix.runtime.startruntime;

import com.tortalix.mde.module.MsModuleMd;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Stands where the launchers look for the runtime's main class, and keeps what it is handed.
 */
public class RunTimeBootstrap {
	public static MsModuleMd[] modules;
	public static URL[] classpath;

	public static void main(MsModuleMd[] modules) {
		RunTimeBootstrap.modules = modules;
		classpath = ((URLClassLoader) Thread.currentThread().getContextClassLoader()).getURLs();
	}
}
