package com.tortalix.mde.loader;

import com.tortalix.mde.core.MSJaxbUtil;
import com.tortalix.mde.include.StartInfo;
import com.tortalix.mde.module.MsModuleMd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * 添加类路径
 * 替换对应路径包
 */
public class TmtsBootApplication {
    private static final String DEBUG_START_MAIN = ClassLoaderForDebug.class.getName();
    /**
     * Handed to ClassLoaderForDebug as the class whose main it loads from the ccp.server public
     * classpath.
     */
    private static final String DEBUG_TMTS_START_MAIN = "com.tortalix.runtime.startruntime.RunTimeBootstrap";

    public static void main(String[] args) {
        try{
            String homePath=null;
            if(args.length>0) {
                //由参数指定根目录
                homePath= Paths.get(args[0]).toString();
            }else{
                //取工作目录的上级目录
                homePath= Paths.get(System.getProperty("user.dir")).getParent().toString();
            }
            System.out.println("homePath:" + homePath);
            String pluginPath= Paths.get(homePath,"startinfo").toString();

            // Both properties are set before startinfo.xml is generated and before the debug
            // loader runs.
            System.setProperty("tmts.server.location", homePath);
            System.setProperty("tmts.server.plugin", pluginPath);

            //生成启动模块配置
            initStartModule(homePath,pluginPath);

            String[] params={DEBUG_TMTS_START_MAIN,homePath,pluginPath};
            Method method = Class.forName(DEBUG_START_MAIN).getMethod("main", String[].class);
            // The String[] is wrapped in Object[] so invoke passes it as main's single argument.
            method.invoke(null, new Object[] { params });
        }catch(Exception e){
            // Failures, including one thrown inside the invoked main (delivered as
            // InvocationTargetException), are printed and main returns normally.
            e.printStackTrace();
        }
    }

    /**
     * 生成启动模块配置文件
     * @param homePath
     * @param pluginPath
     * @throws IOException
     */
    private static void initStartModule(String homePath, String pluginPath) throws IOException {
        File file = new File(pluginPath, "startinfo.xml");
        // Creates the startinfo folder on the first run.
        file.getParentFile().mkdirs();
        // An existing startinfo.xml is kept as is, so generation runs only once. The file is
        // created empty before its content is built; an empty one, left when a later step threw,
        // is written again.
        if(file.exists() && file.length() > 0){
            return;
        }
        file.createNewFile();
        MsModuleMd[] devModuleMds = processDevModules(homePath);

        boolean hasCcpServer = false;
        // A development ccp.server means the whole start list comes from ms_dev, and installed
        // modules are then not read at all.
        for(MsModuleMd devModuleMd : devModuleMds){
            if(devModuleMd.getModuleName().equals("ccp.server")){
                hasCcpServer = true;
                break;
            }
        }

        MsModuleMd[] all = devModuleMds;
        if(!hasCcpServer){
            MsModuleMd[] runModuleMds = processRuntimeModules(homePath);
            all = compareModule(devModuleMds, runModuleMds);
        }


        StartInfo startInfo = new StartInfo();
        startInfo.setTmts_home(homePath);

        List<String> modules = new ArrayList<>();
        // Order follows compareModule: development modules first, then the remaining installed
        // ones in folder-list order.
        for(MsModuleMd moduleMd : all){
            modules.add(moduleMd.getModuleName());
        }
        startInfo.setStartModules(modules);
        String xml = MSJaxbUtil.toXml(startInfo);
        // FileWriter uses the platform default charset and replaces the empty placeholder created
        // above.
        try(Writer writer = new FileWriter(file)){
            writer.write(xml);
        }

    }

