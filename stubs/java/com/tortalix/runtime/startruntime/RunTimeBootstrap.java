/*
 * Stand-in for the runtime's main class. The runtime server is a host program that is not part of
 * this project; this class only prints what a launcher hands it. The build compiles it into the
 * sample home's ccp.server module (target/home/modules/ccp.server/public/classes), where the
 * launchers find it through that module's public classpath.
 */
package com.tortalix.runtime.startruntime;

import com.tortalix.mde.computer.CommonClasspath;
import com.tortalix.mde.module.MsModuleMd;

import java.io.File;
import java.util.Arrays;

public class RunTimeBootstrap {
	public static void main(MsModuleMd[] modules) {
		for (MsModuleMd module : modules) {
			System.out.println("module " + module.getModuleName());
			System.out.println("  public  " + Arrays.toString(module.getPublicClasspath()));
			System.out.println("  private " + Arrays.toString(module.getPrivateClasspath()));
		}
		String home = System.getProperty("tmts.server.location");
		System.out.println("common " + Arrays.toString(CommonClasspath.compute(new File(home, "modules"))));
	}
}
