/*
 * Reads a main class name, a home folder and a start-configuration path from args, and records the
 * home folder in the tmts.server.location property. It gathers installed and development module
 * metadata and keeps only the names the start configuration lists; a development module replaces
 * an installed one with the same name. The kept modules are sorted by order. The public classpath
 * of the ccp.server module becomes the whole classpath of a new URLClassLoader, and the named
 * class's main(MsModuleMd[]) is invoked on it reflectively with the sorted modules. Any failure is
 * rethrown wrapped in RuntimeException.
 */
package com.tortalix.mde.loader;

import com.tortalix.mde.core.MSHashSet;
import com.tortalix.mde.develop.DevModuleComputer;
import com.tortalix.mde.include.InModuleComputer;
import com.tortalix.mde.module.MSModuleComputer;
import com.tortalix.mde.module.MSRunCompMd;
import com.tortalix.mde.module.MsModuleMd;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按启动配置收集模块，以 ccp.server 的公共类路径加载并启动主类
 */
public class ClassLoaderForDebug {
	
	/**
	 * args[0] 启动主类名
	 * args[1] 根目录
	 * args[2] 启动模块配置路径
	 * @param args
	 */
	public static void main(String[] args) {
		try{
			// 启动主类名
			String mainClassName = args[0];
			
			String homePath = args[1];
			// Set before any module lookup and before the target main runs, so both see the chosen
			// home folder.
			System.setProperty("tmts.server.location", homePath);
			String pluginMetaPath = args[2];
			
			List<MsModuleMd> moduleMetas = new ArrayList<MsModuleMd>();
			List<MsModuleMd> msModules = MSModuleComputer.getModuleMd(homePath);
			List<MsModuleMd> devModules = DevModuleComputer.getDevModuleMd(homePath);
			List<String> inModules = InModuleComputer.getInModuleNames(pluginMetaPath);
			Map<String,MsModuleMd> runTimeModules = new HashMap<String,MsModuleMd>();
			for(MsModuleMd module: msModules){
				String moduleName = module.getModuleName();
				if(inModules.contains(moduleName)){
					runTimeModules.put(moduleName,module);
				}
			}
			// Development modules are put after installed ones, so for a shared name the
			// development entry overwrites the installed one in the map.
			for(MsModuleMd module: devModules){
				String moduleName = module.getModuleName();
				if(inModules.contains(moduleName)){
					runTimeModules.put(moduleName,module);
				}
			}
			
			//收集正在开发的jar包名称
			Set<String> devJarNames = new LinkedHashSet<String>();
			runTimeModules.forEach((k,v)->{
				moduleMetas.add(v);
				MSHashSet<MSRunCompMd> comps = v.getMsComps();
				for(Object comp: comps){
					MSRunCompMd one = (MSRunCompMd)comp;
					String jarName = one.getJarName();
					String jarPath = one.getJarPath();
					// A component counts as under development only when it carries a non-empty jar
					// path; the set keeps each jar name once.
					if(jarPath!=null && jarPath.length()!=0){
						devJarNames.add(jarName);
					}
				}
			});

			// The HashMap above iterates in no fixed order, so modules are sorted by getOrder
			// before being handed to the main class, those without an order last. The sort is stable
			// for equal orders.
			Collections.sort(moduleMetas, Comparator.comparing(MsModuleMd::getOrder,
					Comparator.nullsLast(Comparator.naturalOrder())));
			
			Set<URL> startUrls = new LinkedHashSet<URL>();
			//启动类
			URL[] publicUrls = runTimeModules.get("ccp.server").getPublicClasspath();
			if(publicUrls!=null){
				for(URL url :publicUrls){startUrls.add(url);}
			}
			
			if(args.length<3){
				throw new RuntimeException("argument error");
			}
			
			URL[] classpaths = startUrls.toArray(new URL[]{});
			for(int i=0;i<classpaths.length ;i++){
				System.out.println(classpaths[i]);
			}
			// The parent is this class's loader, and parent-first delegation lets MsModuleMd
			// resolve to the same class on both sides, so the loaded main accepts the array passed
			// below.
			URLClassLoader loader =new URLClassLoader(classpaths, ClassLoaderForDebug.class.getClassLoader());
			// Code that loads classes through the thread context loader then sees the new
			// classpath.
			Thread.currentThread().setContextClassLoader(loader);
			
			System.out.println("mainClassName==>"+ mainClassName );
			System.out.println("homePath==>"+ homePath );
			Class mainClass =loader.loadClass(mainClassName);
			Method method = mainClass.getMethod("main", MsModuleMd[].class);
			// The array is wrapped in Object[] so invoke passes it as the single argument instead
			// of spreading its elements as varargs.
			method.invoke(null, new Object[] {moduleMetas.toArray(new MsModuleMd[]{})});
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
}
