/*
 * Checks the recursive jar search over a folder tree and the combined filter that accepts a file
 * only when every inner filter does.
 */
package com.tortalix.mde.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jarFileComputerFindsJarsInSubFolders() throws Exception {
		File lib = tmp.newFolder("lib");
		File a = new File(lib, "a.jar");
		File b = new File(tmp.newFolder("lib", "sub"), "b.jar");
		a.createNewFile();
		b.createNewFile();
		new File(lib, "c.txt").createNewFile();
		// Compared as sets because the order of a folder listing is not fixed.
		assertEquals(new HashSet<File>(Arrays.asList(a, b)),
				new HashSet<File>(Arrays.asList(JarFileComputer.computeJarsInLib(lib))));

		// The list already holds lib, so appending a.jar and b.jar gives 3; the two-argument form
		// adds to the list rather than replacing it.
		List<File> list = new ArrayList<File>(Arrays.asList(lib));
		JarFileComputer.computeJarsInLib(lib, list);
		assertEquals(3, list.size());
		// A missing folder leaves the list as it was.
		JarFileComputer.computeJarsInLib(new File(lib, "missing"), list);
		assertEquals(3, list.size());
	}

	@Test
	public void andFileFilterNeedsEveryFilter() {
		FileFilter startsWithA = file -> file.getName().startsWith("a");
		AndFileFilter filter = new AndFileFilter(new FileFilter[] { new JarFileFilter(), startsWithA });
		assertTrue(filter.accept(new File("a.jar")));
		assertFalse(filter.accept(new File("b.jar")));
		assertFalse(filter.accept(new File("a.txt")));
		// A null filter array accepts anything, even a non-jar.
		assertTrue(new AndFileFilter(null).accept(new File("b.txt")));
	}
}
