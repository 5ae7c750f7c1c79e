/*
 * Resolves the home folder from tmts.server.location, falling back to the working directory, and
 * writes it back to that property. Each folder that MSModuleComputer.compute returns for
 * home/modules is read from META-INF/module.xml. Modules with a non-null component set are kept,
 * while unreadable ones are reported and skipped. The public classpath of the first module named
 * ccp.server (any case) backs a URLClassLoader, and RunTimeBootstrap.main(MsModuleMd[]) is invoked
 * on it with all kept modules. Failures at that stage are printed, not thrown.
 */
package com.tortalix.mde.loader;

import com.tortalix.mde.core.MSHashSet;
import com.tortalix.mde.core.MSJaxbUtil;
import com.tortalix.mde.module.MSModuleComputer;
import com.tortalix.mde.module.MSRunCompMd;
import com.tortalix.mde.module.MsModuleMd;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClasssLoaderForRunTime {
	public static void main(String[] args) {
		File homeFolder = new File(System.getProperty("user.dir"));
		String home = System.getProperty("tmts.server.location");
		if(home == null || home.trim().length()==0 ){
			home = homeFolder.getAbsolutePath();
		}
		// Written back so the fallback value is visible to later readers of the property.
		System.setProperty("tmts.server.location", home);
		List<File> modules =MSModuleComputer.compute(new File(home,"modules"));
		List<MsModuleMd> metas= new ArrayList<MsModuleMd>();
		for(File file: modules){
			try{
				File moduleFile =new File(file, "META-INF"+File.separator+"module.xml");
				MsModuleMd meta;
				try(InputStream input = new FileInputStream(moduleFile);
					InputStreamReader reader =new InputStreamReader(input)){
					meta =(MsModuleMd)MSJaxbUtil.parser(MsModuleMd.class, reader);
				}
				MSHashSet<MSRunCompMd> comps = meta.getMsComps();
				// Modules without a component set are left out of the array handed to the
				// bootstrap.
				if(comps!=null){
					metas.add(meta);
				}
			}catch(Throwable e){
				// One unreadable module.xml only drops that module; the loop goes on with the
				// rest.
				System.out.println(e.getMessage());
			}	
		}
		
		List<URL> urls =new ArrayList<URL>();
		
		for(MsModuleMd meta : metas){
			String moduleName = meta.getModuleName();
			if("ccp.server".equalsIgnoreCase(moduleName)){
				URL[] pubUrls = meta.getPublicClasspath();
				urls.addAll(Arrays.asList(pubUrls));
				// Only the first match contributes; with no ccp.server the loader has an empty
				// classpath and resolves classes through its parent alone.
				break;
			}
		}
		URL[] classPaths = urls.toArray(new URL[]{});
		try{
			URLClassLoader loader =new URLClassLoader(classPaths,ClasssLoaderForRunTime.class.getClassLoader());
			Thread.currentThread().setContextClassLoader(loader);
			Class mainClass =loader.loadClass("com.tortalix.runtime.startruntime.RunTimeBootstrap");
			Method method = mainClass.getMethod("main", MsModuleMd[].class);
			// The array is wrapped in Object[] so invoke passes it as main's single argument.
			method.invoke(null, new Object[] {metas.toArray(new MsModuleMd[]{})});
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
}
