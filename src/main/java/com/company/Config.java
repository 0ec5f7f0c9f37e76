/*
 * Loads config.properties and publishes its settings through static fields. It also turns the JSON
 * in the mappingObjects property into field-mapping rules that copy row values onto bean
 * properties. The properties file next to the running jar or classes directory is used if present;
 * otherwise the copy on the classpath is read. Constructing a Config fills both the static fields
 * and the instance's mapping table, so it must happen before the fields are read or the instance
 * is passed to ConfigMappingHelper.
 */
package com.company;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.beanutils.PropertyUtils;

class Config {
    /**
     * Raw key/value pairs loaded by the constructor; InitializeConfig reads every setting from
     * here.
     */
    private Properties configFile;

    /**
     * These fields are assigned the raw property value, so a key missing from the file leaves the
     * field null rather than the empty-string initializer.
     */
    static String sourceDMDFilePath = "";
    static String jsonFilesRootFolder = "";
    static String instanceURL = "";
    static String tenantid = "";
    static Boolean generateSeedModels = false;

    static String baseDMDFile = "";

    static String refDataFile = "";
    static String taxonomyFile = "";
    static String damFile = "";
    static String damCustFile = "";
    static String govModelFile = "";
    static String workflowModelFile = "";
    static String authModelFile = "";

    /**
     * Defaults that InitializeConfig passes to Utilities.coalesce together with the matching
     * property value.
     */
    static String globalVarsDelimiter = "||";
    static String globalVarsSource = "internal";
    static String globalVarsLocale = "en-US";
    static String globalVarsDomain = "generic";

    /**
     * One source-to-target rule from the mapping JSON; a key absent from the JSON entry keeps its
     * initial value here.
     */
    static class Mapping
    {
        String source = "";
        String sourceAlternate = "";
        String target = "";
        String defaultValue = "";
        Integer sourceCountforSeries = 0;
    }

    public static class ObjectMapping
    {
        String name = "";
        /**
         * Filled in JSON array order, so ConfigMappingHelper applies the rules in the order they
         * are listed.
         */
        Collection<Mapping> mappings = new ArrayList<Mapping>();

        ObjectMapping() {}
    }

    /**
     * Keyed by the "object" name found in mappingObjects; built by InitializeConfig and read by
     * ConfigMappingHelper.
     */
    private HashMap<String, ObjectMapping> objectMappingHashMap = new HashMap<String, ObjectMapping>();

