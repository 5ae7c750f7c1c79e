/*
 * Runs ClassLoaderForDebug, TmtsBootApplication and ClasssLoaderForRunTime against a temporary
 * home and checks what reaches RunTimeBootstrap: which modules are handed on, in what order, and
 * the context loader's URLs. setUp builds a home with an empty ms_dev and a ccp.server module.
 * module() writes descriptors, and devComp() writes a development component. tearDown restores the
 * context loader and clears the home property, so nothing carries over into the next test.
 */
package com.tortalix.mde.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tortalix.mde.core.MSJaxbUtil;
import com.tortalix.mde.include.InModuleComputer;
import com.tortalix.mde.include.StartInfo;
import com.tortalix.mde.module.MsModuleMd;
import com.tortalix.runtime.startruntime.RunTimeBootstrap;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File home;
	private ClassLoader contextLoader;

	@Before
	public void setUp() throws Exception {
		home = tmp.getRoot();
		tmp.newFolder("ms_dev");
		tmp.newFolder("modules", "ccp.server", "public", "classes");
		module("modules/ccp.server/META-INF/module.xml", "ccp.server", 1, "");
		// Clears the static result so handedNames sees only this launch; a stale array from an
		// earlier test could otherwise pass.
		RunTimeBootstrap.modules = null;
		// Saved because the launchers replace the context loader, whose URLs RunTimeBootstrap
		// reads as a URLClassLoader.
		contextLoader = Thread.currentThread().getContextClassLoader();
	}

	@After
	public void tearDown() {
		Thread.currentThread().setContextClassLoader(contextLoader);
		System.clearProperty("tmts.server.location");
	}

	@Test
	public void debugLoaderHandsOnStartModulesByOrderWithDevelopmentModulesWinning() throws Exception {
		module("modules/b/META-INF/module.xml", "b", 3, "");
		module("modules/a/META-INF/module.xml", "a", 2, "");
		// Not named in startModules, and expected to be missing from the handed modules.
		module("modules/skipped/META-INF/module.xml", "skipped", 0, "");
		module("ms_dev/a.xml", "a", 2, devComp());
		// No order attribute; the expected list puts n after the ordered modules: ccp.server 1, a
		// 2, b 3, then n.
		module("modules/n/META-INF/module.xml", "n", null, "");
		File conf = tmp.newFolder("conf");
		StartInfo info = new StartInfo();
		info.setStartModules(Arrays.asList("b", "n", "a", "ccp.server"));
		Files.write(new File(conf, "startinfo.xml").toPath(), MSJaxbUtil.toXml(info).getBytes("UTF-8"));

		// Arguments are the runtime main class name, the home and the folder holding
		// startinfo.xml.
		ClassLoaderForDebug.main(new String[] { RunTimeBootstrap.class.getName(), home.getPath(), conf.getPath() });

		assertEquals(Arrays.asList("ccp.server", "a", "b", "n"), handedNames());
		assertNotNull(RunTimeBootstrap.modules[1].getMsComps().find("dev"));
		// Only ccp.server's public classes folder is on the loader handed over.
		assertArrayEquals(new URL[] { new File(home, "modules/ccp.server/public/classes").toURI().toURL() },
				RunTimeBootstrap.classpath);
	}

	@Test
	public void bootApplicationSkipsFoldersWithoutDescriptorWhenMsDevIsEmpty() throws Exception {
		module("modules/b/META-INF/module.xml", "b", 2, "");
		// A folder with no META-INF/module.xml, which the expected start modules leave out.
		tmp.newFolder("modules", "common");

		TmtsBootApplication.main(new String[] { home.getPath() });

		StartInfo info = startInfo();
		// The boot application writes home/startinfo/startinfo.xml, and startInfo() reads it back.
		assertEquals(home.getPath(), info.getTmts_home());
		assertEquals(new HashSet<String>(Arrays.asList("ccp.server", "b")), new HashSet<String>(info.getStartModules()));
		assertEquals(Arrays.asList("ccp.server", "b"), handedNames());
	}

	@Test
	public void bootApplicationRunsWithoutMsDevAndRewritesAnEmptyStartInfo() throws Exception {
		// Removes the empty ms_dev made in setUp; the empty startinfo.xml is expected to be
		// rewritten with just ccp.server.
		new File(home, "ms_dev").delete();
		tmp.newFolder("startinfo");
		tmp.newFile("startinfo/startinfo.xml");

		TmtsBootApplication.main(new String[] { home.getPath() });

		assertEquals(Arrays.asList("ccp.server"), startInfo().getStartModules());
		assertEquals(Arrays.asList("ccp.server"), handedNames());
	}

	@Test
	public void bootApplicationPrefersDevelopmentModulesIgnoringCase() throws Exception {
		// Installed B against development b: only lower-case b is expected, so names match
		// ignoring case and the development module wins.
		module("modules/B/META-INF/module.xml", "B", 2, "");
		module("modules/c/META-INF/module.xml", "c", 3, "");
		module("ms_dev/b.xml", "b", 2, devComp());

		TmtsBootApplication.main(new String[] { home.getPath() });

		assertEquals(new HashSet<String>(Arrays.asList("ccp.server", "b", "c")),
				new HashSet<String>(startInfo().getStartModules()));
		assertEquals(Arrays.asList("ccp.server", "b", "c"), handedNames());
	}

	@Test
	public void bootApplicationListsOnlyDevelopmentModulesWhenMsDevHoldsCcpServer() throws Exception {
		module("modules/c/META-INF/module.xml", "c", 3, "");
		// With ccp.server in ms_dev, installed c is left out and only the development modules
		// start.
		module("ms_dev/server.xml", "ccp.server", 1, "");
		module("ms_dev/d.xml", "d", 2, "");

		TmtsBootApplication.main(new String[] { home.getPath() });

		assertEquals(new HashSet<String>(Arrays.asList("ccp.server", "d")),
				new HashSet<String>(startInfo().getStartModules()));
		assertEquals(Arrays.asList("ccp.server", "d"), handedNames());
	}

	@Test
	public void runTimeLoaderHandsOnEveryInstalledModule() throws Exception {
		module("modules/a/META-INF/module.xml", "a", 2, "");
		tmp.newFolder("modules", "common");
		System.setProperty("tmts.server.location", home.getPath());

		// No arguments; this launcher takes the home from the property set above.
		ClasssLoaderForRunTime.main(new String[0]);

		// Compared as sets since this launcher's order is not asserted.
		assertEquals(new HashSet<String>(Arrays.asList("ccp.server", "a")), new HashSet<String>(handedNames()));
		assertArrayEquals(new URL[] { new File(home, "modules/ccp.server/public/classes").toURI().toURL() },
				RunTimeBootstrap.classpath);
	}

	private void module(String path, String name, Integer order, String children) throws Exception {
		File file = new File(home, path);
		file.getParentFile().mkdirs();
		// Leaves out the order attribute when order is null, giving a module with no order.
		String xml = "<Module moduleName=\"" + name + "\"" + (order == null ? "" : " order=\"" + order + "\"") + ">" + children
				+ "</Module>";
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
	}

	private String devComp() {
		// The component's jarPath is the home folder itself.
		return "<DevComp><id>dev</id><jarName>dev.jar</jarName><scope>public</scope><jarPath>"
				+ home.getPath() + "</jarPath></DevComp>";
	}

	private StartInfo startInfo() {
		return InModuleComputer.getStartInfo(new File(home, "startinfo/startinfo.xml"), null);
	}

	private static List<String> handedNames() {
		List<String> names = new ArrayList<String>();
		// Read after the launch, since only RunTimeBootstrap.main fills modules.
		for (MsModuleMd module : RunTimeBootstrap.modules) {
			names.add(module.getModuleName());
		}
		return names;
	}
}
