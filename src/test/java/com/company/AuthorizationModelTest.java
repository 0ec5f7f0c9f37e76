/*
 * Tests the authorization workbook path and a minimal one-tab base workbook. Each test builds
 * workbooks with the Workbooks helper in a temporary folder, runs Main.ProcessDataModel, and reads
 * back selected objects from the JSON files it writes. The json folder is only a path when the run
 * starts, so the run itself must create it.
 */
package com.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.json.JsonArray;
import javax.json.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AuthorizationModelTest {
    /**
     * JUnit gives each test method a new temporary root and deletes it afterwards, so the "dmd"
     * and "json" names never clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void authorizationDMDWritesRolesUsersAndPermissions() throws Exception {
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        Workbooks.AuthorizationDMD(dmd, "auth.xlsx");

        // Standard output is redirected to capture anything the run prints. It is restored in
        // finally so that a failing run does not leave later tests writing into the buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // Both folders are passed with a trailing separator. The arguments after the tenant
            // and the seed flag are workbook names, and here only the last slot, where these tests
            // put the authorization workbook, is filled.
            Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "", "", "", "", "", "", "", "auth.xlsx");
        } finally {
            System.setOut(console);
        }
        // A well-formed authorization workbook is expected to convert without printing anything.
        assertEquals("", printed.toString());

        // Role and user ids carry a type suffix, such as vendor_role and ann_user. Each user's
        // roles array holds plain role names.
        JsonArray roles = Workbooks.Read(new File(json, "11-authorizationmodel/05-role.json")).getJsonArray("entityModels");
        assertEquals("Sells things", Workbooks.FindById(roles, "vendor_role").getJsonObject("properties").getString("description"));
        JsonArray users = Workbooks.Read(new File(json, "11-authorizationmodel/06-user.json")).getJsonArray("entityModels");
        assertEquals("buyer", Workbooks.FindById(users, "ann_user").getJsonObject("properties").getJsonArray("roles").getString(0));
        assertEquals("vendor", Workbooks.FindById(users, "bob_user").getJsonObject("properties").getJsonArray("roles").getString(0));

        JsonArray models = Workbooks.Read(new File(json, "11-authorizationmodel/07-authorizationModel.json")).getJsonArray("entityModels");
        // Exactly two models are expected: a domain-level one for product and an entity-level one
        // for sku. Each id joins the entity, "authorizationModel" and the role.
        assertEquals(2, models.size());
        JsonObject domain = Workbooks.FindById(models, "product_authorizationModel_buyer").getJsonObject("properties");
        assertTrue(domain.getBoolean("readPermission"));
        assertFalse(domain.getBoolean("writePermission"));
        // The entity-level model also carries permission arrays for attributes, relationships,
        // contexts and context relationships. Only the first entry of each is checked here.
        JsonObject entity = Workbooks.FindById(models, "sku_authorizationModel_buyer").getJsonObject("properties");
        assertEquals("authorizationModel", Workbooks.FindById(models, "sku_authorizationModel_buyer").getString("type"));
        assertTrue(entity.getBoolean("deletePermission"));
        assertTrue(entity.getJsonArray("attributesPermission").getJsonObject(0).getBoolean("writePermission"));
        assertFalse(entity.getJsonArray("relationshipsPermission").getJsonObject(0).getBoolean("readPermission"));
        assertFalse(entity.getJsonArray("contextsPermission").getJsonObject(0).getBoolean("readPermission"));
        assertTrue(entity.getJsonArray("contextsRelationshipsPermission").getJsonObject(0).getBoolean("readPermission"));
    }

    @Test
    public void oneRowTabGivesJSON() throws Exception {
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        // The header and each row are semicolon-separated cells. Only a LOCALES tab with one row
        // is given, so the locale file takes the generic suffix.
        Workbooks.Write(dmd, "base.xlsx", Workbooks.Tab("LOCALES", "ACTION;LOCALE;DISPLAY NAME;FALLBACK LOCALE;HELP TEXT", "create;fr-FR;French;en-US;French"));

        Main.ProcessDataModel(dmd + File.separator, json + File.separator, "t1", false, "base.xlsx", "", "", "", "", "", "", "");

        JsonArray locales = Workbooks.Read(new File(json, "10-foundation/02-locales-generic.json")).getJsonArray("entityModels");
        // The locale id is the LOCALE cell plus "_locale".
        assertEquals("fr-FR_locale", locales.getJsonObject(0).getString("id"));
    }
}
