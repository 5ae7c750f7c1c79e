/*
 * Checks how a module's public and private classpaths are built from a temporary home, using a
 * development component, a classes folder, a nested lib tree and a classpath.txt index. It also
 * checks that the common classpath lists only jars under modules/common.
 */
package com.tortalix.mde.computer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.tortalix.mde.module.MSDevCompMd;
import com.tortalix.mde.module.MSRunCompMd;
import com.tortalix.mde.module.MsModuleMd;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClasspathTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void moduleClasspathPutsComponentsThenClassesThenLib() throws Exception {
		File home = tmp.getRoot();
		// Makes the temporary root the home, so the folders built under modules/m belong to module
		// m.
		System.setProperty("tmts.server.location", home.getPath());
		File dev = tmp.newFolder("dev");
		new File(dev, "c.jar").createNewFile();
		File classes = tmp.newFolder("modules", "m", "public", "classes");
		File lib = tmp.newFolder("modules", "m", "public", "lib", "sub");
		new File(lib.getParentFile(), "c.jar").createNewFile();
		new File(lib, "d.jar").createNewFile();
		File index = new File(tmp.newFolder("modules", "m", "private", "lib"), "classpath.txt");
		Files.write(index.toPath(), ("x.jar" + File.pathSeparator + "y.txt" + File.pathSeparator + "z.jar\n").getBytes());

		MsModuleMd md = new MsModuleMd();
		md.setModuleName("m");
		MSDevCompMd comp = new MSDevCompMd();
		comp.setId("c");
		comp.setJarName("c.jar");
		comp.setJarPath(dev.getPath());
		comp.setScope("public");
		md.addComp(comp);
		MSRunCompMd run = new MSRunCompMd();
		run.setId("r");
		run.setJarName("r.jar");
		// No r.jar is created anywhere, and the expected public classpath has no entry for this
		// installed component.
		run.setScope("public");
		md.addComp(run);

		// c.jar in lib is left out: the development component's own c.jar exists under its jarPath
		assertArrayEquals(urls(dev, classes, new File(lib, "d.jar")), md.getPublicClasspath());
		// The private classpath holds only the index entries; private/lib is not scanned for jars
		// of its own.
		assertArrayEquals(urls(new File("x.jar").getAbsoluteFile(), new File("z.jar").getAbsoluteFile()),
				md.getPrivateClasspath());
	}

	@Test
	public void commonClasspathListsJarsUnderCommon() throws Exception {
		File common = tmp.newFolder("modules", "common");
		new File(common, "a.jar").createNewFile();
		new File(common, "notes.txt").createNewFile();
		assertArrayEquals(urls(new File(common, "a.jar")), CommonClasspath.compute(common.getParentFile()));
		// A missing folder gives null, not an empty array.
		assertNull(CommonClasspath.compute(new File(tmp.getRoot(), "missing")));
	}

	/**
	 * Builds the expected URLs through toURI as well, so folder URLs end in "/" just like those
	 * under test.
	 */
	private static URL[] urls(File... files) throws Exception {
		URL[] urls = new URL[files.length];
		for (int i = 0; i < files.length; i++) {
			urls[i] = files[i].toURI().toURL();
		}
		return urls;
	}
}
