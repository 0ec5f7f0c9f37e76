/*
 * Runs Main.ProcessDataModel once per workbook kind, each time filling only that kind's argument
 * slot, and checks selected objects in the JSON it writes. After the tenant and the seed flag come
 * the base, reference, taxonomy, DAM, DAM customer, governance, workflow and authorization slots,
 * as the calls below fill them. Before each test, folders gives a fresh dmd folder and a json path
 * that the run creates. Models and Only are lookups shared by the tests.
 */
package com.company;

import static com.company.Workbooks.FindById;
import static com.company.Workbooks.Read;
import static com.company.Workbooks.Tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// One test a DMD kind, through Main.ProcessDataModel as the window calls it
public class DataModelJobsTest {
    /**
     * A new temporary root is created for each test method.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Both fields are reset by folders before every test.
     */
    private File dmd;
    private File json;

    @Before
    public void folders() throws Exception {
        dmd = folder.newFolder("dmd");
        json = new File(folder.getRoot(), "json");
    }

    /**
     * Returns the "entityModels" array of a file under json. Entity and blob files use "entities"
     * or "dataObjects" instead and are read directly.
     */
    private JsonArray Models(String file) throws Exception {
        return Read(new File(json, file)).getJsonArray("entityModels");
    }

    /**
     * Finds the single file in a json subfolder whose name ends with suffix, for files whose name
     * prefix the test does not fix. The subfolder must exist, and exactly one match is required;
     * zero or two fail the assertion.
     */
    private File Only(String subFolder, String suffix) {
        File[] files = new File(json, subFolder).listFiles((dir, name) -> name.endsWith(suffix));
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void damAndDamCustomerDMD() throws Exception {
        // The same helper workbook serves as both the DAM and the DAM customer file, so the two
        // sets of output can be compared.
        Workbooks.BaseDMD(dmd, "dam.xlsx");
        Workbooks.BaseDMD(dmd, "damcust.xlsx");

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "", "", "dam.xlsx", "damcust.xlsx", "", "", "");

        // DAM output keeps the plain product file name, while DAM customer output adds the tenant,
        // -t1, to each file name.
        assertEquals(2, Models("10-foundation/02-entityType-product.json").size());
        assertEquals(2, Models("10-foundation/02-entityType-product-t1.json").size());
        // The lookup's result is not asserted further; finding the id is the check.
        FindById(Models("13-entitymodels/07-attributeModel-product-t1.json"), "weight_attributeModel");
        FindById(Models("13-entitymodels/12-entityManageModel-product-t1.json"), "sku_entityManageModel");
    }