    /**
     * Development modules win. Installed modules whose name matches a development module, ignoring
     * case, are dropped. Example: dev [a, b] and installed [B, c] give [a, b, c].
     */
    private static MsModuleMd[] compareModule(MsModuleMd[] devModuleMds, MsModuleMd[] runModuleMds) {
        List<MsModuleMd> devModuleList = new ArrayList<MsModuleMd>(Arrays.asList(devModuleMds));
        List<MsModuleMd> runModuleList = new ArrayList<MsModuleMd>(Arrays.asList(runModuleMds));
        List<MsModuleMd> removeModules = new ArrayList<>();
        for(MsModuleMd devModule : devModuleList){
            for(MsModuleMd runModule : runModuleList){
                if(devModule.getModuleName().equalsIgnoreCase(runModule.getModuleName())){
                    removeModules.add(runModule);
                }
            }
        }
        // Removal waits until the loops finish, so runModuleList is not changed while the inner
        // loop iterates it (that would throw ConcurrentModificationException).
        runModuleList.removeAll(removeModules);
        devModuleList.addAll(runModuleList);

        MsModuleMd[] moduleMds = new MsModuleMd[devModuleList.size()];
        return devModuleList.toArray(moduleMds);
    }



    private static MsModuleMd[] processRuntimeModules(String homePath) throws IOException {
        String configPath = homePath + File.separator + "modules";
        File file = new File(configPath);
        String[] list = file.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The test checks dir, which is the modules folder itself, so any entry not
                // starting with a dot passes; entries without META-INF/module.xml are skipped
                // below.
                return dir.isDirectory() && !name.startsWith(".");
            }
        });

        List<MsModuleMd> msModuleMds = new ArrayList<MsModuleMd>();
        for (String path : list) {
            String config = path + File.separator + "META-INF" + File.separator + "module.xml";
            File configFile = new File(configPath, config);
            if(configFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(configFile));

                String tmp = null;
                StringBuilder stringBuilder = new StringBuilder();
                while ((tmp=reader.readLine())!=null){
                    // Lines are joined without their terminators before parsing.
                    stringBuilder.append(tmp);
                }
                reader.close();
                MsModuleMd moduleMd = xml2bean(stringBuilder.toString(), MsModuleMd.class);
                msModuleMds.add(moduleMd);
            }
        }
        // Sized to the parsed modules: an entry without module.xml leaves no slot.
        return msModuleMds.toArray(new MsModuleMd[msModuleMds.size()]);
    }

    private static MsModuleMd[] processDevModules(String home) throws IOException {
        String configPath = home + File.separator + "ms_dev";
        File file = new File(configPath);
        String[] list = file.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Any .xml file in ms_dev is taken as a module descriptor, whatever its name.
                return name.endsWith(".xml");
            }
        });
        // A missing ms_dev folder means no module is under development.
        if(list == null){
            return new MsModuleMd[0];
        }

        // Pre-sized to the listed names; toArray fills it in place, and if fewer files were read
        // it sets the slot after the last one to null.
        MsModuleMd[] moduleMds = new MsModuleMd[list.length];
        List<MsModuleMd> msModuleMds = new ArrayList<MsModuleMd>();
        for (String path : list) {
            File configFile = new File(configPath, path);
            if(configFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(configFile));

                String tmp = null;
                StringBuilder stringBuilder = new StringBuilder();
                while ((tmp=reader.readLine())!=null){
                    stringBuilder.append(tmp);
                }
                reader.close();
                MsModuleMd moduleMd = xml2bean(stringBuilder.toString(), MsModuleMd.class);
                msModuleMds.add(moduleMd);
            }
        }
        return msModuleMds.toArray(moduleMds);
    }

    public static final <T> T xml2bean(String xmlString,Class<T> clazz){
        try {
            // A new JAXBContext is built on every call, for the given class.
            JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // 不解析外部实体
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            // Unmarshalling from this stream reader rather than from the string is what makes the
            // factory setting apply.
            XMLStreamReader streamReader = inputFactory.createXMLStreamReader(new StringReader(xmlString));
            return (T)unmarshaller.unmarshal(streamReader);
        } catch (JAXBException | XMLStreamException je) {
            // Parse and binding errors come out as the unchecked UnsupportedOperationException,
            // which nothing between here and TmtsBootApplication.main catches, so that catch
            // prints them.
            throw new UnsupportedOperationException(je);
        }
    }
}