    Config()
    {
        configFile = new Properties();

        try {
                // The code-source location is the jar or classes directory; its parent is where an
                // external config.properties is looked for, so a file beside the jar takes
                // precedence over the bundled one.
                File jarPath=new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
                String propertiesPath=jarPath.getParentFile().getAbsolutePath();

                File f = new File(propertiesPath+"/config.properties");
                if(f.exists() && !f.isDirectory())
                    try (FileInputStream in = new FileInputStream(propertiesPath+"/config.properties")) { configFile.load(in); }
                else
                    configFile.load(getClass().getClassLoader().getResourceAsStream("config.properties"));

            // Runs only after a successful load; on IOException the trace is printed and the
            // static fields keep whatever values they already had.
            InitializeConfig();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    private String getProperty(String key)
    {
        return configFile.getProperty(key);
    }

    private void InitializeConfig()
    {
        {
            sourceDMDFilePath = getProperty("sourceDMDFilePath");
            jsonFilesRootFolder = getProperty("jsonFilesRootFolder");
            instanceURL = getProperty("instanceURL");
            tenantid = getProperty("tenantid");
            // Boolean.parseBoolean accepts only "true" in any case, so "TRUE" gives true while
            // "yes" or a missing key give false.
            generateSeedModels = Boolean.parseBoolean(getProperty("generateSeedModels"));
            baseDMDFile = getProperty("baseDMDFile");
            refDataFile = getProperty("refDataFile");

            taxonomyFile = getProperty("taxonomyFile");
            damFile = getProperty("damFile");
            damCustFile = getProperty("damCustFile");
            govModelFile = getProperty("govModelFile");
            workflowModelFile = getProperty("workflowModelFile");
            authModelFile = getProperty("authModelFile");

            globalVarsDelimiter = Utilities.coalesce(getProperty("globalVarsDelimiter"), globalVarsDelimiter);
            globalVarsSource = Utilities.coalesce(getProperty("globalVarsSource"), globalVarsSource);
            globalVarsLocale = Utilities.coalesce(getProperty("globalVarsLocale"), globalVarsLocale);
            globalVarsDomain = Utilities.coalesce(getProperty("globalVarsDomain"), globalVarsDomain);

            // The property holds JSON text such as
            // {"objects":{"object":"Item","mapping":[{"source":"col1","target":"name"}]}}, which
            // yields one entry "Item" with one rule.
            String mappingObjects = getProperty("mappingObjects");
            JsonParser parser = new JsonParser();
            JsonObject mappingObjectsJson  = parser.parse(mappingObjects).getAsJsonObject();
            objectMappingHashMap = GetMappingFromJson(mappingObjectsJson);
        }
    }

    private static HashMap<String, ObjectMapping> GetMappingFromJson(JsonObject jsonObject)
    {
        HashMap<String, ObjectMapping> hashMap = new HashMap<String, ObjectMapping>();
        ObjectMapping objectMapping = new ObjectMapping();

        // "objects" is read as a single object, not an array, so the result holds at most one
        // entry and is empty when the key is absent.
        JsonObject jsonObjects = jsonObject.getAsJsonObject("objects");

        if(jsonObjects != null)
        {
            String objectName = jsonObjects.get("object").getAsString();
            objectMapping.name = objectName;

            JsonArray mappingArray = jsonObjects.getAsJsonArray("mapping");
            if(mappingArray != null) {
                for (int i = 0; i < mappingArray.size(); i++)
                {
                    JsonObject jsonObjectMapping = mappingArray.get(i).getAsJsonObject();
                    if(jsonObjectMapping != null) {
                        Mapping mapping = new Mapping();

                        if(jsonObjectMapping.get("source") != null)
                            mapping.source = jsonObjectMapping.get("source").getAsString();

                        if(jsonObjectMapping.get("target") != null)
                            mapping.target = jsonObjectMapping.get("target").getAsString();

                        if(jsonObjectMapping.get("sourceAlternate") != null)
                            mapping.sourceAlternate = jsonObjectMapping.get("sourceAlternate").getAsString();

                        if(jsonObjectMapping.get("defaultValue") != null)
                            mapping.defaultValue = jsonObjectMapping.get("defaultValue").getAsString();

                        // The value is read as text and then parsed, so both 3 and "3" give 3,
                        // while "3.5" throws NumberFormatException.
                        if(jsonObjectMapping.get("sourceCountforSeries") != null)
                            mapping.sourceCountforSeries = Integer.parseInt(jsonObjectMapping.get("sourceCountforSeries").getAsString());

                        objectMapping.mappings.add(mapping);
                    }
                }
            }
            hashMap.put(objectName, objectMapping);
        }

        return hashMap;
    }

    /**
     * For each rule of the named object, copies rowMap[source] into the bean property named by
     * target; a rule col1→name with row {col1:"Bolt"} calls setProperty(object, "name", "Bolt").
     */
    static void ConfigMappingHelper(Config config, Object object, String objectName, Map<String,String> rowMap)
    {
        ObjectMapping objectMapping = config.objectMappingHashMap.get(objectName);
        for(Mapping mapping : objectMapping.mappings)
        {
            String source = mapping.source;
            String target = mapping.target;

            try
            {
                // A source key absent from the row yields null, and that null is still written to
                // the target.
                String value = rowMap.get(source);

                // PropertyUtils does no type conversion, so the target must accept a String;
                // dotted names such as "a.b" reach nested properties.
                PropertyUtils.setProperty(object, target, value);
            }
            catch(Exception e){
                // Each failure is printed and the loop moves on, so one bad target does not stop
                // the remaining rules.
                e.printStackTrace();
            }
        }
    }
}