    @Test
    public void taxonomyDMD() throws Exception {
        // Sets up one taxonomy and two categories, with shirts under apparel, plus two attributes.
        // The category model maps fabric to apparel, and size and fabric to shirts.
        Workbooks.Write(dmd, "taxonomy.xlsx",
                Tab("TAXONOMIES", "INTERNAL NAME;ACTION;NAME;DISPLAY NAME;HELP TEXT", "producttaxonomy;create;producttaxonomy;Product Taxonomy;"),
                Tab("CATEGORIES", "INTERNAL NAME;ACTION;NAME;TYPE;PARENT CATEGORY;BELONGS TO TAXONOMY;DISPLAY NAME;HELP TEXT",
                        "apparel;create;apparel;Classification;;producttaxonomy;Apparel;", "shirts;create;shirts;Classification;apparel;producttaxonomy;Shirts;"),
                Tab("ATTRIBUTES", "ACTION;NAME;DATA TYPE;GROUP;DISPLAY NAME;DISPLAY TYPE;HELP TEXT;USES REFERENCE DATA", "create;size;String;;Size;textbox;;", "create;fabric;String;;Fabric;textbox;;"),
                Tab("CATEGORY MODEL", "ACTION;TAXONOMY NAME;CATEGORY NAME;CATEGORY TYPE;MAPPED ATTRIBUTE;IS MANDATORY?",
                        "create;producttaxonomy;apparel;Classification;fabric;false", "create;producttaxonomy;shirts;Classification;size;true", "create;producttaxonomy;shirts;Classification;fabric;false"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "", "taxonomy.xlsx", "", "", "", "", "");

        FindById(Models("10-foundation/02-entityType-taxonomy.json"), "taxonomy_entityType");
        // Both ATTRIBUTES rows become attribute models in the taxonomy file.
        assertEquals(2, Models("13-entitymodels/07-attributeModel-taxonomy.json").size());
        // The contexts file lists categories and taxonomies under "entities", with the taxonomy
        // typed "taxonomy". Each category's belongsto points at its parent category, and a
        // category with an empty parent cell points at "_root".
        JsonArray contexts = Read(new File(json, "21-contexts/10-contexts-taxonomy.json")).getJsonArray("entities");
        assertEquals("taxonomy", FindById(contexts, "producttaxonomy").getString("type"));
        assertEquals("apparel", FindById(contexts, "shirts").getJsonObject("data").getJsonArray("contexts").getJsonObject(0)
                .getJsonObject("relationships").getJsonArray("belongsto").getJsonObject(0).getJsonObject("relTo").getString("id"));
        assertEquals("_root", FindById(contexts, "apparel").getJsonObject("data").getJsonArray("contexts").getJsonObject(0)
                .getJsonObject("relationships").getJsonArray("belongsto").getJsonObject(0).getJsonObject("relTo").getString("id"));

        // Category-model rows are grouped by category, so shirts gets one context naming
        // producttaxonomy with both its mapped attributes, while apparel has only fabric.
        JsonObject shirts = FindById(Models("20-contextualmodel/16-contextualManageModel.json"), "shirts_entityManageModel").getJsonObject("data").getJsonArray("contexts").getJsonObject(0);
        assertEquals("producttaxonomy", shirts.getJsonObject("context").getString("taxonomy"));
        assertEquals(2, shirts.getJsonObject("attributes").size());
        assertEquals(1, FindById(Models("20-contextualmodel/16-contextualManageModel.json"), "apparel_entityManageModel").getJsonObject("data").getJsonArray("contexts").getJsonObject(0).getJsonObject("attributes").size());
        // IS MANDATORY? true on shirts/size becomes required true in the validation model.
        assertTrue(FindById(Models("20-contextualmodel/17-contextualValidationModel.json"), "shirts_entityValidationModel").getJsonObject("data").getJsonArray("contexts").getJsonObject(0)
                .getJsonObject("attributes").getJsonObject("size").getJsonObject("properties").getBoolean("required"));
        FindById(Models("20-contextualmodel/18-contextualDisplayModel.json"), "apparel_entityDisplayModel");
        // No default values are given, yet the default-value file is still expected to be written
        // and readable.
        Models("20-contextualmodel/19-contextualDefaultValueModel.json");
    }

    @Test
    public void taxonomyCategoryWithNoTaxonomyOrUnderTwoRows() throws Exception {
        // shirts appears twice, once under apparel and once under tops. The tops category-model
        // row leaves TAXONOMY NAME empty, and the DEFAULT VALUE (s) column gives M and L.
        Workbooks.Write(dmd, "taxonomy.xlsx",
                Tab("TAXONOMIES", "INTERNAL NAME;ACTION;NAME;DISPLAY NAME", "tx;create;tx;Tx"),
                Tab("CATEGORIES", "INTERNAL NAME;ACTION;NAME;TYPE;PARENT CATEGORY;BELONGS TO TAXONOMY;DISPLAY NAME",
                        "apparel;create;apparel;Classification;;tx;Apparel", "tops;create;tops;Classification;;tx;Tops",
                        "shirts;create;shirts;Classification;apparel;tx;Shirts", "shirts;create;shirts;Classification;tops;tx;Shirt"),
                Tab("ATTRIBUTES", "ACTION;NAME;DATA TYPE;GROUP;DISPLAY NAME;DISPLAY TYPE;HELP TEXT;USES REFERENCE DATA", "create;size;String;;Size;textbox;;"),
                Tab("CATEGORY MODEL", "ACTION;TAXONOMY NAME;CATEGORY NAME;CATEGORY TYPE;MAPPED ATTRIBUTE;DEFAULT VALUE (s)",
                        "create;tx;apparel;Classification;size;M", "create;;tops;Classification;size;L"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "", "taxonomy.xlsx", "", "", "", "", "");

        // Both category-model rows give a manage model, including tops with its empty taxonomy
        // cell.
        assertEquals(2, Models("20-contextualmodel/16-contextualManageModel.json").size());
        JsonArray defaults = Models("20-contextualmodel/19-contextualDefaultValueModel.json");
        assertEquals(2, defaults.size());
        // apparel's size default M ends up in defaultValues.
        assertEquals("M", FindById(defaults, "apparel_entityDefaultValuesModel").getJsonObject("data").getJsonArray("contexts").getJsonObject(0)
                .getJsonObject("attributes").getJsonObject("size").getJsonObject("properties").getString("defaultValues"));
        String contexts = new String(Files.readAllBytes(new File(json, "21-contexts/10-contexts-taxonomy.json").toPath()), "UTF-8");
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
        // number of matches. For example, three matches give four pieces.
        assertEquals(3, contexts.split("\"belongsto\"", -1).length - 1); // once a category, shirts naming both its parents
        // The two shirts rows merge into one entity whose belongsto holds both parents, instead of
        // giving two shirts entities.
        assertEquals(2, FindById(Read(new File(json, "21-contexts/10-contexts-taxonomy.json")).getJsonArray("entities"), "shirts").getJsonObject("data")
                .getJsonArray("contexts").getJsonObject(0).getJsonObject("relationships").getJsonArray("belongsto").size());
    }

    @Test
    public void referenceDataDMD() throws Exception {
        // The helper's reference workbook goes in the second workbook slot.
        Workbooks.ReferenceDMD(dmd, "reference.xlsx");

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "reference.xlsx", "", "", "", "", "", "");

        assertEquals(2, Models("10-foundation/02-entityType-reference.json").size());
        FindById(Models("30-referencemodel/07-attributeModel-reference.json"), "label_attributeModel");
        FindById(Models("30-referencemodel/09-referenceDataManageModel.json"), "city_entityManageModel");

        // Country values go to 31-referencedata. Germany comes first, and its code and label
        // attributes each hold a single value.
        JsonArray countries = Read(Only("31-referencedata", "-countryReferenceValueEntity.json")).getJsonArray("entities");
        assertEquals(2, countries.size());
        JsonObject germany = countries.getJsonObject(0);
        assertEquals("Germany", germany.getString("name"));
        assertEquals("DE", germany.getJsonObject("data").getJsonObject("attributes").getJsonObject("code").getJsonArray("values").getJsonObject(0).getString("value"));
        assertEquals("Germany", germany.getJsonObject("data").getJsonObject("attributes").getJsonObject("label").getJsonArray("values").getJsonObject(0).getString("value"));
        // Country has no file in the relationship folder, while city has one there.
        assertEquals(0, new File(json, "32-referencedatawithrelationships").listFiles((dir, name) -> name.contains("country")).length);

        JsonArray cities = Read(Only("31-referencedata", "-cityReferenceValueEntity.json")).getJsonArray("entities");
        JsonObject blob = Read(Only("32-referencedatawithrelationships", "-cityReferenceValueEntity.json")).getJsonArray("dataObjects").getJsonObject(0);
        // The city relationship file holds a dataObjects entry whose data.blob is Base64 of a JSON
        // array. Decoded, that array must equal the city entities array from 31-referencedata
        // exactly.
        JsonArray decoded = Json.createReader(new ByteArrayInputStream(Base64.getDecoder().decode(blob.getJsonObject("data").getString("blob")))).readArray();
        assertEquals(cities, decoded);
        // The first city's incountry relationship points at a country by its type and its code
        // attribute, DE.
        JsonObject relTo = decoded.getJsonObject(0).getJsonObject("data").getJsonObject("relationships").getJsonArray("incountry").getJsonObject(0).getJsonObject("relTo");
        assertEquals("country", relTo.getString("type"));
        assertEquals("DE", relTo.getJsonObject("data").getJsonObject("attributes").getJsonObject("code").getJsonArray("values").getJsonObject(0).getString("value"));
    }

    @Test
    public void governanceDMD() throws Exception {
        // The rules differ in IS ENABLED? (Y or N) and STATUS (published or draft). "||" separates
        // several values in one cell, as in the condition's mapped rules. Of the four GOVERNANCE
        // MAPPING rows, three are for sku and the last one is scoped to the approval context.
        Workbooks.Write(dmd, "governance.xlsx",
                Tab("BUSINESS RULES", "ACTION;NAME;TYPE;EXECUTION MODE;IS ENABLED?;STATUS;DEFINITION;DISPLAY NAME;HELP TEXT",
                        "create;checkName;validation;any;Y;published;name present;Check name;", "create;checkPrice;validation;any;N;draft;price present;Check price;"),
                Tab("BUSINESS CONDITIONS", "ACTION;NAME;EXECUTION MODE;IS ENABLED?;STATUS;MAPPED BUSINESS RULE(s);IMPACTED ROLES;IMPACTED ATTRIBUTES;IMPACTED RELATIONSHIPS;DISPLAY NAME;HELP TEXT",
                        "create;readyToSell;any;Y;published;checkPrice||checkName;buyer;color||weight;;Ready to sell;"),
                Tab("CONTEXTS", "ACTION;NAME;TYPE;CLASSIFICATION PATH;TAXONOMY;WORKFLOW NAME;WORKFLOW ACTIVITY;WORKFLOW ACTIVITY ACTION(s);WORKFLOW ACTIVITY DEFAULT ACTION;WORKFLOW ACTIVITY CRITERIA",
                        "create;approval;workflow;;;newProductWF;review;approve||reject;approve;"),
                Tab("GOVERNANCE MAPPING", "ACTION;ENTITY;MAPPED BUSINESS RULE;MAPPED BUSINESS CONDITION;WHEN TO TRIGGER;FOR CONTEXT;EXECUTION ORDER",
                        "create;sku;checkName;;async;;1", "create;sku;;readyToSell;async;;2", "create;product;checkPrice;;async;;1", "create;sku;checkPrice;;sync;approval;1"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "", "", "", "", "governance.xlsx", "", "");

        JsonArray rules = Models("12-governancemodel/17-businessRule.json");
        // Flags are written as the string "true" inside a values array: Y sets enabled, and draft
        // status sets isDraft.
        assertEquals("true", FindById(rules, "checkName_businessRule").getJsonObject("data").getJsonObject("attributes").getJsonObject("enabled").getJsonArray("values").getJsonObject(0).getString("value"));
        assertEquals("true", FindById(rules, "checkPrice_businessRule").getJsonObject("data").getJsonObject("attributes").getJsonObject("isDraft").getJsonArray("values").getJsonObject(0).getString("value"));
        // hasBusinessRules keeps the cell's order, checkPrice then checkName. executionOrder is
        // the position counted from 1, so the second entry gets "2".
        JsonArray hasRules = FindById(Models("12-governancemodel/18-businessCondition.json"), "readyToSell_businessCondition").getJsonObject("data").getJsonObject("relationships").getJsonArray("hasBusinessRules");
        assertEquals("checkPrice_businessRule", hasRules.getJsonObject(0).getJsonObject("relTo").getString("id"));
        assertEquals("checkName_businessRule", hasRules.getJsonObject(1).getJsonObject("relTo").getString("id"));
        assertEquals("2", hasRules.getJsonObject(1).getJsonObject("attributes").getJsonObject("executionOrder").getJsonArray("values").getJsonObject(0).getString("value"));

        JsonArray mappings = Models("12-governancemodel/19-ruleContextMappings.json");
        // Mapping rows group into one object per entity, so the four rows give two objects, for
        // sku and product.
        assertEquals(2, mappings.size());
        JsonObject sku = FindById(mappings, "sku_ruleContextMappings").getJsonObject("data");
        assertEquals("checkName_businessRule", sku.getJsonObject("relationships").getJsonArray("hasBusinessRules").getJsonObject(0).getJsonObject("relTo").getString("id"));
        assertEquals("readyToSell_businessCondition", sku.getJsonObject("relationships").getJsonArray("hasBusinessConditions").getJsonObject(0).getJsonObject("relTo").getString("id"));
        // The row with FOR CONTEXT approval goes into sku's contexts array. The context takes its
        // workflow name from the CONTEXTS tab, and only that row's rule, checkPrice, appears
        // there.
        JsonObject approval = sku.getJsonArray("contexts").getJsonObject(0);
        assertEquals("newProductWF", approval.getJsonObject("context").getString("workflow"));
        JsonArray approvalRules = approval.getJsonObject("relationships").getJsonArray("hasBusinessRules");
        assertEquals(1, approvalRules.size());
        assertEquals("checkPrice_businessRule", approvalRules.getJsonObject(0).getJsonObject("relTo").getString("id"));
        assertEquals(1, FindById(mappings, "product_ruleContextMappings").getJsonObject("data").getJsonObject("relationships").getJsonArray("hasBusinessRules").size());
    }

    @Test
    public void workflowDMD() throws Exception {
        // Sets up two workflows and three activities with sequence numbers. Actions are split on
        // "||" and get their comments mode from ACTIVITY ACTIONS. sku maps to both workflows and
        // product to one.
        Workbooks.Write(dmd, "workflow.xlsx",
                Tab("WORKFLOWS", "ACTION;NAME;VERSION;STATUS;DISPLAY NAME", "create;newProductWF;1;published;New product", "create;changeWF;1;draft;Change"),
                Tab("WORKFLOW ACTIVITY DEFINITION", "ACTION;WORKFLOW NAME;ACTIVITY NAME;ACTIVITY SEQUENCE;ACTIVITY ALLOWED ROLES;ACTIVITY ACTIONS;DISPLAY NAME",
                        "create;newProductWF;enrich;1;buyer;submit;Enrich", "create;newProductWF;review;2;vendor||buyer;approve||reject;Review", "create;changeWF;edit;1;;submit;Edit"),
                Tab("ACTIVITY ACTIONS", "ACTION;ACTION NAME;COMMENTS MODE;DISPLAY NAME", "create;submit;;Submit", "create;approve;Optional;Approve", "create;reject;Mandatory;Reject"),
                Tab("WORKFLOW MAPPING", "ACTION;ENTITY;WORKFLOW", "create;sku;newProductWF", "create;sku;changeWF", "create;product;changeWF"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "", "", "", "", "", "workflow.xlsx", "");

        // newProductWF's activities group holds enrich and review, with review second. Its actions
        // give reject second, with comments mode Mandatory.
        JsonObject newProduct = FindById(Models("12-governancemodel/20-workflowDefinition.json"), "newProductWF_workflowDefinition").getJsonObject("data").getJsonObject("attributes");
        JsonArray activities = newProduct.getJsonObject("activities").getJsonArray("group");
        assertEquals(2, activities.size());
        JsonObject review = activities.getJsonObject(1);
        assertEquals("review", review.getJsonObject("activityName").getJsonArray("values").getJsonObject(0).getString("value"));
        JsonArray actions = review.getJsonObject("actions").getJsonArray("group");
        assertEquals("reject", actions.getJsonObject(1).getJsonObject("actionName").getJsonArray("values").getJsonObject(0).getString("value"));
        assertEquals("Mandatory", actions.getJsonObject(1).getJsonObject("commentsMode").getJsonArray("values").getJsonObject(0).getString("value"));

        JsonArray mappings = Models("12-governancemodel/21-workflowDefinitionMapping.json");
        // Mappings are grouped per entity and keep row order, so changeWF is sku's second
        // workflow.
        JsonArray skuWorkflows = FindById(mappings, "sku_workflowDefinitionMapping").getJsonObject("data").getJsonObject("relationships").getJsonArray("hasWorkflowsDefined");
        assertEquals(2, skuWorkflows.size());
        assertEquals("changeWF_workflowDefinition", skuWorkflows.getJsonObject(1).getJsonObject("relTo").getString("id"));
        assertEquals(1, FindById(mappings, "product_workflowDefinitionMapping").getJsonObject("data").getJsonObject("relationships").getJsonArray("hasWorkflowsDefined").size());
    }

    @Test
    public void seedModels() throws Exception {
        // No workbook names are given and only the seed flag is set.
        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", true, "", "", "", "", "", "", "", "");

        File[] seed = new File(json, "00-seeddata").listFiles();
        File[] healthCheck = new File(json, "101-healthcheck").listFiles();
        // Expects twelve seed files and nine health-check files. Reading each one checks that it
        // parses as JSON.
        assertEquals(12, seed.length);
        assertEquals(9, healthCheck.length);
        for (File[] files : new File[][]{seed, healthCheck}) {
            for (File file : files) {
                Read(file);
            }
        }
        // The health-check request carries the tenant passed as the third argument, written
        // without spaces around the colon.
        String request = new String(Files.readAllBytes(new File(json, "101-healthcheck/21-configurationservice-get-healthcheck.json").toPath()), "UTF-8");
        assertTrue(request.contains("\"x-rdp-tenantid\":\"t1\""));
    }
}
