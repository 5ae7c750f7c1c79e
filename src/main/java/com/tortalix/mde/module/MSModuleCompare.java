package com.tortalix.mde.module;

import com.tortalix.mde.core.MSJaxbUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Sorts module directories by ascending priority, 10 where none is given. Ties go to names
 * starting with "server", and after that names compare lexically.
 */
public class MSModuleCompare implements Comparator<File> {

    // the priority of a module whose descriptor is missing or gives none
    private static final Integer DEFAULT_PRIORITY = 10;

    private Map<String, Integer> map = new HashMap<String, Integer>();

    @Override
    public int compare(File md1, File md2) {
        Integer priority1 = getPriority(md1);
        Integer priority2 = getPriority(md2);

        int retValue = priority1.compareTo(priority2);
        if (retValue != 0) {
            return retValue;
        }

        boolean startsWithServer1 = md1.getName().startsWith("server");
        boolean startsWithServer2 = md2.getName().startsWith("server");

        // on equal priority, modules named "server..." come first
        if (startsWithServer1 ^ startsWithServer2) {
            return startsWithServer1 ? -1 : 1;
        }

        return md1.getName().compareTo(md2.getName());
    }

    private Integer getPriority(File module) {
        String moduleName = module.getName();
        Integer priority = null;
        // Results are cached by directory name. Only the default for a directory without
        // META-INF/module.xml is stored here, so parsed priorities are read again on each call.
        if ((priority = map.get(moduleName)) == null) {
            try {
                File moduleFile = new File(module, "META-INF/module.xml");

                if (!moduleFile.exists()) {
                    if (priority == null) {
                        // A directory without a descriptor gets the default priority.
                        priority = DEFAULT_PRIORITY;
                    }

                    map.put(moduleName, priority);

                    return priority;
                }

                try (InputStream input = new FileInputStream(moduleFile);
                     InputStreamReader reader = new InputStreamReader(input)) {
                    MsModuleMd meta = (MsModuleMd) MSJaxbUtil.parser(MsModuleMd.class, reader);
                    // So does a descriptor without a priority.
                    return meta.getPriority() != null ? meta.getPriority() : DEFAULT_PRIORITY;
                }
            } catch (Throwable e) {
                // Compare cannot throw checked exceptions, so any read or parse failure is wrapped
                // as unchecked. This aborts the whole sort.
                throw new RuntimeException(e);
            }
        }
        return priority;
    }
}
