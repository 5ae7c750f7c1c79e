/*
 * Computes a module's classpath for one scope string, such as "private" or "public", as an array
 * of URLs. getClassPath joins three parts in order: the jar paths of the module's components in
 * that scope, the scope's classes folder, and the jars in the scope's lib folder. Lib jars whose
 * names match an existing component jar are left out. Every location sits under modules/<module
 * name> in the directory named by the system property tmts.server.location. When the lib folder
 * lists no files, the jars come instead from a classpath.txt index kept in that folder.
 */
package com.tortalix.mde.computer;

import com.tortalix.mde.core.MSSet;
import com.tortalix.mde.filter.JarFileFilter;
import com.tortalix.mde.filter.ListFileComputer;
import com.tortalix.mde.module.MSRunCompMd;
import com.tortalix.mde.module.MsModuleMd;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ModuleClasspath {

	/**
	 * Module metadata that supplies the module name and its components; it is read on every call
	 * and never changed here.
	 */
	private MsModuleMd meta;

	public ModuleClasspath(MsModuleMd meta) {
		this.meta = meta;
	}

	/**
	 * Null parts are skipped, so the joined result is never null, though it may be empty.
	 */
	public URL[] getClassPath(String scope) {
		URL[] compBinUrls = computeCompBin(scope);
		URL[] classesUrls = computeClasses(scope);
		URL[] libUrls = computeCompJar(scope);
		List<URL> urls = new ArrayList<URL>();
		if (compBinUrls != null) {
			urls.addAll(Arrays.asList(compBinUrls));
		}
		if (classesUrls != null) {
			urls.addAll(Arrays.asList(classesUrls));
		}
		if (libUrls != null) {
			urls.addAll(Arrays.asList(libUrls));
		}
		return urls.toArray(new URL[0]);
	}

	public File getModuleFolder() {
		// If the property is unset, string concatenation makes the path begin with the text
		// "null".
		String home = System.getProperty("tmts.server.location");
		String modulePath = home + File.separator + "modules" + File.separator
				+ meta.getModuleName();
		return new File(modulePath);
	}

	/**
	 * 计算依赖的第三方的jar包
	 * 
	 * @param scope
	 */
	public URL[] computeCompJar(String scope) {
		File moduleFolder = getModuleFolder();
		File libFolder = new File(moduleFolder.getAbsolutePath() + File.separator
				+ scope + File.separator + "lib");
		List<File> files = new ArrayList<File>();
		ListFileComputer.listFiles(files, libFolder, new JarFileFilter());

		// Holds the jar names of components in this scope whose jarPath/jarName file exists;
		// matching lib files are removed below.
		List<String> binComps = new ArrayList<String>();
		MSSet<MSRunCompMd> comps = meta.getMsComps();
		for (MSRunCompMd comp : comps) {
			if (scope.equals(comp.getScope())) {
				String jarPath = comp.getJarPath();
				// Components with a blank or null jarPath are skipped, both here and in
				// computeCompBin.
				if (jarPath == null || jarPath.trim().length() == 0) {
					continue;
				}
				File file = new File(jarPath, comp.getJarName());
				if (file.exists()) {
					binComps.add(comp.getJarName());
				}
			}
		}

		// Example: lib holds a.jar and b.jar, and a component in this scope has an existing
		// jarPath/b.jar, so only a.jar remains.
		List<File> newFiles = new ArrayList<File>();
		files.forEach(item -> {
			String fileName = item.getName();
			if (binComps.contains(fileName) == false) {
				newFiles.add(item);
			}
		});

		// The fallback tests the unfiltered list. If every lib jar matches a component, the
		// emptied filtered list is converted and the index is not read.
		if (files == null || files.size() == 0) {
			return computeJarFromIndex(scope);
		}

		return ListFileComputer.convertFileToURL(newFiles);
	}

	/**
	 * 计算私有包或者公有的class的classpath 此位置不用查找第三方包
	 * 
	 * @param scope
	 */
	public URL[] computeClasses(String scope) {
		File moduleFolder = getModuleFolder();

		// Only the folder itself becomes an entry, not its contents; a missing folder leaves the
		// list empty.
		File classesFolder = new File(moduleFolder + File.separator + scope
				+ File.separator + "classes");

		List<File> files = new ArrayList<File>();
		if (classesFolder.exists()) {
			files.add(classesFolder);
		}
		return ListFileComputer.convertFileToURL(files);
	}

	/**
	 * 计算依赖的内部模块
	 * 
	 * @param scope
	 */
	public URL[] computeCompBin(String scope) {
		MSSet<MSRunCompMd> comps = meta.getMsComps();
		List<File> files = new ArrayList<File>();
		for (MSRunCompMd comp : comps) {
			if (scope.equals(comp.getScope())) {
				String jarPath = comp.getJarPath();
				if (jarPath == null || jarPath.trim().length() == 0) {
					continue;
				}
				// Here the jarPath itself, whether a file or a directory, becomes the entry, and
				// jarName is not used, unlike in computeCompJar.
				File file = new File(jarPath);
				if (file.exists()) {
					files.add(file);
				}
			}
		}
		return ListFileComputer.convertFileToURL(files);
	}

	/**
	 * Reads <home>/modules/<module>/<scope>/lib/classpath.txt and returns null when the file is
	 * absent, which getClassPath then skips. Read errors become a RuntimeException that names the
	 * module.
	 */
	private URL[] computeJarFromIndex(String scope) {
		String home = System.getProperty("tmts.server.location");
		Path jarIndexFile = Paths.get(home, "modules", meta.getModuleName(),
				scope, "lib", "classpath.txt");
		if (!Files.exists(jarIndexFile)) {
			return null;
		}
		try {
			String jarIndexStr = new String(Files.readAllBytes(jarIndexFile),
					StandardCharsets.UTF_8);
			// Surrounding whitespace, such as a final line break, is dropped. Entries are then split
			// on the platform path separator and only those ending in ".jar" are kept. For example,
			// "a.jar:b.txt:c.jar" on Unix yields two URLs. Relative entries resolve against the
			// working directory.
			List<URL> urlList = Arrays.stream(jarIndexStr.trim().split(File.pathSeparator))
			.filter(jarStr -> jarStr.endsWith(".jar"))
			.map(jarStr -> {
						try {
							// A single malformed entry aborts the whole stream with a
							// RuntimeException that names that entry.
							return Paths.get(jarStr).toUri().toURL();
						} catch (MalformedURLException e) {
							throw new RuntimeException(
									"jarStr to URL exception,jarStr:" + jarStr,
									e);
						}
					}).collect(Collectors.toList());
			return urlList.toArray(new URL[urlList.size()]);
		} catch (IOException e) {
			throw new RuntimeException("computeJarFromIndex exception"
					+ meta.getModuleName(), e);
		}
	}
}
