/*
 * Checks the load path against in-process HTTP servers that record each request. The first test
 * runs ProcessDataModelAPI over base, reference and authorization workbooks, then checks which
 * model ids and which reference blob were posted, matched by port, path and tenant header. The
 * second test calls DataLoader.LoadData directly and checks that a body with characters beyond
 * Latin-1 arrives unchanged as UTF-8.
 */
package com.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class LoadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generateAndLoadPostsEachObjectToItsService() throws Exception {
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        Workbooks.BaseDMD(dmd, "base.xlsx");
        Workbooks.ReferenceDMD(dmd, "ref.xlsx");
        Workbooks.AuthorizationDMD(dmd, "auth.xlsx");

        // "port path tenant-header" followed by the body, one entry a request
        List<String[]> posts = Collections.synchronizedList(new ArrayList<>());
        List<HttpServer> servers = new ArrayList<>();
        // The test expects model creates on the instance URL's port 8085 and the reference-data
        // blob on 9095, so both ports are served.
        for (int port : new int[]{8085, 9095}) {
            servers.add(Serve(port, posts));
        }
        try {
            // base.xlsx fills both the base slot and the DAM customer slot. The instance URL and
            // the tenant go in separately.
            Main.ProcessDataModelAPI(dmd + File.separator, json + File.separator, "t1", "http://localhost:8085", false, "base.xlsx", "ref.xlsx", "", "", "base.xlsx", "", "", "auth.xlsx");
        } finally {
            // The servers are stopped with no delay, even if the call throws, so the fixed ports
            // are freed for later tests.
            servers.forEach(server -> server.stop(0));
        }

        List<String> models = new ArrayList<>();
        JsonObject rsConnect = null;
        for (String[] post : posts) {
            JsonObject body = Json.createReader(new StringReader(post[1])).readObject();
            // The keys must match exactly, including the port, the tenant in the path and the
            // header value. Requests to any other path are ignored.
            if (post[0].equals("8085 /t1/api/entitymodelservice/create t1")) {
                models.add(body.getJsonObject("entityModel").getString("id"));
            } else if (post[0].equals("9095 /t1/api/rsConnectService/process t1")) {
                rsConnect = body;
            }
        }
        // The ids span base, DAM customer, reference and authorization output, so each workbook
        // kind must have been posted.
        for (String id : new String[]{"sku_entityType", "product_entityType", "color_attributeModel", "weight_attributeModel", "sku_entityManageModel", "product_entityManageModel", "country_entityManageModel", "buyer_role", "ann_user", "sku_authorizationModel_buyer"}) {
            assertTrue(id + " not posted", models.contains(id));
        }
        assertTrue(new File(json, "13-entitymodels/12-entityManageModel-product-t1.json").isFile()); // the DAM customer file's names carry the tenant
        // The rsConnect request must have been seen. Its blob decodes to the two cities, each
        // related to a country.
        byte[] blob = Base64.getDecoder().decode(rsConnect.getJsonArray("dataObjects").getJsonObject(0).getJsonObject("data").getString("blob"));
        JsonArray cities = Json.createReader(new ByteArrayInputStream(blob)).readArray();
        assertEquals(2, cities.size());
        assertEquals("city", cities.getJsonObject(0).getString("type"));
        assertEquals("country", cities.getJsonObject(0).getJsonObject("data").getJsonObject("relationships").getJsonArray("incountry").getJsonObject(0).getJsonObject("relTo").getString("type"));
    }

    @Test
    public void postedBodyKeepsCharactersOutsideLatin1() throws Exception {
        File json = folder.newFolder("json");
        // The model holds characters outside Latin-1, written as Unicode escapes.
        String model = "{\"id\":\"sku_entityType\",\"name\":\"Gr\u00f6\u00dfe \u5c3a\u5bf8 \u20ac\"}";
        // The file is a collection with "entityModels" as collectionName. The expected body wraps
        // the single element under the singular key "entityModel".
        Files.write(new File(json, "02-entityType.json").toPath(), ("{\"metaInfo\":{\"collectionName\":\"entityModels\"},\"entityModels\":[" + model + "]}").getBytes("UTF-8"));
        List<String[]> posts = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, and the real port is then read from the
        // server's address.
        HttpServer server = Serve(0, posts);
        try {
            DataLoader.LoadData("http://localhost:" + server.getAddress().getPort(), "t1", "create", json + File.separator, "02-entityType.json");
        } finally {
            server.stop(0);
        }
        // The whole text must match exactly, so any character lost or replaced in encoding fails
        // the test.
        assertEquals("{\"entityModel\":" + model + "}", posts.get(0)[1]);
    }

    // Keeps each request as "port path tenant-header" and its body, read as UTF-8
    private static HttpServer Serve(int port, List<String[]> posts) throws IOException {
        // Binds only to loopback. A backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The "\\A" delimiter makes the whole request body a single token, read as UTF-8.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            // The key uses the port argument, so a server started on port 0 records "0". The
            // header lookup ignores case, so x-rdp-tenantId also matches a lowercase header.
            posts.add(new String[]{port + " " + exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("x-rdp-tenantId"), body});
            // A length of -1 sends status 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
