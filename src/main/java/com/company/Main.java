/*
 * Turns data-model workbooks (.xlsx files read with Apache POI) into numbered JSON files under an
 * output root folder. In the API path, each written file is also passed to DataLoader.LoadData
 * with an instance URL, a tenant id and the "create" action. The entry points take their settings
 * from Config's static fields and can first write, and optionally load, fixed seed and
 * health-check templates. Then each configured workbook runs through its own pipeline: base,
 * taxonomy, reference, governance, workflow or authorization. Each pipeline applies the METADATA
 * tab to a globalVars map first, because the domain it may set is spliced into output file names.
 * Tabs are read into row maps, grouped into DMDModels objects and handed to GenerateJSON or to
 * template-based generation.
 */
package com.company;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Main {

    /**
     * Instance handed to Config.ConfigMappingHelper in LoadReferenceModelMap; every other setting
     * in this class is read through Config's static fields instead.
     */
    private static Config config = new Config();

    /**
     * Only hands control to InputForm; no workbook is processed here, so a run starts from
     * whichever of the FromConfig entry points that form calls.
     */
    public static void main(String[] args) throws IOException {
        new InputForm().start();
    }

    /**
     * File-only run: all twelve arguments come from Config's static fields, so those must hold the
     * user's choices before this is called.
     */
    public static void ProcessDataModelFromConfig() throws IOException {
        ProcessDataModel(Config.sourceDMDFilePath, Config.jsonFilesRootFolder, Config.tenantid, Config.generateSeedModels, Config.baseDMDFile, Config.refDataFile, Config.taxonomyFile, Config.damFile, Config.damCustFile, Config.govModelFile, Config.workflowModelFile, Config.authModelFile);
    }

    /**
     * Same inputs as the file-only entry point plus Config.instanceURL, which routes every step to
     * the overloads that pass their output files to DataLoader.
     */
    public static void ProcessDataModelAPIFromConfig() throws IOException {
        ProcessDataModelAPI(Config.sourceDMDFilePath, Config.jsonFilesRootFolder, Config.tenantid, Config.instanceURL, Config.generateSeedModels, Config.baseDMDFile, Config.refDataFile, Config.taxonomyFile, Config.damFile, Config.damCustFile, Config.govModelFile, Config.workflowModelFile, Config.authModelFile);
    }


    /**
     * Runs the configured workbooks in a fixed order and contacts no server: base, DAM, DAM
     * customer, taxonomy, reference, governance, workflow, authorization. Each workbook path is
     * sourceDMDFilePath concatenated with a file name, with no separator added, so the folder
     * string must end with one. The same holds for jsonFilesRootFolder, which is used as a plain
     * prefix everywhere below. Any empty file name skips its step.
     */
    static void ProcessDataModel(String sourceDMDFilePath, String jsonFilesRootFolder, String tenantId, Boolean generateSeedModels, String baseDMDFile, String refDataFile, String taxonomyFile, String damFile, String damCustFile, String govModelFile, String workflowModelFile, String authModelFile) {
        DMDModels.Metainfo metainfo = DMDModels.Metainfo.DataLoadTool;

        // Config defaults. ProcessMetaDataTab in any workbook may overwrite entries, and this one
        // map is passed to every step in turn. A DOMAIN set by an earlier workbook therefore stays
        // in force for a later workbook whose METADATA tab does not set it again.
        HashMap<String, String> globalVars = new HashMap<String, String>();
        //set global vars
        globalVars.put("delimiter", Config.globalVarsDelimiter);
        globalVars.put("source", Config.globalVarsSource);
        globalVars.put("locale", Config.globalVarsLocale);
        globalVars.put("domain", Config.globalVarsDomain);

        // Platform separator from java.io.File, appended after each subfolder name when output
        // paths are built below.
        String pathDelimiter = File.separator;

        // Runs before anything is generated; every later step opens files under subfolders of
        // jsonFilesRootFolder with FileOutputStream, which does not create folders itself.
        Utilities.CreateFolderStructure(jsonFilesRootFolder, pathDelimiter);

        // generateSeedModels is a boxed Boolean, so a null value throws a NullPointerException
        // while it is unboxed here.
        if (generateSeedModels) {
            // The four-argument overload writes the seed and health-check files but loads none of
            // them, which fits this server-free run.
            GenerateSeedModels(jsonFilesRootFolder, pathDelimiter, tenantId, globalVars.get("locale"));
        }

        // One try wraps every step. The first IOException, such as a missing or unreadable
        // workbook, ends the run and skips all later steps. It is reported in a dialog, not
        // rethrown.
        try {
            if (!baseDMDFile.isEmpty()) {
                ProcessBaseModelDMD(sourceDMDFilePath + baseDMDFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
            }

            if (!damFile.isEmpty()) {
                // DAM workbooks go through the same base pipeline with an empty suffix. If their
                // METADATA sets the same domain as the base workbook, they write to the same file
                // names, so the later step's files replace the earlier ones.
                ProcessBaseModelDMD(sourceDMDFilePath + damFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
            }

            if (!damCustFile.isEmpty()) {
                // tenantId is passed as the suffix, so every output name of this step carries
                // whatever Utilities.RationalizeSuffix makes of the tenant id.
                ProcessBaseModelDMD(sourceDMDFilePath + damCustFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, tenantId);
            }

            if (!taxonomyFile.isEmpty()) {
                ProcessTaxonomyModelDMD(sourceDMDFilePath + taxonomyFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
            }

            if (!refDataFile.isEmpty()) {
                // The empty suffix means reference values land in a folder named exactly
                // "31-referencedata" under the root.
                ProcessFullReferenceModelDMD(sourceDMDFilePath + refDataFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "");
            }

            if (!govModelFile.isEmpty()) {
                ProcessGovernanceModel(sourceDMDFilePath + govModelFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
            }

            if (!workflowModelFile.isEmpty()) {
                ProcessWorkflowModel(sourceDMDFilePath + workflowModelFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
            }

            if (!authModelFile.isEmpty()) {
                ProcessAuthModel(sourceDMDFilePath + authModelFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
            }
        } catch (IOException ie) {
            // Only the dialog reports the failure. The method then returns normally, so the caller
            // cannot tell that later steps were skipped.
            JOptionPane.showMessageDialog(new JFrame("Error"), "Error in processing data model: " + ie.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * API run with the same order, skip rules and error handling as ProcessDataModel. Each step
     * here uses an overload that passes the files it has just written to DataLoader, with
     * instanceURL and tenantId, before the next step starts.
     */
    static void ProcessDataModelAPI(String sourceDMDFilePath, String jsonFilesRootFolder, String tenantId, String instanceURL, Boolean generateSeedModels, String baseDMDFile, String refDataFile, String taxonomyFile, String damFile, String damCustFile, String govModelFile, String workflowModelFile, String authModelFile) {
        DMDModels.Metainfo metainfo = DMDModels.Metainfo.DataLoadTool;

        HashMap<String, String> globalVars = new HashMap<String, String>();
        //set global vars
        globalVars.put("delimiter", Config.globalVarsDelimiter);
        globalVars.put("source", Config.globalVarsSource);
        globalVars.put("locale", Config.globalVarsLocale);
        globalVars.put("domain", Config.globalVarsDomain);

        String pathDelimiter = File.separator;

        Utilities.CreateFolderStructure(jsonFilesRootFolder, pathDelimiter);

        if (generateSeedModels) {
            // The five-argument overload both writes and loads the seed, health-check and default
            // configuration files.
            GenerateSeedModels(jsonFilesRootFolder, pathDelimiter, instanceURL, tenantId, globalVars.get("locale"));
        }

        try {
            if (!baseDMDFile.isEmpty()) {
                ProcessBaseModelDMD(sourceDMDFilePath + baseDMDFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "", instanceURL, tenantId);
            }

            if (!damFile.isEmpty()) {
                ProcessBaseModelDMD(sourceDMDFilePath + damFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "", instanceURL, tenantId);
            }

            if (!damCustFile.isEmpty()) {
                // tenantId is used twice here: as the file-name suffix, as in the file-only run,
                // and as the tenant for loading.
                ProcessBaseModelDMD(sourceDMDFilePath + damCustFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, tenantId, instanceURL, tenantId);
            }

            if (!taxonomyFile.isEmpty()) {
                ProcessTaxonomyModelDMD(sourceDMDFilePath + taxonomyFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "", instanceURL, tenantId);
            }

            if (!refDataFile.isEmpty()) {
                ProcessFullReferenceModelDMD(sourceDMDFilePath + refDataFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "", instanceURL, tenantId);
            }

            if (!govModelFile.isEmpty()) {
                ProcessGovernanceModel(sourceDMDFilePath + govModelFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, instanceURL, tenantId);
            }

            if (!workflowModelFile.isEmpty()) {
                ProcessWorkflowModel(sourceDMDFilePath + workflowModelFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, instanceURL, tenantId);
            }

            if (!authModelFile.isEmpty()) {
                ProcessAuthModel(sourceDMDFilePath + authModelFile, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo);
                // ProcessAuthModel has no loading overload, so its three fixed-name outputs are
                // loaded here afterwards: roles, then users, then the authorization model. They
                // come from the "11-authorizationmodel" folder.
                DataLoader.LoadData(instanceURL, tenantId, "create", jsonFilesRootFolder + "11-authorizationmodel" + pathDelimiter, "05-role.json");
                DataLoader.LoadData(instanceURL, tenantId, "create", jsonFilesRootFolder + "11-authorizationmodel" + pathDelimiter, "06-user.json");
                DataLoader.LoadData(instanceURL, tenantId, "create", jsonFilesRootFolder + "11-authorizationmodel" + pathDelimiter, "07-authorizationModel.json");
            }

        } catch (IOException ie) {
            JOptionPane.showMessageDialog(new JFrame("Error"), "Error in processing data model: " + ie.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Works in three batches. All "00-seeddata" templates are written and then loaded in the same
     * order, then the "101-healthcheck" templates the same way, then the two default configuration
     * files. Each file comes from a fixed template. Only the locale template and the five service
     * health-check templates receive an argument.
     */
    private static void GenerateSeedModels(String jsonFolderPath, String pathDelimiter, String webURL, String tenantID, String systemLocale) {
        //Generate Seed Json
        ProcessSeedData(jsonFolderPath + "00-seeddata" + pathDelimiter + "00-lists.json");
        ProcessDomain(jsonFolderPath + "00-seeddata" + pathDelimiter + "01-domains.json");
        ProcessSystemLocale(jsonFolderPath + "00-seeddata" + pathDelimiter + "02-locales.json", systemLocale);
        ProcessSource(jsonFolderPath + "00-seeddata" + pathDelimiter + "03-sources.json");
        ProcessSystemRoles(jsonFolderPath + "00-seeddata" + pathDelimiter + "04-systemroles.json");
        ProcessSystemUsers(jsonFolderPath + "00-seeddata" + pathDelimiter + "05-systemusers.json");
        ProcessAttributeModels(jsonFolderPath + "00-seeddata" + pathDelimiter + "07-attributeModels.json");
        ProcessRelationshipTypes(jsonFolderPath + "00-seeddata" + pathDelimiter + "07-relationshipTypes.json");
        ProcessEntityTypeGeneric(jsonFolderPath + "00-seeddata" + pathDelimiter + "07-entityType-generic.json");
        ProcessAuthzModels(jsonFolderPath + "00-seeddata" + pathDelimiter + "08-entityAuthorizationModels.json");

        //Load the seed files
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "00-lists.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "01-domains.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "02-locales.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "03-sources.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "04-systemroles.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "05-systemusers.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "07-attributeModels.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "07-relationshipTypes.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "07-entityType-generic.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "08-entityAuthorizationModels.json");


        //Generate Health Check Json
        ProcessHealthCheckEntityTypeData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "10-entityType-healthcheck.json");
        ProcessHealthCheckConfigData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "12-healthcheck-configs.json");
        ProcessHealthCheckEntitiesData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "13-healthcheck-entities.json");
        ProcessHealthCheckEntityModelData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "14-healthcheck-entityModels.json");
        // These five health-check templates receive the tenant id in their constructors; the four
        // before them take no argument.
        ProcessHealthCheckConfigServiceGetData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "21-configurationservice-get-healthcheck.json", tenantID);
        ProcessHealthCheckAppModelServiceGetData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "22-entityappmodelservice-get-healthcheck.json", tenantID);
        ProcessHealthCheckAppServiceGetData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "23-entityappservice-get-healthcheck.json", tenantID);
        ProcessHealthCheckAppServiceUpdateData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "24-entityappservice-update-healthcheck.json", tenantID);
        ProcessHealthCheckAppServiceCreateData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "25-entityappservice-create-healthcheck.json", tenantID);

        //Load the healthcheck files
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "10-entityType-healthcheck.json");
        // Health-check files are loaded in the same numeric-prefix order they were written, after
        // the whole seed batch has been loaded.
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "12-healthcheck-configs.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "13-healthcheck-entities.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "14-healthcheck-entityModels.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "21-configurationservice-get-healthcheck.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "22-entityappmodelservice-get-healthcheck.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "23-entityappservice-get-healthcheck.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "24-entityappservice-update-healthcheck.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "101-healthcheck" + pathDelimiter, "25-entityappservice-create-healthcheck.json");


        //Generate default configuration data in seeddata folder
        ProcessOOTBJsonImportProcessJSON(jsonFolderPath + "00-seeddata" + pathDelimiter + "61-OOTB Import JSON Process.json");
        // Both default configuration files go into the seed folder, but they are written and
        // loaded only after the health-check batch.
        ProcessOOTBSmartExcelTemplate(jsonFolderPath + "00-seeddata" + pathDelimiter + "62-Smart Excel Template File.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "61-OOTB Import JSON Process.json");
        DataLoader.LoadData(webURL, tenantID, "create", jsonFolderPath + "00-seeddata" + pathDelimiter, "62-Smart Excel Template File.json");
    }

    /**
     * Write-only twin of the five-argument overload: same templates, folders and file names, with
     * no DataLoader calls.
     */
    private static void GenerateSeedModels(String jsonFolderPath, String pathDelimiter, String tenantID, String systemLocale) {
        //Generate Seed Json
        ProcessSeedData(jsonFolderPath + "00-seeddata" + pathDelimiter + "00-lists.json");
        ProcessDomain(jsonFolderPath + "00-seeddata" + pathDelimiter + "01-domains.json");
        ProcessSystemLocale(jsonFolderPath + "00-seeddata" + pathDelimiter + "02-locales.json", systemLocale);
        ProcessSource(jsonFolderPath + "00-seeddata" + pathDelimiter + "03-sources.json");
        ProcessSystemRoles(jsonFolderPath + "00-seeddata" + pathDelimiter + "04-systemroles.json");
        ProcessSystemUsers(jsonFolderPath + "00-seeddata" + pathDelimiter + "05-systemusers.json");
        ProcessAttributeModels(jsonFolderPath + "00-seeddata" + pathDelimiter + "07-attributeModels.json");
        ProcessRelationshipTypes(jsonFolderPath + "00-seeddata" + pathDelimiter + "07-relationshipTypes.json");
        ProcessEntityTypeGeneric(jsonFolderPath + "00-seeddata" + pathDelimiter + "07-entityType-generic.json");
        ProcessAuthzModels(jsonFolderPath + "00-seeddata" + pathDelimiter + "08-entityAuthorizationModels.json");

        //Generate Health Check Json
        ProcessHealthCheckEntityTypeData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "10-entityType-healthcheck.json");
        ProcessHealthCheckConfigData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "12-healthcheck-configs.json");
        ProcessHealthCheckEntitiesData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "13-healthcheck-entities.json");
        ProcessHealthCheckEntityModelData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "14-healthcheck-entityModels.json");
        ProcessHealthCheckConfigServiceGetData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "21-configurationservice-get-healthcheck.json", tenantID);
        ProcessHealthCheckAppModelServiceGetData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "22-entityappmodelservice-get-healthcheck.json", tenantID);
        ProcessHealthCheckAppServiceGetData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "23-entityappservice-get-healthcheck.json", tenantID);
        ProcessHealthCheckAppServiceUpdateData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "24-entityappservice-update-healthcheck.json", tenantID);
        ProcessHealthCheckAppServiceCreateData(jsonFolderPath + "101-healthcheck" + pathDelimiter + "25-entityappservice-create-healthcheck.json", tenantID);

        //Generate default configuration data in seeddata folder
        ProcessOOTBJsonImportProcessJSON(jsonFolderPath + "00-seeddata" + pathDelimiter + "61-OOTB Import JSON Process.json");
        ProcessOOTBSmartExcelTemplate(jsonFolderPath + "00-seeddata" + pathDelimiter + "62-Smart Excel Template File.json");
    }

    /**
     * Shorthand for the six-argument file-only base pipeline with an empty suffix.
     */
    private static void ProcessBaseModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo) throws IOException {
        ProcessBaseModelDMD(excelFilePath, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "");
    }

    /**
     * Base pipeline with loading. METADATA is applied first because globalVars "domain" is read
     * into every output name. For root "out/", domain "product" and separator "/", the first name
     * is "out/10-foundation/02-entityType-product" + suffix + ".json". Entity, attribute and
     * relationship types are written and loaded before the four EARC model files are generated.
     * Locales are written and loaded last.
     */
    public static void ProcessBaseModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String fileNameSuffix, String webURL, String tenantID) throws IOException {
        fileNameSuffix = Utilities.RationalizeSuffix(fileNameSuffix);

        // try-with-resources closes the workbook and the stream when the block ends, even on an
        // exception. IOExceptions from opening or parsing the file propagate to the caller.
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            // Both lookups are built once from the attributes tab. They are shared by the
            // attribute-model step and the EARC model step below.
            HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbook);
            HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = InitializeAttributeMap(workbook);

            // The "base" caller makes ProcessEntitiesTab read the base entities tab. It also
            // writes a companion governance model under "13-entitymodels".
            ProcessEntitiesTab(workbook, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-entityType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, "base");
            ProcessAttributeTab(workbook, attributeModelHashMap, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "07-attributeModel-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, nestedAttributes);
            ProcessRelationshipTab(workbook, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "08-relationshipType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars);

            // These three loads run before ProcessEARCModelTab writes the model files loaded
            // further down.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "10-foundation" + pathDelimiter, "02-entityType-" + globalVars.get("domain") + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "07-attributeModel-" + globalVars.get("domain") + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "08-relationshipType-" + globalVars.get("domain") + fileNameSuffix + ".json");

            // The four output names differ only in numeric prefix and model kind; all share the
            // domain and suffix.
            String fileNameManageModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "12-entityManageModel-" + globalVars.get("domain") + fileNameSuffix + ".json";
            String fileNameValidationModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "13-entityValidationModel-" + globalVars.get("domain") + fileNameSuffix + ".json";
            String fileNameDisplayModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "14-entityDisplayModel-" + globalVars.get("domain") + fileNameSuffix + ".json";
            String fileNameDefaultValueModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "15-entityDefaultValueModel-" + globalVars.get("domain") + fileNameSuffix + ".json";

            // "base" selects the EARC tab variant and the ENTITY and RELATIONSHIP columns used to
            // group rows in ProcessEARCModelTab.
            ProcessEARCModelTab(workbook, fileNameManageModel, fileNameValidationModel, fileNameDisplayModel, fileNameDefaultValueModel, attributeModelHashMap, metainfo, nestedAttributes, "base");

            // Loaded only after all four writers in ProcessEARCModelTab have been handed their
            // files.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "12-entityManageModel-" + globalVars.get("domain") + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "13-entityValidationModel-" + globalVars.get("domain") + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "14-entityDisplayModel-" + globalVars.get("domain") + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "15-entityDefaultValueModel-" + globalVars.get("domain") + fileNameSuffix + ".json");

            // Written from the workbook's locales tab. This happens even when the tab yields no
            // rows, because ProcessLocalesTab always writes its template result.
            ProcessLocalesTab(workbook, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-locales-" + globalVars.get("domain") + fileNameSuffix + ".json");

            // The locales file is loaded last in the base pipeline.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "10-foundation" + pathDelimiter, "02-locales-" + globalVars.get("domain") + fileNameSuffix + ".json");

        }
    }

    /**
     * File-only base pipeline: same steps, same order and same file names as the loading overload,
     * without any DataLoader calls.
     */
    public static void ProcessBaseModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String fileNameSuffix) throws IOException {
        fileNameSuffix = Utilities.RationalizeSuffix(fileNameSuffix);

        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbook);
            HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = InitializeAttributeMap(workbook);

            ProcessEntitiesTab(workbook, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-entityType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, "base");
            ProcessAttributeTab(workbook, attributeModelHashMap, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "07-attributeModel-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, nestedAttributes);
            ProcessRelationshipTab(workbook, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "08-relationshipType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars);

            String fileNameManageModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "12-entityManageModel-" + globalVars.get("domain") + fileNameSuffix + ".json";
            String fileNameValidationModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "13-entityValidationModel-" + globalVars.get("domain") + fileNameSuffix + ".json";
            String fileNameDisplayModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "14-entityDisplayModel-" + globalVars.get("domain") + fileNameSuffix + ".json";
            String fileNameDefaultValueModel = jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "15-entityDefaultValueModel-" + globalVars.get("domain") + fileNameSuffix + ".json";

            ProcessEARCModelTab(workbook, fileNameManageModel, fileNameValidationModel, fileNameDisplayModel, fileNameDefaultValueModel, attributeModelHashMap, metainfo, nestedAttributes, "base");

            ProcessLocalesTab(workbook, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-locales-" + globalVars.get("domain") + fileNameSuffix + ".json");

        }
    }

    /**
     * Taxonomy pipeline with loading. Its names use a fixed "taxonomy" token instead of the
     * domain, so a DOMAIN in METADATA does not change them. Unlike the base pipeline, all eight
     * files are written before any is loaded.
     */
    public static void ProcessTaxonomyModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String fileNameSuffix, String webURL, String tenantID) throws IOException {
        fileNameSuffix = Utilities.RationalizeSuffix(fileNameSuffix);

        try (FileInputStream inputStreamTaxonomy = new FileInputStream(new File(excelFilePath));
             Workbook workbookTaxonomy = new XSSFWorkbook(inputStreamTaxonomy);) {
            ProcessMetaDataTab(workbookTaxonomy, globalVars);

            HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbookTaxonomy);
            HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = InitializeAttributeMap(workbookTaxonomy);

            // Taxonomy model importer should always be single entity otherwise we ned to add complexity in this code
            ProcessEntityTypeTaxonomy(jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-entityType-taxonomy" + fileNameSuffix + ".json");

            // The attribute and relationship models go to "13-entitymodels", alongside the base
            // pipeline's files, but with "taxonomy" in their names.
            ProcessAttributeTab(workbookTaxonomy, attributeModelHashMap, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "07-attributeModel-taxonomy" + fileNameSuffix + ".json", metainfo, globalVars, nestedAttributes);
            ProcessRelationshipTab(workbookTaxonomy, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "08-relationshipType-taxonomy" + fileNameSuffix + ".json", metainfo, globalVars);
            // The returned category map is needed by ProcessCategoryModelTab below, so this step
            // must run first. It also writes the contexts file under "21-contexts".
            HashMap<String, DMDModels.CategoriesModel> categoryMap = ProcessCategoriesTab(workbookTaxonomy, jsonFilesRootFolder + "21-contexts" + pathDelimiter + "10-contexts-taxonomy" + fileNameSuffix + ".json", metainfo, globalVars);

            String fileNameManageModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "16-contextualManageModel" + fileNameSuffix + ".json";
            String fileNameValidationModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "17-contextualValidationModel" + fileNameSuffix + ".json";
            String fileNameDisplayModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "18-contextualDisplayModel" + fileNameSuffix + ".json";
            String fileNameDefaultValueModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "19-contextualDefaultValueModel" + fileNameSuffix + ".json";

            // Utilities.ConvertToContextModelMap turns the categories into the context models
            // consumed by the four contextual model writers.
            HashMap<String, DMDModels.ContextModel> contextMap = Utilities.ConvertToContextModelMap(categoryMap);

            // ProcessCategoryModelTab re-reads nested attributes from this workbook itself, so the
            // nestedAttributes map built above is not passed to it.
            ProcessCategoryModelTab(workbookTaxonomy, fileNameManageModel, fileNameValidationModel, fileNameDisplayModel, fileNameDefaultValueModel, contextMap, attributeModelHashMap, metainfo);

            // Loading order: entity type, attribute models, relationship types, contexts, then the
            // four contextual models.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "10-foundation" + pathDelimiter, "02-entityType-taxonomy" + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "07-attributeModel-taxonomy" + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "13-entitymodels" + pathDelimiter, "08-relationshipType-taxonomy" + fileNameSuffix + ".json");

            // Contexts are loaded before the contextual models that are written for those same
            // categories.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "21-contexts" + pathDelimiter, "10-contexts-taxonomy" + fileNameSuffix + ".json");

            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter, "16-contextualManageModel" + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter, "17-contextualValidationModel" + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter, "18-contextualDisplayModel" + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter, "19-contextualDefaultValueModel" + fileNameSuffix + ".json");

        }
    }

    /**
     * Shorthand for the six-argument file-only taxonomy pipeline with an empty suffix.
     */
    private static void ProcessTaxonomyModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo) throws IOException {
        ProcessTaxonomyModelDMD(excelFilePath, globalVars, jsonFilesRootFolder, pathDelimiter, metainfo, "");
    }

    /**
     * File-only taxonomy pipeline: same steps and names as the loading overload, without
     * DataLoader calls.
     */
    public static void ProcessTaxonomyModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String fileNameSuffix) throws IOException {
        fileNameSuffix = Utilities.RationalizeSuffix(fileNameSuffix);

        try (FileInputStream inputStreamTaxonomy = new FileInputStream(new File(excelFilePath));
             Workbook workbookTaxonomy = new XSSFWorkbook(inputStreamTaxonomy);) {
            ProcessMetaDataTab(workbookTaxonomy, globalVars);

            HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbookTaxonomy);
            HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = InitializeAttributeMap(workbookTaxonomy);

            // Taxonomy model importer should always be single entity otherwise we ned to add complexity in this code
            ProcessEntityTypeTaxonomy(jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-entityType-taxonomy" + fileNameSuffix + ".json");

            ProcessAttributeTab(workbookTaxonomy, attributeModelHashMap, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "07-attributeModel-taxonomy" + fileNameSuffix + ".json", metainfo, globalVars, nestedAttributes);
            ProcessRelationshipTab(workbookTaxonomy, jsonFilesRootFolder + "13-entitymodels" + pathDelimiter + "08-relationshipType-taxonomy" + fileNameSuffix + ".json", metainfo, globalVars);
            HashMap<String, DMDModels.CategoriesModel> categoryMap = ProcessCategoriesTab(workbookTaxonomy, jsonFilesRootFolder + "21-contexts" + pathDelimiter + "10-contexts-taxonomy" + fileNameSuffix + ".json", metainfo, globalVars);

            String fileNameManageModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "16-contextualManageModel" + fileNameSuffix + ".json";
            String fileNameValidationModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "17-contextualValidationModel" + fileNameSuffix + ".json";
            String fileNameDisplayModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "18-contextualDisplayModel" + fileNameSuffix + ".json";
            String fileNameDefaultValueModel = jsonFilesRootFolder + "20-contextualmodel" + pathDelimiter + "19-contextualDefaultValueModel" + fileNameSuffix + ".json";

            HashMap<String, DMDModels.ContextModel> contextMap = Utilities.ConvertToContextModelMap(categoryMap);

            ProcessCategoryModelTab(workbookTaxonomy, fileNameManageModel, fileNameValidationModel, fileNameDisplayModel, fileNameDefaultValueModel, contextMap, attributeModelHashMap, metainfo);
        }
    }

    /**
     * File-only reference pipeline. Entity types go to "10-foundation" with the domain in the
     * name, and attribute and relationship models go to "30-referencemodel". The four reference
     * data model files have fixed names with neither domain nor suffix, so each run keeps only the
     * last reference workbook's set of them.
     */
    public static void ProcessFullReferenceModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String fileNameSuffix) throws IOException {
        fileNameSuffix = Utilities.RationalizeSuffix(fileNameSuffix);

        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbookReference = new XSSFWorkbook(inputStream);) {
            ProcessMetaDataTab(workbookReference, globalVars);
            HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbookReference);
            HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = InitializeAttributeMap(workbookReference);
            // The relationship dictionary is used only by ProcessReferenceData, which resolves
            // reference model rows that map a relationship rather than an attribute.
            HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap = InitializeRelationshipModelMap(workbookReference);

            // The "reference" caller switches ProcessEntitiesTab to the reference data names tab.
            // It also places the governance companion under "30-referencemodel".
            ProcessEntitiesTab(workbookReference, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-entityType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, "reference");
            ProcessAttributeTab(workbookReference, attributeModelHashMap, jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "07-attributeModel-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, nestedAttributes);
            ProcessRelationshipTab(workbookReference, jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "08-relationshipType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars);

            String fileNameManageModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataManageModel.json";
            String fileNameValidationModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataValidationModel.json";
            String fileNameDisplayModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataDisplayModel.json";
            String fileNameDefaultValueModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataDefaultValuesModel.json";

            ProcessEARCModelTab(workbookReference, fileNameManageModel, fileNameValidationModel, fileNameDisplayModel, fileNameDefaultValueModel, attributeModelHashMap, metainfo, nestedAttributes, "reference");
            // Here the suffix is appended to the folder name, so with suffix S the values go to
            // "31-referencedata" + S. apiCall is false, so the URL, tenant, root and separator
            // arguments are passed as empty strings.
            ProcessReferenceData(workbookReference, jsonFilesRootFolder + "31-referencedata" + fileNameSuffix + pathDelimiter, metainfo, attributeModelHashMap, relationshipModelHashMap, globalVars, false, "", "", "", "");

            // The locales file goes to "10-foundation", the same folder and naming scheme the base
            // pipeline uses.
            ProcessLocalesTab(workbookReference, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-locales-" + globalVars.get("domain") + fileNameSuffix + ".json");

        }
    }


    /**
     * Reference pipeline with loading. Its files are generated as in the file-only overload,
     * except that reference data is produced last. Only the entity-type file and the four
     * fixed-name reference model files are loaded here.
     */
    public static void ProcessFullReferenceModelDMD(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String fileNameSuffix, String webURL, String tenantID) throws IOException {
        fileNameSuffix = Utilities.RationalizeSuffix(fileNameSuffix);

        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbookReference = new XSSFWorkbook(inputStream);) {
            ProcessMetaDataTab(workbookReference, globalVars);
            HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbookReference);
            HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = InitializeAttributeMap(workbookReference);
            HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap = InitializeRelationshipModelMap(workbookReference);

            ProcessEntitiesTab(workbookReference, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-entityType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, "reference");
            ProcessAttributeTab(workbookReference, attributeModelHashMap, jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "07-attributeModel-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars, nestedAttributes);
            ProcessRelationshipTab(workbookReference, jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "08-relationshipType-" + globalVars.get("domain") + fileNameSuffix + ".json", metainfo, globalVars);

            String fileNameManageModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataManageModel.json";
            String fileNameValidationModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataValidationModel.json";
            String fileNameDisplayModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataDisplayModel.json";
            String fileNameDefaultValueModel = jsonFilesRootFolder + "30-referencemodel" + pathDelimiter + "09-referenceDataDefaultValuesModel.json";

            ProcessEARCModelTab(workbookReference, fileNameManageModel, fileNameValidationModel, fileNameDisplayModel, fileNameDefaultValueModel, attributeModelHashMap, metainfo, nestedAttributes, "reference");

            ProcessLocalesTab(workbookReference, jsonFilesRootFolder + "10-foundation" + pathDelimiter + "02-locales-" + globalVars.get("domain") + fileNameSuffix + ".json");

            // The entity type is loaded first, then the four reference model files in manage,
            // validation, display and default-value order.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "10-foundation" + pathDelimiter, "02-entityType-" + globalVars.get("domain") + fileNameSuffix + ".json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "30-referencemodel" + pathDelimiter, "09-referenceDataManageModel.json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "30-referencemodel" + pathDelimiter, "09-referenceDataValidationModel.json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "30-referencemodel" + pathDelimiter, "09-referenceDataDisplayModel.json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "30-referencemodel" + pathDelimiter, "09-referenceDataDefaultValuesModel.json");

            // Runs after the model files have been passed to DataLoader. apiCall is true, with
            // URL, tenant, root and separator forwarded, so GenerateJSON handles any loading of
            // the value files.
            ProcessReferenceData(workbookReference, jsonFilesRootFolder + "31-referencedata" + fileNameSuffix + pathDelimiter, metainfo, attributeModelHashMap, relationshipModelHashMap, globalVars, true, webURL, tenantID, jsonFilesRootFolder, pathDelimiter);
        }
    }

    /**
     * Governance pipeline with loading. Three tabs become three fixed-name files in
     * "12-governancemodel", with no domain or suffix. Each file is loaded only after all three
     * have been written.
     */
    public static void ProcessGovernanceModel(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String webURL, String tenantID) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            ProcessBusinessRulesTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "17-businessRule.json", metainfo, globalVars);
            ProcessBusinessConditionsTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "18-businessCondition.json", metainfo, globalVars);
            // Besides the mapping tab, ProcessGovernanceMappingTab also reads the governance
            // context tab and passes both to GenerateJSON.
            ProcessGovernanceMappingTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "19-ruleContextMappings.json", metainfo, globalVars);

            // If a tab had no rows, its writer was never opened, and the file passed here is
            // whatever, if anything, is already at that path.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "12-governancemodel" + pathDelimiter, "17-businessRule.json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "12-governancemodel" + pathDelimiter, "18-businessCondition.json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "12-governancemodel" + pathDelimiter, "19-ruleContextMappings.json");

        }
    }

    /**
     * File-only twin of the governance pipeline: same tabs and names, no loading.
     */
    private static void ProcessGovernanceModel(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            ProcessBusinessRulesTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "17-businessRule.json", metainfo, globalVars);
            ProcessBusinessConditionsTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "18-businessCondition.json", metainfo, globalVars);
            ProcessGovernanceMappingTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "19-ruleContextMappings.json", metainfo, globalVars);

        }
    }

    /**
     * Workflow pipeline with loading. It writes to the same "12-governancemodel" folder as
     * governance, using prefixes 20 and 21, so the two never collide.
     */
    public static void ProcessWorkflowModel(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo, String webURL, String tenantID) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            // The definition combines three tabs (workflows, activities, activity actions). The
            // mapping tab is handled separately below.
            ProcessWorkflowTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "20-workflowDefinition.json", metainfo, globalVars);
            ProcessWorkflowMappingTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "21-workflowDefinitionMapping.json", metainfo, globalVars);

            // Definitions are loaded before the mappings that point at them.
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "12-governancemodel" + pathDelimiter, "20-workflowDefinition.json");
            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "12-governancemodel" + pathDelimiter, "21-workflowDefinitionMapping.json");

        }
    }

    /**
     * File-only twin of the workflow pipeline.
     */
    private static void ProcessWorkflowModel(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            ProcessWorkflowTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "20-workflowDefinition.json", metainfo, globalVars);
            ProcessWorkflowMappingTab(workbook, jsonFilesRootFolder + "12-governancemodel" + pathDelimiter + "21-workflowDefinitionMapping.json", metainfo, globalVars);

        }
    }

    /**
     * Authorization pipeline, write-only. ProcessDataModelAPI loads the three outputs itself.
     * METADATA is still applied, and its changes to the shared globalVars persist even though none
     * of the names here use the domain.
     */
    private static void ProcessAuthModel(String excelFilePath, HashMap globalVars, String jsonFilesRootFolder, String pathDelimiter, DMDModels.Metainfo metainfo) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath));
             Workbook workbook = new XSSFWorkbook(inputStream);) {

            ProcessMetaDataTab(workbook, globalVars);

            // Roles, users and the authorization model are written in the same order in which
            // ProcessDataModelAPI loads them.
            ProcessRolesTab(workbook, jsonFilesRootFolder + "11-authorizationmodel" + pathDelimiter + "05-role.json");
            ProcessUserTab(workbook, jsonFilesRootFolder + "11-authorizationmodel" + pathDelimiter + "06-user.json");
            ProcessPermissionsTab(workbook, jsonFilesRootFolder + "11-authorizationmodel" + pathDelimiter + "07-authorizationModel.json");


        }
    }

    /**
     * This and the template methods below each instantiate a fixed JSONTemplates class and write
     * its bodyTemplate to fileName through Utilities.GenerateFile, without reading any workbook.
     */
    private static void ProcessSeedData(String fileName) {
        JSONTemplates.SeedJSONTemplate dmdJSONtemplate = new JSONTemplates.SeedJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessDomain(String fileName) {
        JSONTemplates.DomainJSONTemplate dmdJSONtemplate = new JSONTemplates.DomainJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessAttributeModels(String fileName) {
        JSONTemplates.AttributeModelsJSONTemplate dmdJSONtemplate = new JSONTemplates.AttributeModelsJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessRelationshipTypes(String fileName) {
        JSONTemplates.RelationshipTypeJSONTemplate dmdJSONtemplate = new JSONTemplates.RelationshipTypeJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessEntityTypeGeneric(String fileName) {
        JSONTemplates.EntityTypeGenericJSONTemplate dmdJSONtemplate = new JSONTemplates.EntityTypeGenericJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    /**
     * The locale argument is globalVars "locale" at seed time. Seeds are generated before any
     * METADATA tab is read, so this is always Config.globalVarsLocale.
     */
    private static void ProcessSystemLocale(String fileName, String systemLocale) {
        JSONTemplates.SystemLocaleJSONTemplate dmdJSONtemplate = new JSONTemplates.SystemLocaleJSONTemplate(systemLocale);

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessSource(String fileName) {
        JSONTemplates.SourceJSONTemplate dmdJSONtemplate = new JSONTemplates.SourceJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessSystemRoles(String fileName) {
        JSONTemplates.SystemRolesJSONTemplate dmdJSONtemplate = new JSONTemplates.SystemRolesJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessSystemUsers(String fileName) {
        JSONTemplates.SystemUsersJSONTemplate dmdJSONtemplate = new JSONTemplates.SystemUsersJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessAuthzModels(String fileName) {
        JSONTemplates.AuthzModelsJSONTemplate dmdJSONtemplate = new JSONTemplates.AuthzModelsJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    /**
     * The taxonomy pipeline uses this fixed template in place of reading an entities tab.
     */
    private static void ProcessEntityTypeTaxonomy(String fileName) {
        JSONTemplates.EntityTypeTaxonomyJSONTemplate dmdJSONtemplate = new JSONTemplates.EntityTypeTaxonomyJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckEntityTypeData(String fileName) {
        JSONTemplates.HealthCheckEntityTypeJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckEntityTypeJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckConfigData(String fileName) {
        JSONTemplates.HealthCheckConfigJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckConfigJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckEntitiesData(String fileName) {
        JSONTemplates.HealthCheckEntitiesJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckEntitiesJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckEntityModelData(String fileName) {
        JSONTemplates.HealthCheckEntityModelJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckEntityModelJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    /**
     * The tenant id is handed to the template's constructor; the other three service health-check
     * methods below follow the same pattern.
     */
    private static void ProcessHealthCheckConfigServiceGetData(String fileName, String tenantId) {
        JSONTemplates.HealthCheckConfigServiceGetJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckConfigServiceGetJSONTemplate(tenantId);

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckAppModelServiceGetData(String fileName, String tenantId) {
        JSONTemplates.HealthCheckAppModelServiceGetJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckAppModelServiceGetJSONTemplate(tenantId);

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckAppServiceGetData(String fileName, String tenantId) {
        JSONTemplates.HealthCheckAppServiceGetJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckAppServiceGetJSONTemplate(tenantId);

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckAppServiceUpdateData(String fileName, String tenantId) {
        JSONTemplates.HealthCheckAppServiceUpdateJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckAppServiceUpdateJSONTemplate(tenantId);

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessHealthCheckAppServiceCreateData(String fileName, String tenantId) {
        JSONTemplates.HealthCheckAppServiceCreateJSONTemplate dmdJSONtemplate = new JSONTemplates.HealthCheckAppServiceCreateJSONTemplate(tenantId);

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessOOTBSmartExcelTemplate(String fileName) {
        JSONTemplates.OOTBSmartExcelTemplate dmdJSONtemplate = new JSONTemplates.OOTBSmartExcelTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    private static void ProcessOOTBJsonImportProcessJSON(String fileName) {
        JSONTemplates.OOTBJsonImportProcessJSONTemplate dmdJSONtemplate = new JSONTemplates.OOTBJsonImportProcessJSONTemplate();

        Utilities.GenerateFile(fileName, dmdJSONtemplate.bodyTemplate);
    }

    /**
     * Reads a two-column METADATA sheet. Column 0 is a key matched case-insensitively against
     * DELIMITER, DOMAIN, SOURCE and LOCALE; column 1 is the value. For example, a row "Domain |
     * product" sets globalVars "domain" to "product". Unknown keys are ignored, and a later row
     * with the same key overwrites an earlier one.
     */
    private static void ProcessMetaDataTab(Workbook workbook, HashMap globalVars) {
        // With no METADATA sheet, getSheetIndex returns -1 and globalVars keeps whatever earlier
        // steps or Config put there.
        if (workbook.getSheetIndex("METADATA") > -1) {
            Sheet metadataSheet = workbook.getSheet("METADATA");
            // Read the tab from row 1 to N
            for (int x = 1; x <= metadataSheet.getLastRowNum(); x++) {
                Row dataRow = metadataSheet.getRow(x);
                if (!Utilities.CheckIfRowIsEmpty(dataRow)) {
                    // RETURN_BLANK_AS_NULL makes blank cells come back as null, so rows missing
                    // either the key or the value fail the check below and are skipped.
                    Cell cell = dataRow.getCell(0, Row.MissingCellPolicy.RETURN_BLANK_AS_NULL);
                    Cell valCell = dataRow.getCell(1, Row.MissingCellPolicy.RETURN_BLANK_AS_NULL);
                    if (cell != null && valCell != null) {
                        // Both cells must be text cells; POI's getStringCellValue throws an
                        // IllegalStateException on a numeric cell.
                        if (cell.getStringCellValue().equalsIgnoreCase("DELIMITER")) {
                            globalVars.put("delimiter", valCell.getStringCellValue());
                        }

                        if (cell.getStringCellValue().equalsIgnoreCase("DOMAIN")) {
                            globalVars.put("domain", valCell.getStringCellValue());
                        }

                        if (cell.getStringCellValue().equalsIgnoreCase("SOURCE")) {
                            globalVars.put("source", valCell.getStringCellValue());
                        }

                        if (cell.getStringCellValue().equalsIgnoreCase("LOCALE")) {
                            globalVars.put("locale", valCell.getStringCellValue());
                        }

                    }
                }
            }
        }
    }

    /**
     * Writes an entity-type JSON file and a governance model companion from an entities tab chosen
     * by caller, compared case-insensitively. "base" reads EntityTab and "reference" reads
     * ReferenceDataNameTab. For any other caller value, data stays empty, so neither file is
     * written.
     */
    private static void ProcessEntitiesTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars, String caller) {
        //Get the sheet data
        HashMap<Integer, Object> data = new HashMap<Integer, Object>();
        // Starts as the entity-type file name; the governance name is then derived from it by
        // string replacement.
        String governFilename = fileName;

        if (caller.compareToIgnoreCase("base") == 0) {
            ExcelTabModel.EntityTab tab = new ExcelTabModel.EntityTab();
            data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

            //Generate the entity governance model
            //Change the names
            governFilename = governFilename.replace("02-entityType", "16-entityGovernModel");
            // Example: "out/10-foundation/02-entityType-product.json" becomes
            // "out/13-entitymodels/16-entityGovernModel-product.json". String.replace changes
            // every occurrence, so an output root that itself contains "02-entityType" or
            // "10-foundation" is rewritten too.
            governFilename = governFilename.replace("10-foundation", "13-entitymodels");

            JSONTemplates.EntityGovernModelJSONTemplate dmdJSONtemplate = new JSONTemplates.EntityGovernModelJSONTemplate();
            String result = Utilities.GenerateJSONUsingTemplate(data, dmdJSONtemplate.metaInfoBegin, dmdJSONtemplate.metaInfoEnd, dmdJSONtemplate.bodyTemplate, tab.columnNames, tab.regexFilter, tab.regexReplace);

            // The governance file is written even when the tab yielded no rows, whereas the entity
            // file below is written only when rows exist.
            Utilities.GenerateFile(governFilename, result);
        } else if (caller.compareToIgnoreCase("reference") == 0) {
            ExcelTabModel.ReferenceDataNameTab tab = new ExcelTabModel.ReferenceDataNameTab();
            data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

            //Generate the entity governance model
            //Change the name
            governFilename = governFilename.replace("02-entityType", "16-entityGovernModel");
            // In the reference case the governance file moves to "30-referencemodel" instead of
            // "13-entitymodels".
            governFilename = governFilename.replace("10-foundation", "30-referencemodel");

            JSONTemplates.EntityGovernModelJSONTemplate dmdJSONtemplate = new JSONTemplates.EntityGovernModelJSONTemplate();
            String result = Utilities.GenerateJSONUsingTemplate(data, dmdJSONtemplate.metaInfoBegin, dmdJSONtemplate.metaInfoEnd, dmdJSONtemplate.bodyTemplate, tab.columnNames, tab.regexFilter, tab.regexReplace);

            Utilities.GenerateFile(governFilename, result);
        } else if (caller.compareToIgnoreCase("taxonomy") == 0) {

        }

        // When there are no rows the file is never opened, so any file already at that path keeps
        // its old content.
        if (data.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                // FileOutputStream creates or truncates the file, and the writer is handed to
                // GenerateJSON. A FileNotFoundException, such as from a missing folder, is only
                // printed, and the pipeline continues with its next step.
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateEntityJSON(writer, data, metainfo, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the attributes tab and writes attribute models. The dictionary and nested-attribute
     * map built by the caller are passed through unchanged, so GenerateJSON sees the same lookups
     * the EARC step uses.
     */
    private static void ProcessAttributeTab(Workbook workbook, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars, HashMap<String, String> nestedAttributes) {
        //Get the sheet data
        ExcelTabModel.AttributesTab tab = new ExcelTabModel.AttributesTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        if (data.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateAttributeModelJSON(writer, data, metainfo, attributeModelHashMap, globalVars, nestedAttributes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void ProcessRelationshipTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        //Get the sheet data
        HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap = InitializeRelationshipModelMap(workbook);

        // The relationship dictionary is keyed by NAME, so rows sharing a name have already
        // collapsed to the last one. An empty relationships tab writes no file.
        if (relationshipModelHashMap.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateRelationshipModelJSON(writer, metainfo, relationshipModelHashMap, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Business rules tab to JSON; the file is written only when the tab yielded at least one row.
     */
    private static void ProcessBusinessRulesTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        //Get the sheet data
        ExcelTabModel.BusinessRulesTab tab = new ExcelTabModel.BusinessRulesTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        if (data.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateBusinessRuleJSON(writer, data, metainfo, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Business conditions tab to JSON, with the same rule: no rows, no file.
     */
    private static void ProcessBusinessConditionsTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        //Get the sheet data
        ExcelTabModel.BusinessConditionsTab tab = new ExcelTabModel.BusinessConditionsTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        if (data.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateBusinessConditionsJSON(writer, data, metainfo, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void ProcessGovernanceMappingTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        //Get the sheet data
        ExcelTabModel.GovernanceMappingTab tab = new ExcelTabModel.GovernanceMappingTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        // The governance context tab is read unconditionally and passed even when empty. Whether a
        // file is written depends only on the mapping tab's rows.
        ExcelTabModel.GovernanceContextTab govContextTab = new ExcelTabModel.GovernanceContextTab();
        HashMap<Integer, Object> govContextData = Utilities.ReadFileToHashMap(workbook, govContextTab.sheetName, govContextTab.columnNames);

        if (data.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateGovernanceMappingJSON(writer, data, govContextData, metainfo, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads three tabs and passes them together to GenerateJSON. Activity and action data are
     * passed as read, possibly empty; only an empty workflow tab suppresses the file.
     */
    private static void ProcessWorkflowTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        // Workflow TAB
        ExcelTabModel.WorkflowTab workflowTab = new ExcelTabModel.WorkflowTab();
        HashMap<Integer, Object> workflowData = Utilities.ReadFileToHashMap(workbook, workflowTab.sheetName, workflowTab.columnNames);

        // Workflow Activity Tab
        ExcelTabModel.WorkflowActivityTab workflowActivityTab = new ExcelTabModel.WorkflowActivityTab();
        HashMap<Integer, Object> workflowActivityData = Utilities.ReadFileToHashMap(workbook, workflowActivityTab.sheetName, workflowActivityTab.columnNames);

        // Activity Actions Tab
        ExcelTabModel.ActivityActionsTab activityActionTab = new ExcelTabModel.ActivityActionsTab();
        HashMap<Integer, Object> activityActionData = Utilities.ReadFileToHashMap(workbook, activityActionTab.sheetName, activityActionTab.columnNames);

        if (workflowData.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateWorkflowDefinitionJSON(writer, workflowData, workflowActivityData, activityActionData, metainfo, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Workflow mapping tab to JSON; the file is written only when the tab yielded rows.
     */
    private static void ProcessWorkflowMappingTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        //Get the sheet data
        ExcelTabModel.WorkflowMappingTab tab = new ExcelTabModel.WorkflowMappingTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        if (data.size() > 0) {
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                GenerateJSON.GenerateWorkflowMappingJSON(writer, data, metainfo, globalVars);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Template-driven output: rows are rendered with LocaleJSONTemplate's begin, body and end
     * parts and the tab's regexFilter and regexReplace, then written. The file is written even
     * when the tab has no rows.
     */
    private static void ProcessLocalesTab(Workbook workbook, String fileName) {

        JSONTemplates.LocaleJSONTemplate dmdJSONtemplate = new JSONTemplates.LocaleJSONTemplate();
        ExcelTabModel.LocalesTab tab = new ExcelTabModel.LocalesTab();

        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        String result = Utilities.GenerateJSONUsingTemplate(data, dmdJSONtemplate.metaInfoBegin, dmdJSONtemplate.metaInfoEnd, dmdJSONtemplate.bodyTemplate, tab.columnNames, tab.regexFilter, tab.regexReplace);

        Utilities.GenerateFile(fileName, result);
    }

    /**
     * Same template pattern as ProcessLocalesTab, using the roles template and tab; the file is
     * always written.
     */
    private static void ProcessRolesTab(Workbook workbook, String fileName) {

        JSONTemplates.RolesJSONTemplate dmdJSONtemplate = new JSONTemplates.RolesJSONTemplate();
        ExcelTabModel.RolesTab tab = new ExcelTabModel.RolesTab();

        //Get the sheet data
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        String result = Utilities.GenerateJSONUsingTemplate(data, dmdJSONtemplate.metaInfoBegin, dmdJSONtemplate.metaInfoEnd, dmdJSONtemplate.bodyTemplate, tab.columnNames, tab.regexFilter, tab.regexReplace);

        Utilities.GenerateFile(fileName, result);
    }

    /**
     * Same template pattern for users; the file is always written, whether or not the tab has
     * rows.
     */
    private static void ProcessUserTab(Workbook workbook, String fileName) {

        JSONTemplates.UserJSONTemplate dmdJSONtemplate = new JSONTemplates.UserJSONTemplate();
        ExcelTabModel.UsersTab tab = new ExcelTabModel.UsersTab();

        //Get the sheet data
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        String result = Utilities.GenerateJSONUsingTemplate(data, dmdJSONtemplate.metaInfoBegin, dmdJSONtemplate.metaInfoEnd, dmdJSONtemplate.bodyTemplate, tab.columnNames, tab.regexFilter, tab.regexReplace);

        Utilities.GenerateFile(fileName, result);
    }

    /**
     * Builds one AuthorizationModel per distinct ROLE from the base permissions tab and writes
     * them as one file. Example: rows (admin, DOMAIN product), (admin, ENTITY sku) and (editor,
     * DOMAIN product) give two models. admin gets one domain entry and one entity entry; editor
     * gets one domain entry.
     */
    private static void ProcessPermissionsTab(Workbook workbook, String fileName) {
        try {

            //Get the sheet data
            ExcelTabModel.BasePermissionsTab basePermissionsTab = new ExcelTabModel.BasePermissionsTab();
            HashMap<Integer, Object> basePermissionsData = Utilities.ReadFileToHashMap(workbook, basePermissionsTab.sheetName, basePermissionsTab.columnNames);

            HashMap<String, DMDModels.AuthorizationModel> authorizationModelHashMap = new HashMap<>();
            // Rows are fetched with keys 0 to size-1, so the map from ReadFileToHashMap is
            // expected to be keyed by consecutive row numbers starting at 0.
            for (int x = 0; x < basePermissionsData.size(); x++) {
                Map<String, String> rowMap = (Map<String, String>) basePermissionsData.get(x);
                // Rows with a missing or empty ROLE are skipped entirely; their DOMAIN and ENTITY
                // entries are dropped.
                if (rowMap.containsKey("ROLE") && rowMap.get("ROLE") != null && rowMap.get("ROLE").length() > 0) {
                    String role = rowMap.get("ROLE");
                    // For a role already seen, only domain and entity entries are added. This
                    // row's ACTION and USER do not change the role-level fields, which keep the
                    // values from the role's first row.
                    if (authorizationModelHashMap.containsKey(role)) {
                        DMDModels.AuthorizationModel authorizationModel = authorizationModelHashMap.get(role);
                        if (rowMap.containsKey("DOMAIN") && rowMap.get("DOMAIN") != null && rowMap.get("DOMAIN").length() > 0) {
                            // Domain auth mapping
                            DMDModels.DomainAuthModel domainAuthModel = DomainAuthModelHelper(rowMap);
                            // The duplicate check relies on DomainAuthModel's equals; two rows
                            // yielding equal models add one entry.
                            if (!authorizationModel.domainList.contains(domainAuthModel)) {
                                authorizationModel.domainList.add(domainAuthModel);
                            }
                        }
                        if (rowMap.containsKey("ENTITY") && rowMap.get("ENTITY") != null && rowMap.get("ENTITY").length() > 0) {
                            // Entity auth mapping
                            DMDModels.EntityAuthModel entityAuthModel = EntityAuthModelHelper(rowMap);
                            if (!authorizationModel.entityList.contains(entityAuthModel)) {
                                authorizationModel.entityList.add(entityAuthModel);
                            }
                        }
                        // Replace current object with new values
                        authorizationModelHashMap.put(role, authorizationModel);
                    } else {
                        // Generate model
                        DMDModels.AuthorizationModel authorizationModel = new DMDModels.AuthorizationModel();
                        // The first row for a role sets the role-level action, role and user, each
                        // only when that column is non-empty.
                        if (rowMap.containsKey("ACTION") && rowMap.get("ACTION") != null && rowMap.get("ACTION").length() > 0) {
                            authorizationModel.action = rowMap.get("ACTION");
                        }
                        if (rowMap.containsKey("ROLE") && rowMap.get("ROLE") != null && rowMap.get("ROLE").length() > 0) {
                            authorizationModel.role = rowMap.get("ROLE");
                        }
                        if (rowMap.containsKey("USER") && rowMap.get("USER") != null && rowMap.get("USER").length() > 0) {
                            authorizationModel.user = rowMap.get("USER");
                        }

                        // A single row may carry both DOMAIN and ENTITY, in which case it adds one
                        // entry to each list.
                        if (rowMap.containsKey("DOMAIN") && rowMap.get("DOMAIN") != null && rowMap.get("DOMAIN").length() > 0) {
                            // Domain auth mapping
                            DMDModels.DomainAuthModel domainAuthModel = DomainAuthModelHelper(rowMap);
                            if (!authorizationModel.domainList.contains(domainAuthModel)) {
                                authorizationModel.domainList.add(domainAuthModel);
                            }
                        }
                        if (rowMap.containsKey("ENTITY") && rowMap.get("ENTITY") != null && rowMap.get("ENTITY").length() > 0) {
                            // Entity auth mapping
                            DMDModels.EntityAuthModel entityAuthModel = EntityAuthModelHelper(rowMap);
                            if (!authorizationModel.entityList.contains(entityAuthModel)) {
                                authorizationModel.entityList.add(entityAuthModel);
                            }
                        }
                        // Replace current object with new values
                        authorizationModelHashMap.put(role, authorizationModel);
                    }
                }
            }

            // No file is written when every row lacked a ROLE. GenerateAuthorizationModelJSON
            // receives only the map, with no metainfo or globalVars.
            if (authorizationModelHashMap.size() > 0) {
                OutputStreamWriter writer = null;
                try {
                    writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
                    GenerateJSON.GenerateAuthorizationModelJSON(writer, authorizationModelHashMap);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other exception in this tab, such as a ClassCastException on a row, is shown in
            // a dialog with no parent window. The method then returns normally, so
            // ProcessAuthModel carries on.
            JOptionPane.showMessageDialog(null, "Error " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Takes action, role and user from one row. It then scans every row of basePermissionsData,
     * whatever its ROLE, adding domain and entity entries deduplicated through their equals
     * methods.
     */
    private static DMDModels.AuthorizationModel AuthorizationModelHelper(Map<String, String> rowMap, HashMap<Integer, Object> basePermissionsData) {
        DMDModels.AuthorizationModel authorizationModel = new DMDModels.AuthorizationModel();
        if (rowMap.containsKey("ACTION") && rowMap.get("ACTION") != null && rowMap.get("ACTION").length() > 0) {
            authorizationModel.action = rowMap.get("ACTION");
        }
        if (rowMap.containsKey("ROLE") && rowMap.get("ROLE") != null && rowMap.get("ROLE").length() > 0) {
            authorizationModel.role = rowMap.get("ROLE");
        }
        if (rowMap.containsKey("USER") && rowMap.get("USER") != null && rowMap.get("USER").length() > 0) {
            authorizationModel.user = rowMap.get("USER");
        }
        for (int x = 0; x < basePermissionsData.size(); x++) {
            Map<String, String> rowMapInternal = (Map<String, String>) basePermissionsData.get(x);

            if (rowMapInternal.containsKey("DOMAIN") && rowMapInternal.get("DOMAIN") != null && rowMapInternal.get("DOMAIN").length() > 0) {
                // Domain auth mapping
                DMDModels.DomainAuthModel domainAuthModel = DomainAuthModelHelper(rowMapInternal);
                if (!authorizationModel.domainList.contains(domainAuthModel)) {
                    authorizationModel.domainList.add(domainAuthModel);
                }
            }
            if (rowMapInternal.containsKey("ENTITY") && rowMapInternal.get("ENTITY") != null && rowMapInternal.get("ENTITY").length() > 0) {
                // Entity auth mapping
                DMDModels.EntityAuthModel entityAuthModel = EntityAuthModelHelper(rowMapInternal);
                if (!authorizationModel.entityList.contains(entityAuthModel)) {
                    authorizationModel.entityList.add(entityAuthModel);
                }
            }
        }
        return authorizationModel;
    }

    /**
     * Copies only the non-empty columns of one permissions row into a new DomainAuthModel; a field
     * whose column is absent or empty keeps the new object's initial value. Column keys must match
     * exactly, including spaces and case, for example "CONTEXT ATTRIBUTE PERMISSION".
     */
    private static DMDModels.DomainAuthModel DomainAuthModelHelper(Map<String, String> rowMap) {
        DMDModels.DomainAuthModel domainAuthModel = new DMDModels.DomainAuthModel();
        if (rowMap.containsKey("ACTION") && rowMap.get("ACTION") != null && rowMap.get("ACTION").length() > 0) {
            domainAuthModel.action = rowMap.get("ACTION");
        }

        if (rowMap.containsKey("DOMAIN") && rowMap.get("DOMAIN") != null && rowMap.get("DOMAIN").length() > 0) {
            domainAuthModel.domain = rowMap.get("DOMAIN");
        }
        // FOR CONTEXT is copied as raw text; no check is made against known contexts.
        if (rowMap.containsKey("FOR CONTEXT") && rowMap.get("FOR CONTEXT") != null && rowMap.get("FOR CONTEXT").length() > 0) {
            domainAuthModel.forContext = rowMap.get("FOR CONTEXT");
        }
        if (rowMap.containsKey("ROLE") && rowMap.get("ROLE") != null && rowMap.get("ROLE").length() > 0) {
            domainAuthModel.role = rowMap.get("ROLE");
        }
        if (rowMap.containsKey("USER") && rowMap.get("USER") != null && rowMap.get("USER").length() > 0) {
            domainAuthModel.user = rowMap.get("USER");
        }
        if (rowMap.containsKey("BASE PERMISSION") && rowMap.get("BASE PERMISSION") != null && rowMap.get("BASE PERMISSION").length() > 0) {
            domainAuthModel.basePerimission = rowMap.get("BASE PERMISSION");
        }
        if (rowMap.containsKey("ATTRIBUTES PERMISSION") && rowMap.get("ATTRIBUTES PERMISSION") != null && rowMap.get("ATTRIBUTES PERMISSION").length() > 0) {
            domainAuthModel.attributesPermission = rowMap.get("ATTRIBUTES PERMISSION");
        }
        if (rowMap.containsKey("RELATIONSHIPS PERMISSION") && rowMap.get("RELATIONSHIPS PERMISSION") != null && rowMap.get("RELATIONSHIPS PERMISSION").length() > 0) {
            domainAuthModel.relationshipsPermission = rowMap.get("RELATIONSHIPS PERMISSION");
        }
        if (rowMap.containsKey("CONTEXTS PERMISSION") && rowMap.get("CONTEXTS PERMISSION") != null && rowMap.get("CONTEXTS PERMISSION").length() > 0) {
            domainAuthModel.contextsPermission = rowMap.get("CONTEXTS PERMISSION");
        }

        if (rowMap.containsKey("CONTEXT ATTRIBUTE PERMISSION") && rowMap.get("CONTEXT ATTRIBUTE PERMISSION") != null && rowMap.get("CONTEXT ATTRIBUTE PERMISSION").length() > 0) {
            domainAuthModel.contextAttributesPermission = rowMap.get("CONTEXT ATTRIBUTE PERMISSION");
        }
        if (rowMap.containsKey("CONTEXT RELATIONSHIP PERMISSION") && rowMap.get("CONTEXT RELATIONSHIP PERMISSION") != null && rowMap.get("CONTEXT RELATIONSHIP PERMISSION").length() > 0) {
            domainAuthModel.contextRelationshipPermission = rowMap.get("CONTEXT RELATIONSHIP PERMISSION");
        }
        return domainAuthModel;
    }

    /**
     * Entity-level counterpart of DomainAuthModelHelper: same permission columns, but ENTITY is
     * read instead of DOMAIN.
     */
    private static DMDModels.EntityAuthModel EntityAuthModelHelper(Map<String, String> rowMap) {
        DMDModels.EntityAuthModel entityAuthModel = new DMDModels.EntityAuthModel();
        if (rowMap.containsKey("ACTION") && rowMap.get("ACTION") != null && rowMap.get("ACTION").length() > 0) {
            entityAuthModel.action = rowMap.get("ACTION");
        }
        if (rowMap.containsKey("ENTITY") && rowMap.get("ENTITY") != null && rowMap.get("ENTITY").length() > 0) {
            entityAuthModel.entity = rowMap.get("ENTITY");
        }
        if (rowMap.containsKey("FOR CONTEXT") && rowMap.get("FOR CONTEXT") != null && rowMap.get("FOR CONTEXT").length() > 0) {
            entityAuthModel.forContext = rowMap.get("FOR CONTEXT");
        }
        if (rowMap.containsKey("ROLE") && rowMap.get("ROLE") != null && rowMap.get("ROLE").length() > 0) {
            entityAuthModel.role = rowMap.get("ROLE");
        }
        if (rowMap.containsKey("USER") && rowMap.get("USER") != null && rowMap.get("USER").length() > 0) {
            entityAuthModel.user = rowMap.get("USER");
        }
        if (rowMap.containsKey("BASE PERMISSION") && rowMap.get("BASE PERMISSION") != null && rowMap.get("BASE PERMISSION").length() > 0) {
            entityAuthModel.basePerimission = rowMap.get("BASE PERMISSION");
        }
        if (rowMap.containsKey("ATTRIBUTES PERMISSION") && rowMap.get("ATTRIBUTES PERMISSION") != null && rowMap.get("ATTRIBUTES PERMISSION").length() > 0) {
            entityAuthModel.attributesPermission = rowMap.get("ATTRIBUTES PERMISSION");
        }
        if (rowMap.containsKey("RELATIONSHIPS PERMISSION") && rowMap.get("RELATIONSHIPS PERMISSION") != null && rowMap.get("RELATIONSHIPS PERMISSION").length() > 0) {
            entityAuthModel.relationshipsPermission = rowMap.get("RELATIONSHIPS PERMISSION");
        }
        if (rowMap.containsKey("CONTEXTS PERMISSION") && rowMap.get("CONTEXTS PERMISSION") != null && rowMap.get("CONTEXTS PERMISSION").length() > 0) {
            entityAuthModel.contextsPermission = rowMap.get("CONTEXTS PERMISSION");
        }
        if (rowMap.containsKey("CONTEXT ATTRIBUTE PERMISSION") && rowMap.get("CONTEXT ATTRIBUTE PERMISSION") != null && rowMap.get("CONTEXT ATTRIBUTE PERMISSION").length() > 0) {
            entityAuthModel.contextAttributesPermission = rowMap.get("CONTEXT ATTRIBUTE PERMISSION");
        }
        if (rowMap.containsKey("CONTEXT RELATIONSHIP PERMISSION") && rowMap.get("CONTEXT RELATIONSHIP PERMISSION") != null && rowMap.get("CONTEXT RELATIONSHIP PERMISSION").length() > 0) {
            entityAuthModel.contextRelationshipPermission = rowMap.get("CONTEXT RELATIONSHIP PERMISSION");
        }
        return entityAuthModel;
    }

    /**
     * Builds an entry for one attribute or relationship from a row. ATTRIBUTE and RELATIONSHIP
     * fill mappedAttribute and mappedRelationship, READ and WRITE PERMISSION fill the permissions,
     * and "DETERMINES ENTITY OWNERSHIP" fills ownershipData. Empty columns are left unset.
     */
    private static DMDModels.EARCAuthModel EARCAuthModelHelper(Map<String, String> rowMap) {
        DMDModels.EARCAuthModel earcAuthModel = new DMDModels.EARCAuthModel();
        if (rowMap.containsKey("ACTION") && rowMap.get("ACTION") != null && rowMap.get("ACTION").length() > 0) {
            earcAuthModel.action = rowMap.get("ACTION");
        }
        if (rowMap.containsKey("ENTITY") && rowMap.get("ENTITY") != null && rowMap.get("ENTITY").length() > 0) {
            earcAuthModel.entity = rowMap.get("ENTITY");
        }
        if (rowMap.containsKey("ATTRIBUTE") && rowMap.get("ATTRIBUTE") != null && rowMap.get("ATTRIBUTE").length() > 0) {
            earcAuthModel.mappedAttribute = rowMap.get("ATTRIBUTE");
        }
        if (rowMap.containsKey("RELATIONSHIP") && rowMap.get("RELATIONSHIP") != null && rowMap.get("RELATIONSHIP").length() > 0) {
            earcAuthModel.mappedRelationship = rowMap.get("RELATIONSHIP");
        }
        if (rowMap.containsKey("FOR CONTEXT") && rowMap.get("FOR CONTEXT") != null && rowMap.get("FOR CONTEXT").length() > 0) {
            earcAuthModel.forContext = rowMap.get("FOR CONTEXT");
        }
        if (rowMap.containsKey("ROLE") && rowMap.get("ROLE") != null && rowMap.get("ROLE").length() > 0) {
            earcAuthModel.role = rowMap.get("ROLE");
        }
        if (rowMap.containsKey("USER") && rowMap.get("USER") != null && rowMap.get("USER").length() > 0) {
            earcAuthModel.user = rowMap.get("USER");
        }
        if (rowMap.containsKey("READ PERMISSION") && rowMap.get("READ PERMISSION") != null && rowMap.get("READ PERMISSION").length() > 0) {
            earcAuthModel.readPermission = rowMap.get("READ PERMISSION");
        }
        if (rowMap.containsKey("WRITE PERMISSION") && rowMap.get("WRITE PERMISSION") != null && rowMap.get("WRITE PERMISSION").length() > 0) {
            earcAuthModel.writePermission = rowMap.get("WRITE PERMISSION");
        }

        if (rowMap.containsKey("DETERMINES ENTITY OWNERSHIP") && rowMap.get("DETERMINES ENTITY OWNERSHIP") != null && rowMap.get("DETERMINES ENTITY OWNERSHIP").length() > 0) {
            earcAuthModel.ownershipData = rowMap.get("DETERMINES ENTITY OWNERSHIP");
        }

        return earcAuthModel;
    }

    /**
     * Fills eam property by property through GetAttributePropertyHelper, so each value comes from
     * the row when non-blank, else from the attributes-tab dictionary entry for attributeName,
     * else from a fixed default. It mutates and returns the same eam object.
     */
    private static DMDModels.EARCAttributeModel EAMHelper(String attributeName, DMDModels.EARCAttributeModel eam, Map<String, String> rowMap, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap) {
        eam.displayName = GetAttributePropertyHelper(attributeName, "DISPLAY NAME", rowMap, attributeModelHashMap);
        eam.Group = GetAttributePropertyHelper(attributeName, "GROUP", rowMap, attributeModelHashMap);
        eam.displayType = GetAttributePropertyHelper(attributeName, "DISPLAY TYPE", rowMap, attributeModelHashMap);
        eam.displaySequence = GetAttributePropertyHelper(attributeName, "DISPLAY SEQUENCE", rowMap, attributeModelHashMap);
        eam.dataType = GetAttributePropertyHelper(attributeName, "DATA TYPE", rowMap, attributeModelHashMap);


        // These two keys have no fallback case in GetAttributePropertyHelper, so they take only
        // the row's value, or an empty string when the row lacks the column.
        eam.isEntityIdentifier = GetAttributePropertyHelper(attributeName, "IS ENTITY IDENTIFIER?", rowMap, attributeModelHashMap);
        eam.isExternalName = GetAttributePropertyHelper(attributeName, "IS ENTITY EXTERNAL NAME?", rowMap, attributeModelHashMap);

        eam.helpText = GetAttributePropertyHelper(attributeName, "HELP TEXT", rowMap, attributeModelHashMap);
        eam.isMandatory = GetAttributePropertyHelper(attributeName, "IS MANDATORY?", rowMap, attributeModelHashMap);
        eam.isMultiValued = GetAttributePropertyHelper(attributeName, "IS MULTI-VALUED?", rowMap, attributeModelHashMap);
        eam.defaultValue = GetAttributePropertyHelper(attributeName, "DEFAULT VALUE", rowMap, attributeModelHashMap);
        eam.usesReferenceData = GetAttributePropertyHelper(attributeName, "USES REFERENCE DATA", rowMap, attributeModelHashMap);
        eam.referenceDataThumbNail = GetAttributePropertyHelper(attributeName, "REFERENCE DATA THUMBNAIL", rowMap, attributeModelHashMap);
        eam.referenceDataTitle = GetAttributePropertyHelper(attributeName, "REFERENCE DATA TITLE", rowMap, attributeModelHashMap);
        eam.referenceDataSubTitle = GetAttributePropertyHelper(attributeName, "REFERENCE DATA SUBTITLE", rowMap, attributeModelHashMap);

        eam.dependencyInfo1 = GetAttributePropertyHelper(attributeName, "DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?", rowMap, attributeModelHashMap);
        eam.dependencyInfo2 = GetAttributePropertyHelper(attributeName, "DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?", rowMap, attributeModelHashMap);
        eam.dependencyInfo3 = GetAttributePropertyHelper(attributeName, "DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?", rowMap, attributeModelHashMap);

        eam.minimumLength = GetAttributePropertyHelper(attributeName, "MINIMUM LENGTH", rowMap, attributeModelHashMap);
        eam.maximumLength = GetAttributePropertyHelper(attributeName, "MAXIMUM LENGTH", rowMap, attributeModelHashMap);
        eam.rangeFrom = GetAttributePropertyHelper(attributeName, "RANGE FROM", rowMap, attributeModelHashMap);
        eam.rangeFromInclusive = GetAttributePropertyHelper(attributeName, "RANGE FROM INCLUSIVE?", rowMap, attributeModelHashMap);
        eam.rangeTo = GetAttributePropertyHelper(attributeName, "RANGE TO", rowMap, attributeModelHashMap);
        eam.rangeToInclusive = GetAttributePropertyHelper(attributeName, "RANGE TO INCLUSIVE?", rowMap, attributeModelHashMap);
        eam.precision = GetAttributePropertyHelper(attributeName, "PRECISION", rowMap, attributeModelHashMap);
        eam.UOMType = GetAttributePropertyHelper(attributeName, "UOM TYPE", rowMap, attributeModelHashMap);
        eam.allowedUoms = GetAttributePropertyHelper(attributeName, "ALLOWED UOMS", rowMap, attributeModelHashMap);
        eam.defaultUom = GetAttributePropertyHelper(attributeName, "DEFAULT UOM", rowMap, attributeModelHashMap);

        // ACTION falls back to the dictionary's action when the row's ACTION is blank.
        eam.action = GetAttributePropertyHelper(attributeName, "ACTION", rowMap, attributeModelHashMap);

        // The list reference is assigned, not copied. eam and the dictionary entry then share one
        // nameValuePairs list, so changing it through either shows in both.
        if (attributeModelHashMap.containsKey(attributeName) && attributeModelHashMap.get(attributeName) != null && attributeModelHashMap.get(attributeName).nameValuePairs != null) {
            eam.nameValuePairs = attributeModelHashMap.get(attributeName).nameValuePairs;
        }

        return eam;
    }

    /**
     * Relationship counterpart of EAMHelper: each property comes from the row when non-blank, else
     * from the relationships-tab dictionary entry for relationshipName, else from a default.
     */
    private static DMDModels.EARCRelationshipModel ERMHelper(String relationshipName, DMDModels.EARCRelationshipModel erm, Map<String, String> rowMap, HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap) {
        erm.displayName = GetRelationshipPropertyHelper(relationshipName, "DISPLAY NAME", rowMap, relationshipModelHashMap);
        erm.relationshipType = GetRelationshipPropertyHelper(relationshipName, "RELATIONSHIP TYPE", rowMap, relationshipModelHashMap);


        // NAME has no fallback case in GetRelationshipPropertyHelper. This field therefore ends up
        // as the row's NAME, or an empty string, replacing what the caller set.
        erm.mappedRelationship = GetRelationshipPropertyHelper(relationshipName, "NAME", rowMap, relationshipModelHashMap);
        erm.from = GetRelationshipPropertyHelper(relationshipName, "FROM", rowMap, relationshipModelHashMap);
        erm.to = GetRelationshipPropertyHelper(relationshipName, "TO", rowMap, relationshipModelHashMap);

        erm.helpText = GetRelationshipPropertyHelper(relationshipName, "HELP TEXT", rowMap, relationshipModelHashMap);
        erm.displayType = GetRelationshipPropertyHelper(relationshipName, "DISPLAY TYPE", rowMap, relationshipModelHashMap);
        erm.displaySequence = GetRelationshipPropertyHelper(relationshipName, "DISPLAY SEQUENCE", rowMap, relationshipModelHashMap);

        erm.minOccurance = GetRelationshipPropertyHelper(relationshipName, "MIN OCCURANCE", rowMap, relationshipModelHashMap);
        erm.maxOccurance = GetRelationshipPropertyHelper(relationshipName, "MAX OCCURANCE", rowMap, relationshipModelHashMap);


        return erm;
    }

    /**
     * Groups reference model rows by their REFERENCE DATA value into ReferenceModel objects, each
     * holding a list of attribute or relationship mappings. Example: rows (color, MAPPED ATTRIBUTE
     * code) and (color, MAPPED ATTRIBUTE label) give one "color" model with two attribute entries,
     * each resolved against the attributes dictionary.
     */
    private static HashMap<String, DMDModels.ReferenceModel> LoadReferenceModelMap(HashMap<Integer, Object> modeldata, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap, HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap) {
        HashMap<String, DMDModels.ReferenceModel> referenceMap = new HashMap<>();
        for (int x = 0; x < modeldata.size(); x++) {
            DMDModels.ReferenceModel refData = new DMDModels.ReferenceModel();
            Map<String, String> rowMap = (Map<String, String>) modeldata.get(x);
            String mappedAttribute = "";
            String mappedRelationship = "";

            // isEmpty is called on the looked-up value, so every row map must contain both MAPPED
            // ATTRIBUTE and MAPPED RELATIONSHIP; a null here throws.
            if (!rowMap.get("MAPPED ATTRIBUTE").isEmpty()) {
                mappedAttribute = rowMap.get("MAPPED ATTRIBUTE");
            }
            if (!rowMap.get("MAPPED RELATIONSHIP").isEmpty()) {
                mappedRelationship = rowMap.get("MAPPED RELATIONSHIP");
            }

            // A repeated REFERENCE DATA name reuses the model built for earlier rows, so its list
            // keeps growing; otherwise the fresh model takes the name.
            if (referenceMap.get(rowMap.get("REFERENCE DATA")) != null) {
                refData = referenceMap.get(rowMap.get("REFERENCE DATA"));
            } else {
                refData.ReferenceData = rowMap.get("REFERENCE DATA");
            }
            DMDModels.ReferenceModelAttribute rma = new DMDModels.ReferenceModelAttribute();
            // rma is filled from this row by Config.ConfigMappingHelper under the mapping name
            // "ReferenceModelAttribute". The getters below read what that call set.
            Config.ConfigMappingHelper(config, rma, "ReferenceModelAttribute", rowMap);

            // Check attribute or relationship here
            if (mappedAttribute.length() == 0 && mappedRelationship.length() > 0) {
                // Exactly one of the two columns must be set for a row to add an entry. A row with
                // both or neither adds nothing, though the put below still stores the reference
                // data entry.
                DMDModels.EARCRelationshipModel erm = new DMDModels.EARCRelationshipModel();
                // The relationship name is taken from rma, as ConfigMappingHelper set it, not from
                // the local mappedRelationship read from the row.
                erm.mappedRelationship = rma.getMappedRelationship();
                rma.setEarcRelationshipModel(ERMHelper(erm.mappedRelationship, erm, rowMap, relationshipModelHashMap));
                refData.list.add(rma);
            } else if (mappedAttribute.length() > 0 && mappedRelationship.length() == 0) {
                DMDModels.EARCAttributeModel eam = new DMDModels.EARCAttributeModel();
                eam.mappedAttribute = rma.getMappedAttribute();
                rma.setEarcAttributeModel(EAMHelper(eam.mappedAttribute, eam, rowMap, attributeModelHashMap));
                refData.list.add(rma);
            }
            // This runs for every row, so a reference data name appears in the map even if none of
            // its rows added a mapping.
            referenceMap.put(refData.ReferenceData, refData);
        }
        return referenceMap;
    }

    /**
     * Groups value rows by REFERENCE DATA NAME. Each row becomes one ReferenceData with context
     * group, name and type, a locale, and ten attribute and ten relationship slots. The reference
     * model map built from the model tab is forwarded to GenerateJSON together with the apiCall
     * flag and its loading arguments.
     */
    private static void ProcessReferenceData(Workbook workbook, String path, DMDModels.Metainfo metainfo, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap, HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap, HashMap globalVars, boolean apiCall, String webURL, String tenantID, String jsonFilesRootFolder, String pathDelimiter) {
        //Get the sheet data
        ExcelTabModel.ReferenceDataTab tab = new ExcelTabModel.ReferenceDataTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        ExcelTabModel.ReferenceModelTab modeltab = new ExcelTabModel.ReferenceModelTab();
        HashMap<Integer, Object> modeldata = Utilities.ReadFileToHashMap(workbook, modeltab.sheetName, modeltab.columnNames);

        // Built before the value rows are read, so GenerateJSON gets every model regardless of
        // which names have values.
        HashMap<String, DMDModels.ReferenceModel> referenceModelMap = LoadReferenceModelMap(modeldata, attributeModelHashMap, relationshipModelHashMap);

        HashMap<String, DMDModels.ReferenceDataValues> referenceDataValuesMap = new HashMap<>();
        for (int x = 0; x < data.size(); x++) {
            DMDModels.ReferenceDataValues refData = new DMDModels.ReferenceDataValues();

            Map<String, String> rowMap = (Map<String, String>) data.get(x);
            // Rows with the same name share one ReferenceDataValues, and each row appends one
            // entry to its list in sheet order.
            if (referenceDataValuesMap.get(rowMap.get("REFERENCE DATA NAME")) != null) {
                refData = referenceDataValuesMap.get(rowMap.get("REFERENCE DATA NAME"));
            } else {
                refData.referenceDataName = rowMap.get("REFERENCE DATA NAME");
            }
            DMDModels.ReferenceData refDatavals = new DMDModels.ReferenceData();

            refDatavals.referenceDataName = rowMap.get("REFERENCE DATA NAME");
            refDatavals.forContextGroup = rowMap.get("FOR CONTEXT GROUP");
            refDatavals.forContextName = rowMap.get("FOR CONTEXT NAME");
            refDatavals.forContextType = rowMap.get("FOR CONTEXT TYPE");
            refDatavals.forLocale = rowMap.get("LOCALE");
            // Each list always receives exactly ten entries per row, in column order, so index i-1
            // holds "ATTRIBUTE i" or "RELATIONSHIP i". Absent columns are given "" as the fallback
            // passed to Utilities.coalesce.
            for (Integer i = 1; i <= 10; i++) {
                refDatavals.Attribute.add(Utilities.coalesce(rowMap.get("ATTRIBUTE " + i.toString()), ""));
                refDatavals.Relationship.add(Utilities.coalesce(rowMap.get("RELATIONSHIP " + i.toString()), ""));
            }
            refData.listReferenceDataValue.add(refDatavals);
            referenceDataValuesMap.put(refData.referenceDataName, refData);
        }

        // With no value rows, nothing is generated and nothing is loaded, even if the model tab
        // has entries.
        if (referenceDataValuesMap.size() > 0) {
            GenerateJSON.GenerateReferenceEntityAttributeValuesJSON(path, referenceDataValuesMap, referenceModelMap, metainfo, globalVars, apiCall, webURL, tenantID, jsonFilesRootFolder, pathDelimiter);
        }

    }

    /**
     * Builds and writes four EARC model files from the tab variant chosen by caller. A first pass
     * groups relationship attributes by relationship name. A second pass groups attributes and
     * outgoing relationship types by entity. Both maps, plus nestedAttributes and the attributes
     * dictionary, go to the manage, validation and display writers; the default-value writer gets
     * no relationship map.
     */
    private static void ProcessEARCModelTab(Workbook workbook, String fileNameManageModel, String fileNameValidationModel, String fileNameDisplayModel, String fileNameDefaultValueModel, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap, DMDModels.Metainfo metainfo, HashMap<String, String> nestedAttributes, String caller) {
        //Get the sheet data
        ExcelTabModel.EARCModelTab tab = new ExcelTabModel.EARCModelTab(caller);
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        // read relationships tab
        ExcelTabModel.RelationshipsTab relationshipsTab = new ExcelTabModel.RelationshipsTab();
        // The relationships tab is read here so that each entity can gather the relationship types
        // whose FROM names it in the second pass.
        HashMap<Integer, Object> relationshipData = Utilities.ReadFileToHashMap(workbook, relationshipsTab.sheetName, relationshipsTab.columnNames);

        // Build a map
        // key = entity
        // value = attributtes
        HashMap<String, Object> EARCMap = new HashMap<>();
        // Keyed by relationship name; each value is an EARCRelationshipModel carrying that
        // relationship's attribute list.
        HashMap<String, Object> EARCRelationshipAttributeMap = new HashMap<>();

        // First pass, over the relationship-attribute rows. "base" reads RELATIONSHIP and
        // "reference" reads REFERENCE DATA RELATIONSHIP, each paired with MAPPED ATTRIBUTE.
        for (int x = 0; x < data.size(); x++) {
            DMDModels.EARCRelationshipModel emr = new DMDModels.EARCRelationshipModel();
            Map<String, String> rowMap = (Map<String, String>) data.get(x);
            String earcRelationship = "";
            String earcRelationshipAttribute = "";

            //Separate base/reference/taxonomy here
            if (caller.compareToIgnoreCase("base") == 0) {
                // Both columns must be present and non-blank, and both are trimmed. A row lacking
                // either keeps both names empty and is filed under the empty key with no attribute
                // added.
                if (rowMap.containsKey("RELATIONSHIP") && rowMap.containsKey("MAPPED ATTRIBUTE") && rowMap.get("RELATIONSHIP") != null && rowMap.get("MAPPED ATTRIBUTE") != null && rowMap.get("RELATIONSHIP").trim().length() > 0 && rowMap.get("MAPPED ATTRIBUTE").trim().length() > 0) {
                    earcRelationship = rowMap.get("RELATIONSHIP").trim();
                    earcRelationshipAttribute = rowMap.get("MAPPED ATTRIBUTE").trim();
                }
            } else if (caller.compareToIgnoreCase("reference") == 0) {
                if (rowMap.containsKey("REFERENCE DATA RELATIONSHIP") && rowMap.containsKey("MAPPED ATTRIBUTE") && rowMap.get("REFERENCE DATA RELATIONSHIP") != null && rowMap.get("MAPPED ATTRIBUTE") != null && rowMap.get("REFERENCE DATA RELATIONSHIP").trim().length() > 0 && rowMap.get("MAPPED ATTRIBUTE").trim().length() > 0) {
                    earcRelationship = rowMap.get("REFERENCE DATA RELATIONSHIP").trim();
                    earcRelationshipAttribute = rowMap.get("MAPPED ATTRIBUTE").trim();
                }

            } else if (caller.compareToIgnoreCase("taxonomy") == 0) {
            }

            // A relationship already seen reuses its model, so attributes from several rows of the
            // same relationship collect in one list.
            if (!EARCRelationshipAttributeMap.containsKey(earcRelationship)) {
                emr.mappedRelationship = earcRelationship;
            } else {
                emr = (DMDModels.EARCRelationshipModel) EARCRelationshipAttributeMap.get(earcRelationship);
            }

            // The attribute is resolved through EAMHelper, so blank columns in this row are filled
            // from the attributes dictionary or defaults.
            if (earcRelationshipAttribute.length() > 0) {
                DMDModels.EARCAttributeModel relationshipAttribute = new DMDModels.EARCAttributeModel();
                relationshipAttribute.mappedAttribute = earcRelationshipAttribute;
                EAMHelper(earcRelationshipAttribute, relationshipAttribute, rowMap, attributeModelHashMap);
                emr.attributeList.add(relationshipAttribute);
            }
            EARCRelationshipAttributeMap.put(earcRelationship, emr);
        }

        //Build a map here - read though everything one time again
        for (int x = 0; x < data.size(); x++) {
            // Second pass over the same rows, grouping by entity: "base" uses the ENTITY column
            // and "reference" uses REFERENCE DATA. The first row for an entity creates its model,
            // and later rows extend it.
            DMDModels.EARCModel emm = new DMDModels.EARCModel();
            Map<String, String> rowMap = (Map<String, String>) data.get(x);

            String entity = "";

            if (caller.compareToIgnoreCase("base") == 0) {
                if (rowMap.containsKey("ENTITY")) {
                    entity = rowMap.get("ENTITY");
                    if (!EARCMap.containsKey(entity)) {
                        emm.Entity = entity;
                    } else {
                        emm = (DMDModels.EARCModel) EARCMap.get(entity);
                    }
                }
            } else if (caller.compareToIgnoreCase("reference") == 0) {
                if (rowMap.containsKey("REFERENCE DATA")) {
                    entity = rowMap.get("REFERENCE DATA");
                    if (!EARCMap.containsKey(entity)) {
                        emm.Entity = entity;
                    } else {
                        emm = (DMDModels.EARCModel) EARCMap.get(entity);
                    }
                }
            } else if (caller.compareToIgnoreCase("taxonomy") == 0) {
            }

            DMDModels.EARCAttributeModel eam = new DMDModels.EARCAttributeModel();
            // A row with a blank MAPPED ATTRIBUTE still registers its entity and that entity's
            // relationship types, but adds no attribute.
            if (rowMap.get("MAPPED ATTRIBUTE") != null && rowMap.get("MAPPED ATTRIBUTE").trim().length() > 0) {
                eam.mappedAttribute = rowMap.get("MAPPED ATTRIBUTE");
                eam = EAMHelper(eam.mappedAttribute, eam, rowMap, attributeModelHashMap);
                emm.attributeList.add(eam);
            }

            // Every relationships-tab row whose FROM equals this entity, by exact case-sensitive
            // match, is added to the entity's list. Values are copied straight from that row,
            // without the defaults applied by GetRelationshipPropertyHelper. A null FROM never
            // matches.
            for (int y = 0; y < relationshipData.size(); y++) {
                Map<String, String> rowrelationshipMap = (Map<String, String>) relationshipData.get(y);
                if (rowrelationshipMap != null && entity != null && entity.equals(rowrelationshipMap.get("FROM"))) {
                    DMDModels.EARCRelationshipModel emrm = new DMDModels.EARCRelationshipModel();
                    emrm.action = rowrelationshipMap.get("ACTION");
                    emrm.mappedRelationship = rowrelationshipMap.get("NAME");
                    emrm.relationshipType = rowrelationshipMap.get("RELATIONSHIP TYPE");
                    emrm.displayName = rowrelationshipMap.get("DISPLAY NAME");
                    emrm.displayType = rowrelationshipMap.get("DISPLAY TYPE");
                    emrm.from = rowrelationshipMap.get("FROM");
                    emrm.to = rowrelationshipMap.get("TO");
                    emrm.helpText = rowrelationshipMap.get("HELP TEXT");
                    emrm.minOccurance = rowrelationshipMap.get("MIN OCCURANCE");
                    emrm.maxOccurance = rowrelationshipMap.get("MAX OCCURANCE");
                    emm.relationshipTypeList.add(emrm);
                }
            }
            // The model is keyed by emm.Entity; for a new entity that field was set from the row
            // above.
            EARCMap.put(emm.Entity, emm);

        }

        OutputStreamWriter writerManageModel = null;
        OutputStreamWriter writerValidationModel = null;
        OutputStreamWriter writerDisplayModel = null;
        OutputStreamWriter writerDefaultValueModel = null;
        // The writers are opened one after another. A FileNotFoundException on one is printed and
        // skips that file and every file after it.
        try {
            writerManageModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameManageModel)));
            GenerateJSON.GenerateEARC_ManageModelJSON(writerManageModel, EARCMap, EARCRelationshipAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

            writerValidationModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameValidationModel)));
            GenerateJSON.GenerateEARC_ValidationModelJSON(writerValidationModel, EARCMap, EARCRelationshipAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

            writerDisplayModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameDisplayModel)));
            GenerateJSON.GenerateEARC_DisplayJSON(writerDisplayModel, EARCMap, EARCRelationshipAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

            writerDefaultValueModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameDefaultValueModel)));
            GenerateJSON.GenerateEARC_DefaultValueJSON(writerDefaultValueModel, EARCMap, metainfo, nestedAttributes, attributeModelHashMap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups category rows by NAME into CategoriesModel objects, writes the contexts JSON together
     * with the taxonomies tab data, and returns the map. The map is returned even when writing
     * fails, because any exception during writing is only printed.
     */
    private static HashMap<String, DMDModels.CategoriesModel> ProcessCategoriesTab(Workbook workbook, String fileName, DMDModels.Metainfo metainfo, HashMap globalVars) {
        HashMap<String, DMDModels.CategoriesModel> categoryMap = new HashMap<>();

        //Get the sheet data
        ExcelTabModel.TaxonomyTaxonomiesTab taxonomiesTab = new ExcelTabModel.TaxonomyTaxonomiesTab();
        HashMap<Integer, Object> taxonomyData = Utilities.ReadFileToHashMap(workbook, taxonomiesTab.sheetName, taxonomiesTab.columnNames);

        HashMap<String, String> attributeDictionary = new HashMap<>();
        ExcelTabModel.TaxonomyCategoriesTab tab = new ExcelTabModel.TaxonomyCategoriesTab();
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);

        for (int x = 0; x < data.size(); x++) {
            DMDModels.CategoriesModel emm = new DMDModels.CategoriesModel();
            Map<String, String> rowMap = (Map<String, String>) data.get(x);

            // Rows without a NAME column add nothing to an existing category. The put at the end
            // still stores their fresh model under its unset name.
            if (rowMap.containsKey("NAME")) {
                String name = rowMap.get("NAME");
                if (!categoryMap.containsKey(name)) {
                    emm.Name = name;
                } else {
                    emm = categoryMap.get(name);
                }

                if (rowMap.containsKey("NAME")) {
                    emm.Name = name;
                    emm.InternalName = name;
                }

                if (rowMap.containsKey("TYPE")) {
                    // TYPE is lowercased, so "Category" and "CATEGORY" both become "category"; a
                    // later row for the same name replaces it.
                    emm.Type = rowMap.get("TYPE").toLowerCase();
                }
                if (rowMap.containsKey("DISPLAY NAME")) {
                    emm.displayName = rowMap.get("DISPLAY NAME");
                }
                // Parent categories accumulate across rows without duplicates. Rows (shoes, parent
                // footwear) and (shoes, parent apparel) give ["footwear", "apparel"].
                if (rowMap.containsKey("PARENT CATEGORY") && !emm.ParentCategory.contains(rowMap.get("PARENT CATEGORY"))) {
                    emm.ParentCategory.add(rowMap.get("PARENT CATEGORY"));
                }
                if (rowMap.containsKey("BELONGS TO TAXONOMY")) {
                    emm.BelongsToTaxonomy = rowMap.get("BELONGS TO TAXONOMY");
                }

                // Key is trimmed NAME, "||", then trimmed DISPLAY NAME, so each pair adds one
                // attribute model at most. A second "shoes||Shoes" row is skipped. Both columns
                // must be non-null here, or trim throws.
                if (!attributeDictionary.containsKey(rowMap.get("NAME").trim() + "||" + rowMap.get("DISPLAY NAME").trim())) {
                    attributeDictionary.put(rowMap.get("NAME").trim() + "||" + rowMap.get("DISPLAY NAME").trim(), "");

                    DMDModels.EARCAttributeModel eam = new DMDModels.EARCAttributeModel();
                    String cellValue = "";

                    if (rowMap.containsKey("DISPLAY NAME")) {
                        cellValue = rowMap.get("DISPLAY NAME");
                        eam.displayName = cellValue.trim();
                    }

                    if (rowMap.containsKey("HELP TEXT")) {
                        cellValue = rowMap.get("HELP TEXT");
                        eam.helpText = cellValue.trim();
                    }
                    if (rowMap.containsKey("DISPLAY SEQUENCE")) {
                        cellValue = rowMap.get("DISPLAY SEQUENCE");
                        eam.displaySequence = cellValue.trim();
                    }

                    // contains relies on EARCAttributeModel's equals. With the dictionary check
                    // above, an attribute is added once per name and display-name pair.
                    if (!emm.attributeList.contains(eam)) {
                        emm.attributeList.add(eam);
                    }
                }
            }

            categoryMap.put(emm.Name, emm);
        }

        OutputStreamWriter writerContextModel = null;
        try {
            writerContextModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileName)));
            // The taxonomies tab data goes to GenerateJSON so the category contexts can be written
            // alongside taxonomy information.
            GenerateJSON.GenerateCategoryJSON(writerContextModel, categoryMap, metainfo, taxonomyData, globalVars);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return categoryMap;
    }

    /**
     * Resolves one attribute property. A non-blank row value wins; otherwise the dictionary entry
     * for attributeName is used; otherwise a fixed default applies for a few keys. Example: key
     * "DATA TYPE", blank row cell, dictionary dataType null gives "String". A null attributeName
     * returns an empty string. A name missing from the dictionary uses a fresh model in its place.
     */
    private static String GetAttributePropertyHelper(String attributeName, String key, Map<String, String> rowMap, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap) {
        String value = "";
        if (attributeName != null) {
            //exported property is empty/null or the attribute is null then the value comes from default or dictionary
            DMDModels.EARCAttributeModel attributeModel = new DMDModels.EARCAttributeModel();
            if (attributeModelHashMap.containsKey(attributeName)) {
                attributeModel = attributeModelHashMap.get(attributeName);
            }

            // A row lacking the column leaves value as an empty string, which takes the fallback
            // path below.
            if (rowMap.containsKey(key)) {
                value = rowMap.get(key);
            }
            // Only blank values after trimming trigger the fallback; a non-blank row value is
            // returned untrimmed.
            if (value.trim().length() == 0) {
                // The switch matches the upper-cased key. Keys with no case, such as "IS ENTITY
                // IDENTIFIER?", return the blank row value unchanged.
                switch (key.toUpperCase()) {
                    case "ACTION":
                        if (attributeModel.action != null) {
                            value = attributeModel.action;
                        }
                        break;
                    // Display name falls back to the attribute's own name: for attribute "color"
                    // with no display name anywhere, the result is "color".
                    case "DISPLAY NAME":
                        if (attributeModel.displayName != null) {
                            value = attributeModel.displayName;
                        } else {
                            value = attributeName;
                        }
                        break;
                    // The dictionary copies columns present in the attributes tab even when they
                    // are empty. An empty dictionary value is still non-null, so the "TextBox" and
                    // "String" defaults apply only when the column is absent from that tab.
                    case "DISPLAY TYPE":
                        if (attributeModel.displayType != null) {
                            value = attributeModel.displayType;
                        } else {
                            value = "TextBox";
                        }
                        break;
                    case "DISPLAY SEQUENCE":
                        if (attributeModel.displaySequence != null) {
                            value = attributeModel.displaySequence;
                        } else {
                            value = "";
                        }
                        break;
                    case "DATA TYPE":
                        if (attributeModel.dataType != null) {
                            value = attributeModel.dataType;
                        } else {
                            value = "String";
                        }
                        break;
                    case "GROUP":
                        if (attributeModel.Group != null) {
                            value = attributeModel.Group;
                        }
                        break;
                    case "HELP TEXT":
                        if (attributeModel.helpText != null) {
                            value = attributeModel.helpText;
                        }
                        break;
                    case "IS MANDATORY?":
                        if (attributeModel.isMandatory != null) {
                            value = attributeModel.isMandatory;
                        }
                        break;
                    case "IS MULTI-VALUED?":
                        if (attributeModel.isMultiValued != null) {
                            value = attributeModel.isMultiValued;
                        }
                        break;
                    case "DEFAULT VALUE":
                        if (attributeModel.defaultValue != null) {
                            value = attributeModel.defaultValue;
                        }
                        break;
                    case "USES REFERENCE DATA":
                        if (attributeModel.usesReferenceData != null) {
                            value = attributeModel.usesReferenceData;
                        }
                        break;
                    case "REFERENCE DATA THUMBNAIL":
                        if (attributeModel.referenceDataThumbNail != null) {
                            value = attributeModel.referenceDataThumbNail;
                        }
                        break;
                    case "REFERENCE DATA TITLE":
                        if (attributeModel.referenceDataTitle != null) {
                            value = attributeModel.referenceDataTitle;
                        }
                        break;
                    case "REFERENCE DATA SUBTITLE":
                        if (attributeModel.referenceDataSubTitle != null) {
                            value = attributeModel.referenceDataSubTitle;
                        }
                        break;
                    case "DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?":
                        if (attributeModel.dependencyInfo1 != null) {
                            value = attributeModel.dependencyInfo1;
                        }
                        break;
                    case "DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?":
                        if (attributeModel.dependencyInfo2 != null) {
                            value = attributeModel.dependencyInfo2;
                        }
                        break;
                    case "DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?":
                        if (attributeModel.dependencyInfo3 != null) {
                            value = attributeModel.dependencyInfo3;
                        }
                        break;
                    case "MINIMUM LENGTH":
                        if (attributeModel.minimumLength != null) {
                            value = attributeModel.minimumLength;
                        }
                        break;
                    case "MAXIMUM LENGTH":
                        if (attributeModel.maximumLength != null) {
                            value = attributeModel.maximumLength;
                        }
                        break;
                    case "RANGE FROM":
                        if (attributeModel.rangeFrom != null) {
                            value = attributeModel.rangeFrom;
                        }
                        break;
                    case "RANGE FROM INCLUSIVE?":
                        if (attributeModel.rangeFromInclusive != null) {
                            value = attributeModel.rangeFromInclusive;
                        }
                        break;
                    case "RANGE TO":
                        if (attributeModel.rangeTo != null) {
                            value = attributeModel.rangeTo;
                        }
                        break;
                    case "RANGE TO INCLUSIVE?":
                        if (attributeModel.rangeToInclusive != null) {
                            value = attributeModel.rangeToInclusive;
                        }
                        break;
                    case "PRECISION":
                        if (attributeModel.precision != null) {
                            value = attributeModel.precision;
                        }
                        break;
                    case "UOM TYPE":
                        if (attributeModel.UOMType != null) {
                            value = attributeModel.UOMType;
                        }
                        break;
                    case "ALLOWED UOMS":
                        if (attributeModel.allowedUoms != null) {
                            value = attributeModel.allowedUoms;
                        }
                        break;
                    case "DEFAULT UOM":
                        if (attributeModel.defaultUom != null) {
                            value = attributeModel.defaultUom;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return value;
    }

    /**
     * Relationship counterpart of GetAttributePropertyHelper: a non-blank row value, else the
     * dictionary entry, else a default. The defaults are the relationship's own name for DISPLAY
     * NAME, "relationshipGrid" for DISPLAY TYPE and "association" for RELATIONSHIP TYPE. A null
     * relationshipName returns an empty string.
     */
    private static String GetRelationshipPropertyHelper(String relationshipName, String key, Map<String, String> rowMap, HashMap<String, DMDModels.EARCRelationshipModel> relationshipModelHashMap) {
        String value = "";
        if (relationshipName != null) {
            //exported property is empty/null or the attribute is null then the value comes from default or dictionary
            DMDModels.EARCRelationshipModel relationshipModel = new DMDModels.EARCRelationshipModel();
            if (relationshipModelHashMap.containsKey(relationshipName)) {
                relationshipModel = relationshipModelHashMap.get(relationshipName);
            }

            if (rowMap.containsKey(key)) {
                value = rowMap.get(key);
            }
            // Keys without a case, including NAME, return the blank row value; this is why
            // ERMHelper's NAME lookup has no fallback.
            if (value.trim().length() == 0) {
                switch (key.toUpperCase()) {
                    case "ACTION":
                        if (relationshipModel.action != null) {
                            value = relationshipModel.action;
                        }
                        break;

                    case "DISPLAY NAME":
                        if (relationshipModel.displayName != null) {
                            value = relationshipModel.displayName;
                        } else {
                            value = relationshipName;
                        }
                        break;
                    case "DISPLAY TYPE":
                        if (relationshipModel.displayType != null) {
                            value = relationshipModel.displayType;
                        } else {
                            //default is grid
                            value = "relationshipGrid";
                        }
                        break;

                    case "DISPLAY SEQUENCE":
                        if (relationshipModel.displaySequence != null) {
                            value = relationshipModel.displaySequence;
                        }
                        break;
                    case "FROM":
                        if (relationshipModel.from != null) {
                            value = relationshipModel.from;
                        }
                        break;
                    case "TO":
                        if (relationshipModel.to != null) {
                            value = relationshipModel.to;
                        }
                        break;
                    case "HELP TEXT":
                        if (relationshipModel.helpText != null) {
                            value = relationshipModel.helpText;
                        }
                        break;
                    case "RELATIONSHIP TYPE":
                        if (relationshipModel.relationshipType != null) {
                            value = relationshipModel.relationshipType;
                        } else {
                            //default is association
                            value = "association";
                        }
                        break;

                    case "MIN OCCURANCE":
                        if (relationshipModel.minOccurance != null) {
                            value = relationshipModel.minOccurance;
                        }
                        break;

                    case "MAX OCCURANCE":
                        if (relationshipModel.maxOccurance != null) {
                            value = relationshipModel.maxOccurance;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return value;
    }

    /**
     * Maps each attribute name to the nested group it belongs to. Two passes are needed because a
     * member row may come before its parent row. Example: "dimensions" has DATA TYPE nested and
     * "height" has GROUP "Dimensions", giving {"height" -> "Dimensions"}.
     */
    private static HashMap<String, String> InitializeNestedAttributes(Workbook workbook) {
        //Get the sheet data
        ExcelTabModel.AttributesTab attributetab = new ExcelTabModel.AttributesTab();
        HashMap<Integer, Object> attributedata = Utilities.ReadFileToHashMap(workbook, attributetab.sheetName, attributetab.columnNames);
        List<String> nestedAttributesList = new ArrayList<String>();
        HashMap<String, String> nestedAttributes = new HashMap<String, String>();

        for (int i = 0; i < attributedata.size(); i++) {
            Map<String, String> rowMap = (Map<String, String>) attributedata.get(i);
            // "nested" is matched case-insensitively and parent names are lowercased, so the GROUP
            // comparison below ignores case. Rows flagged nested must have a NAME.
            if (rowMap.containsKey("DATA TYPE") && rowMap.get("DATA TYPE").compareToIgnoreCase("nested") == 0) {
                nestedAttributesList.add(rowMap.get("NAME").toLowerCase());
            }
        }

        for (int x = 0; x < attributedata.size(); x++) {
            Map<String, String> rowMap = (Map<String, String>) attributedata.get(x);
            // Every attribute row must have a non-null GROUP, or toLowerCase throws. Name and
            // group are stored in their original case.
            if (nestedAttributesList.contains(rowMap.get("GROUP").toLowerCase())) {
                nestedAttributes.put(rowMap.get("NAME"), rowMap.get("GROUP"));
            }
        }
        return nestedAttributes;
    }

    /**
     * Builds the attribute dictionary keyed by NAME, copying each column present as raw text,
     * including empty strings. GetAttributePropertyHelper and EAMHelper consult it when a model
     * row leaves a property blank. A later row with the same NAME replaces the earlier one.
     */
    private static HashMap<String, DMDModels.EARCAttributeModel> InitializeAttributeMap(Workbook workbook) {
        //Get the sheet data
        ExcelTabModel.AttributesTab attributetab = new ExcelTabModel.AttributesTab();
        HashMap<Integer, Object> attributedata = Utilities.ReadFileToHashMap(workbook, attributetab.sheetName, attributetab.columnNames);

        HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap = new HashMap<>();
        for (int x = 0; x < attributedata.size(); x++) {
            Map<String, String> rowMap = (Map<String, String>) attributedata.get(x);

            DMDModels.EARCAttributeModel earcAttributeModel = new DMDModels.EARCAttributeModel();
            if (rowMap.containsKey("NAME")) {
                earcAttributeModel.mappedAttribute = rowMap.get("NAME");
            }
            if (rowMap.containsKey("ACTION")) {
                earcAttributeModel.action = rowMap.get("ACTION");
            }
            if (rowMap.containsKey("IS NESTED GROUP IDENTIFIER?")) {
                earcAttributeModel.isNestedGroupIdentifier = rowMap.get("IS NESTED GROUP IDENTIFIER?");
            }
            if (rowMap.containsKey("GROUP")) {
                earcAttributeModel.Group = rowMap.get("GROUP");
            }
            if (rowMap.containsKey("IS ENTITY IDENTIFIER?")) {
                earcAttributeModel.isEntityIdentifier = rowMap.get("IS ENTITY IDENTIFIER?");
            }
            if (rowMap.containsKey("IS ENTITY EXTERNAL NAME?")) {
                earcAttributeModel.isExternalName = rowMap.get("IS ENTITY EXTERNAL NAME?");
            }

            if (rowMap.containsKey("DISPLAY NAME")) {
                earcAttributeModel.displayName = rowMap.get("DISPLAY NAME");
            }
            if (rowMap.containsKey("DISPLAY TYPE")) {
                earcAttributeModel.displayType = rowMap.get("DISPLAY TYPE");
            }
            if (rowMap.containsKey("DISPLAY SEQUENCE")) {
                earcAttributeModel.displaySequence = rowMap.get("DISPLAY SEQUENCE");
            }
            if (rowMap.containsKey("DATA TYPE")) {
                earcAttributeModel.dataType = rowMap.get("DATA TYPE");
            }

            if (rowMap.containsKey("HELP TEXT")) {
                earcAttributeModel.helpText = rowMap.get("HELP TEXT");
            }
            if (rowMap.containsKey("IS MANDATORY?")) {
                earcAttributeModel.isMandatory = rowMap.get("IS MANDATORY?");
            }
            if (rowMap.containsKey("IS MULTI-VALUED?")) {
                earcAttributeModel.isMultiValued = rowMap.get("IS MULTI-VALUED?");
            }
            if (rowMap.containsKey("DEFAULT VALUE")) {
                earcAttributeModel.defaultValue = rowMap.get("DEFAULT VALUE");
            }
            if (rowMap.containsKey("USES REFERENCE DATA")) {
                earcAttributeModel.usesReferenceData = rowMap.get("USES REFERENCE DATA");
            }
            if (rowMap.containsKey("REFERENCE DATA THUMBNAIL")) {
                earcAttributeModel.referenceDataThumbNail = rowMap.get("REFERENCE DATA THUMBNAIL");
            }
            if (rowMap.containsKey("REFERENCE DATA TITLE")) {
                earcAttributeModel.referenceDataTitle = rowMap.get("REFERENCE DATA TITLE");
            }
            if (rowMap.containsKey("REFERENCE DATA SUBTITLE")) {
                earcAttributeModel.referenceDataSubTitle = rowMap.get("REFERENCE DATA SUBTITLE");
            }

            if (rowMap.containsKey("DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?")) {
                earcAttributeModel.dependencyInfo1 = rowMap.get("DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?");
            }
            if (rowMap.containsKey("DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?")) {
                earcAttributeModel.dependencyInfo2 = rowMap.get("DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?");
            }
            if (rowMap.containsKey("DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?")) {
                earcAttributeModel.dependencyInfo3 = rowMap.get("DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?");
            }

            if (rowMap.containsKey("MINIMUM LENGTH")) {
                earcAttributeModel.minimumLength = rowMap.get("MINIMUM LENGTH");
            }
            if (rowMap.containsKey("MAXIMUM LENGTH")) {
                earcAttributeModel.maximumLength = rowMap.get("MAXIMUM LENGTH");
            }
            if (rowMap.containsKey("RANGE FROM")) {
                earcAttributeModel.rangeFrom = rowMap.get("RANGE FROM");
            }
            if (rowMap.containsKey("RANGE FROM INCLUSIVE?")) {
                earcAttributeModel.rangeFromInclusive = rowMap.get("RANGE FROM INCLUSIVE?");
            }
            if (rowMap.containsKey("RANGE TO")) {
                earcAttributeModel.rangeTo = rowMap.get("RANGE TO");
            }
            if (rowMap.containsKey("RANGE TO INCLUSIVE?")) {
                earcAttributeModel.rangeToInclusive = rowMap.get("RANGE TO INCLUSIVE?");
            }
            if (rowMap.containsKey("PRECISION")) {
                earcAttributeModel.precision = rowMap.get("PRECISION");
            }
            if (rowMap.containsKey("UOM TYPE")) {
                earcAttributeModel.UOMType = rowMap.get("UOM TYPE");
            }
            if (rowMap.containsKey("ALLOWED UOMS")) {
                earcAttributeModel.allowedUoms = rowMap.get("ALLOWED UOMS");
            }
            if (rowMap.containsKey("DEFAULT UOM")) {
                earcAttributeModel.defaultUom = rowMap.get("DEFAULT UOM");
            }


            //Now load up the nameValue pairs for the customer attributes
            for (String s : attributetab.customerColumnNames) {
                // Each non-empty customer column name becomes one NameValuePair, with "" when the
                // row has no value. Every attribute therefore carries the same pairs in the same
                // order as customerColumnNames.
                if (s != null && s.length() > 0) {
                    DMDModels.NameValuePair nvp = new DMDModels.NameValuePair();
                    nvp.name = s;

                    if (rowMap.containsKey(s) && rowMap.get(s) != null && rowMap.get(s).length() > 0) {
                        nvp.value = rowMap.get(s);
                    } else {
                        nvp.value = "";
                    }
                    earcAttributeModel.nameValuePairs.add(nvp);
                }
            }

            // Rows lacking a NAME column leave mappedAttribute unset, and the model is stored
            // under that unset key.
            attributeModelHashMap.put(earcAttributeModel.mappedAttribute, earcAttributeModel);
        }

        return attributeModelHashMap;
    }

    /**
     * Builds the relationship dictionary keyed by NAME from the relationships tab. It is used by
     * GetRelationshipPropertyHelper fallbacks and by ProcessRelationshipTab's output. Duplicate
     * names keep the last row.
     */
    private static HashMap<String, DMDModels.EARCRelationshipModel> InitializeRelationshipModelMap(Workbook workbook) {
        //Get the sheet data
        ExcelTabModel.RelationshipsTab relationshipsTab = new ExcelTabModel.RelationshipsTab();
        HashMap<Integer, Object> relationshipTypedata = Utilities.ReadFileToHashMap(workbook, relationshipsTab.sheetName, relationshipsTab.columnNames);

        HashMap<String, DMDModels.EARCRelationshipModel> relationshipTypeModelHashMap = new HashMap<>();
        for (int x = 0; x < relationshipTypedata.size(); x++) {
            Map<String, String> rowMap = (Map<String, String>) relationshipTypedata.get(x);

            DMDModels.EARCRelationshipModel earcRelationshipModel = new DMDModels.EARCRelationshipModel();
            if (rowMap.containsKey("NAME")) {
                earcRelationshipModel.mappedRelationship = rowMap.get("NAME");
            }
            if (rowMap.containsKey("ACTION")) {
                earcRelationshipModel.action = rowMap.get("ACTION");
            }
            if (rowMap.containsKey("RELATIONSHIP TYPE")) {
                earcRelationshipModel.relationshipType = rowMap.get("RELATIONSHIP TYPE");
            }
            if (rowMap.containsKey("FROM")) {
                earcRelationshipModel.from = rowMap.get("FROM");
            }
            if (rowMap.containsKey("TO")) {
                earcRelationshipModel.to = rowMap.get("TO");
            }
            if (rowMap.containsKey("HELP TEXT")) {
                earcRelationshipModel.helpText = rowMap.get("HELP TEXT");
            }

            if (rowMap.containsKey("DISPLAY NAME")) {
                earcRelationshipModel.displayName = rowMap.get("DISPLAY NAME");
            }
            if (rowMap.containsKey("DISPLAY TYPE")) {
                earcRelationshipModel.displayType = rowMap.get("DISPLAY TYPE");
            }
            if (rowMap.containsKey("DISPLAY SEQUENCE")) {
                earcRelationshipModel.displaySequence = rowMap.get("DISPLAY SEQUENCE");
            }

            if (rowMap.containsKey("MIN OCCURANCE")) {
                earcRelationshipModel.minOccurance = rowMap.get("MIN OCCURANCE");
            }
            if (rowMap.containsKey("MAX OCCURANCE")) {
                earcRelationshipModel.maxOccurance = rowMap.get("MAX OCCURANCE");
            }
            // The last row with a given NAME wins, which is why ProcessRelationshipTab writes one
            // relationship type per distinct name.
            relationshipTypeModelHashMap.put(earcRelationshipModel.mappedRelationship, earcRelationshipModel);
        }

        return relationshipTypeModelHashMap;
    }

    /**
     * Groups category model rows by CATEGORY NAME into ContextModel objects, each carrying one
     * attribute model per mapped attribute. It then writes the four contextual model files using
     * contextMap from the categories tab. The validation and display writers receive an empty
     * relationship map.
     */
    private static void ProcessCategoryModelTab(Workbook workbook, String fileNameManageModel, String fileNameValidationModel, String fileNameDisplayModel, String fileNameDefaultValueModel, HashMap<String, DMDModels.ContextModel> contextMap, HashMap<String, DMDModels.EARCAttributeModel> attributeModelHashMap, DMDModels.Metainfo metainfo) {
        ExcelTabModel.TaxonomyCategoryModelTab tab = new ExcelTabModel.TaxonomyCategoryModelTab();

        //Get the sheet data
        HashMap<Integer, Object> data = Utilities.ReadFileToHashMap(workbook, tab.sheetName, tab.columnNames);
        //Build a map here
        HashMap<String, Object> categoryAttributeMap = new HashMap<>();
        HashMap<String, String> attributeDictionary = new HashMap<>();
        // Re-read from this workbook, since the taxonomy pipeline does not pass its own
        // nestedAttributes map to this method.
        HashMap<String, String> nestedAttributes = InitializeNestedAttributes(workbook);

        for (int x = 0; x < data.size(); x++) {
            DMDModels.ContextModel emm = new DMDModels.ContextModel();
            Map<String, String> rowMap = (Map<String, String>) data.get(x);

            // Rows without CATEGORY NAME skip the grouping, and their fresh model is stored under
            // its unset name by the put below.
            if (rowMap.containsKey("CATEGORY NAME")) {
                String name = rowMap.get("CATEGORY NAME");
                if (!categoryAttributeMap.containsKey(name)) {
                    emm.Name = name;
                } else {
                    emm = (DMDModels.ContextModel) categoryAttributeMap.get(name);
                }

                if (rowMap.containsKey("CATEGORY NAME")) {
                    emm.Name = name;
                    emm.InternalName = name;
                }
                if (rowMap.containsKey("TAXONOMY NAME")) {
                    // ContextType is always "taxonomy", and ContextValue is the row's taxonomy
                    // name. A later row for the same category replaces both.
                    emm.ContextValue = rowMap.get("TAXONOMY NAME");
                    emm.ContextType = "taxonomy";
                }

                if (rowMap.containsKey("CATEGORY TYPE")) {
                    emm.Type = rowMap.get("CATEGORY TYPE").toLowerCase();
                }

                // The key is trimmed MAPPED ATTRIBUTE, "||", then trimmed CATEGORY NAME, so
                // "weight||Shoes" is added once per category. Both columns must be non-null here.
                if (!attributeDictionary.containsKey(rowMap.get("MAPPED ATTRIBUTE").trim() + "||" + rowMap.get("CATEGORY NAME").trim())) {
                    attributeDictionary.put(rowMap.get("MAPPED ATTRIBUTE").trim() + "||" + rowMap.get("CATEGORY NAME").trim(), "");

                    DMDModels.EARCAttributeModel eam = new DMDModels.EARCAttributeModel();
                    if (rowMap.containsKey("MAPPED ATTRIBUTE")) {
                        eam.mappedAttribute = rowMap.get("MAPPED ATTRIBUTE").trim();
                    }

                    // Blank columns fall back to the attributes dictionary, just as in the base
                    // EARC step.
                    eam = EAMHelper(eam.mappedAttribute, eam, rowMap, attributeModelHashMap);
                    //the category model's column is "DEFAULT VALUE (s)", where EAMHelper reads "DEFAULT VALUE"
                    if (rowMap.containsKey("DEFAULT VALUE (s)") && rowMap.get("DEFAULT VALUE (s)").length() > 0) {
                        eam.defaultValue = rowMap.get("DEFAULT VALUE (s)");
                    }
                    // The check relies on EARCAttributeModel's equals; the dictionary above
                    // already limits each pair to one attempt.
                    if (!emm.attributeList.contains(eam)) {
                        emm.attributeList.add(eam);
                    }
                }
            }

            categoryAttributeMap.put(emm.Name, emm);
        }

        // Left empty: taxonomy contextual models carry no relationship attributes, yet the
        // validation and display writers still take this parameter.
        HashMap<String, Object> EARCRelationshipAttributeMap = new HashMap<>();
        OutputStreamWriter writerManageModel = null;
        OutputStreamWriter writerValidationModel = null;
        OutputStreamWriter writerDisplayModel = null;
        OutputStreamWriter writerDefaultValueModel = null;
        try {
            writerManageModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameManageModel)));
            // The manage writer takes the context map, the grouped category attributes,
            // nestedAttributes and the dictionary, but no relationship map.
            GenerateJSON.GenerateContextualManageModelJSON(writerManageModel, contextMap, categoryAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

            writerValidationModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameValidationModel)));
            // A FileNotFoundException on any writer is printed and skips that file and the ones
            // after it; the caller continues to its loads.
            GenerateJSON.GenerateContextualValidationModelJSON(writerValidationModel, contextMap, categoryAttributeMap, EARCRelationshipAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

            writerDisplayModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameDisplayModel)));
            GenerateJSON.GenerateContextualDisplayJSON(writerDisplayModel, contextMap, categoryAttributeMap, EARCRelationshipAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

            writerDefaultValueModel = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(fileNameDefaultValueModel)));
            GenerateJSON.GenerateContextualDefaultValueJSON(writerDefaultValueModel, contextMap, categoryAttributeMap, metainfo, nestedAttributes, attributeModelHashMap);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
