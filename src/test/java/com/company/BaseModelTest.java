/*
 * Checks how base workbooks become JSON. The tests cover the full helper workbook, a sheet with an
 * unnamed column and blank rows, and entities lacking both name columns. Output names end in the
 * domain: product for the helper's workbook and generic for the hand-built tabs. Foundation files
 * go under 10-foundation and entity models under 13-entitymodels.
 */
package com.company;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.json.JsonArray;
import javax.json.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseModelTest {
    /**
     * A fresh temporary root is created for each test method.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void baseDMDWritesEntityTypesAttributesRelationshipsAndModels() throws Exception {
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        Workbooks.BaseDMD(dmd, "base.xlsx");

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "base.xlsx", "", "", "", "", "", "", "");

        JsonArray entityTypes = Workbooks.Read(new File(json, "10-foundation/02-entityType-product.json")).getJsonArray("entityModels");
        // Two entity types are expected in sheet order, with sku first. Its DISPLAY NAME becomes
        // externalName and its domain is product.
        assertEquals(2, entityTypes.size());
        assertEquals("sku_entityType", entityTypes.getJsonObject(0).getString("id"));
        assertEquals("product", entityTypes.getJsonObject(0).getString("domain"));
        assertEquals("Stock Unit", entityTypes.getJsonObject(0).getJsonObject("properties").getString("externalName"));

        JsonArray attributes = Workbooks.Read(new File(json, "13-entitymodels/07-attributeModel-product.json")).getJsonArray("entityModels");
        assertEquals(2, attributes.size());
        // Attribute models keep sheet order, so index 1 is weight, with the decimal data type and
        // the group "Basic" as groupName.
        JsonObject weight = attributes.getJsonObject(1);
        assertEquals("weight_attributeModel", weight.getString("id"));
        assertEquals("decimal", weight.getJsonObject("properties").getString("dataType"));
        assertEquals("Basic", weight.getJsonObject("properties").getString("groupName"));

        JsonArray relationships = Workbooks.Read(new File(json, "13-entitymodels/08-relationshipType-product.json")).getJsonArray("entityModels");
        assertEquals(2, relationships.size());
        // The relationship id is the name in lowercase without spaces plus "_relationshipModel".
        // For example, "Is child of" gives ischildof_relationshipModel.
        assertEquals("Is child of", Workbooks.FindById(relationships, "ischildof_relationshipModel").getJsonObject("properties").getString("externalName"));

        JsonArray manageModels = Workbooks.Read(new File(json, "13-entitymodels/12-entityManageModel-product.json")).getJsonArray("entityModels");
        // sku's manage model holds two attributes and an ischildof relationship of type
        // composition pointing at product. product's manage model holds one attribute.
        JsonObject sku = Workbooks.FindById(manageModels, "sku_entityManageModel").getJsonObject("data");
        assertEquals(2, sku.getJsonObject("attributes").size());
        JsonObject childOf = sku.getJsonObject("relationships").getJsonArray("ischildof").getJsonObject(0).getJsonObject("properties");
        assertEquals("composition", childOf.getString("relationshipType"));
        assertEquals("product", childOf.getJsonArray("relatedEntityInfo").getJsonObject(0).getString("relEntityType"));
        assertEquals(1, Workbooks.FindById(manageModels, "product_entityManageModel").getJsonObject("data").getJsonObject("attributes").size());

        JsonArray governModels = Workbooks.Read(new File(json, "13-entitymodels/16-entityGovernModel-product.json")).getJsonArray("entityModels");
        assertEquals("sku_entityGovernModel", governModels.getJsonObject(0).getString("id"));
        JsonArray locales = Workbooks.Read(new File(json, "10-foundation/02-locales-product.json")).getJsonArray("entityModels");
        // The second locale row is expected to fall back to en-US.
        assertEquals("en-US", locales.getJsonObject(1).getJsonObject("properties").getString("fallbackLocale"));
    }

    @Test
    public void sheetWithEmptyHeaderCellAndUndefinedRowsIsReadWhole() throws Exception {
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        Workbooks.Write(dmd, "base.xlsx", Workbooks.Tab("ENTITIES", "INTERNAL NAME;ACTION;;NAME;DISPLAY NAME",
                "sku;create;;sku;SKU", "", "product;create;;product;Product", "", "item;create;;item;Item"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "base.xlsx", "", "", "", "", "", "", "");

        JsonArray entityTypes = Workbooks.Read(new File(json, "10-foundation/02-entityType-generic.json")).getJsonArray("entityModels");
        assertEquals(3, entityTypes.size());
        // item, after two blank rows, lands at index 2, so blank rows add no entries.
        assertEquals("item_entityType", entityTypes.getJsonObject(2).getString("id"));
    }

    @Test
    public void entitiesWithNeitherInternalNameNorNameStillGiveJSON() throws Exception {
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        Workbooks.Write(dmd, "base.xlsx", Workbooks.Tab("ENTITIES", "ACTION;DISPLAY NAME", "create;Stock Unit"),
                Workbooks.Tab("LOCALES", "ACTION;LOCALE;DISPLAY NAME", "create;fr-FR;French"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "base.xlsx", "", "", "", "", "", "", "");

        assertEquals(1, Workbooks.Read(new File(json, "13-entitymodels/16-entityGovernModel-generic.json")).getJsonArray("entityModels").size());
        assertEquals("fr-FR_locale", Workbooks.Read(new File(json, "10-foundation/02-locales-generic.json")).getJsonArray("entityModels").getJsonObject(0).getString("id"));
    }
}
