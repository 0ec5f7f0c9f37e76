/*
 * Sends the contents of a JSON data file to a tenant's REST service with HTTP POST. The endpoint
 * is chosen from the file's metaInfo.collectionName and the requested operation. In the default
 * mode, each element of the named array is posted separately, wrapped under a singular key. When
 * metaInfo.apiCall is rsConnect, the whole array is Base64-encoded into one data-object envelope,
 * which is posted once and also saved as a file. The static client and request fields are shared
 * across calls, and every error is printed rather than returned to the caller.
 */
package com.company;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.UUID;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.xml.bind.DatatypeConverter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;

class DataLoader {

    /**
     * Shared by all calls: LoadData builds the client and sendPOST uses it, so sendPOST depends on
     * LoadData having set it first.
     */
    private static HttpClient httpclient;
    /**
     * Holds the most recent request so the finally block can release its connection.
     */
    private static HttpPost httpPost;

    /**
     * The URL is webURL/tenantID plus a service path; for example, webURL "W", tenantID "t1",
     * collection "entities" and APICall "Create" give "W/t1/api/entityappservice/process".
     */
    static void LoadData(String webURL, String tenantID, String APICall, String jsonFilePath, String fileName) {
        httpclient = HttpClientBuilder.create().build();
        String api = webURL + "/" + tenantID;

        String jsonPrefix = null;
        try {

            // fileName is appended directly, so jsonFilePath must already end with a path
            // separator.
            InputStream fis = new FileInputStream(jsonFilePath + fileName);
            JsonReader jsonReader = Json.createReader(fis);
            JsonObject jsonObject = jsonReader.readObject();
            jsonReader.close();
            JsonObject typeOfLoad = jsonObject.getJsonObject("metaInfo");
            // metaInfo.collectionName names both the array to send and the service family used by
            // the switch below.
            JsonArray jsonArray = jsonObject.getJsonArray(typeOfLoad.getString("collectionName"));

            // An unrecognised collection name leaves api without a service path and jsonPrefix
            // null; an APICall other than create, update, delete or get likewise appends no path.
            switch (typeOfLoad.getString("collectionName")) {
                case "entities":
                    jsonPrefix = "entity";
                    if(typeOfLoad.containsKey("apiCall") && typeOfLoad.getString("apiCall").compareToIgnoreCase("rsConnect")==0) {
                        // This is a plain text replacement, so "8085" is swapped for "9095"
                        // wherever it appears in the URL, not only in the port.
                        api = api.replace("8085", "9095");
                        if (APICall.compareToIgnoreCase("create") == 0) {
                            // Create and update both go to the same rsConnect process endpoint,
                            // while delete and get use the entity services.
                            api += "/api/rsConnectService/process";
                        } else if (APICall.compareToIgnoreCase("update") == 0) {
                            api += "/api/rsConnectService/process";
                        } else if (APICall.compareToIgnoreCase("delete") == 0) {
                            api += "/api/entityappservice/delete";
                        } else if (APICall.compareToIgnoreCase("get") == 0) {
                            api += "/api/entityservice/get";
                        }
                    } else {
                        if (APICall.compareToIgnoreCase("create") == 0) {
                            api += "/api/entityappservice/process";
                        } else if (APICall.compareToIgnoreCase("update") == 0) {
                            api += "/api/entityappservice/update";
                        } else if (APICall.compareToIgnoreCase("delete") == 0) {
                            api += "/api/entityappservice/delete";
                        } else if (APICall.compareToIgnoreCase("get") == 0) {
                            api += "/api/entityservice/get";
                        }
                    }
                    break;
                case "entityModels":
                    jsonPrefix = "entityModel";
                    if (APICall.compareToIgnoreCase("create") == 0) {
                        api += "/api/entitymodelservice/create";
                    } else if (APICall.compareToIgnoreCase("update") == 0) {
                        api += "/api/entitymodelservice/update";
                    } else if (APICall.compareToIgnoreCase("delete") == 0) {
                        api += "/api/entitymodelservice/delete";
                    } else if (APICall.compareToIgnoreCase("get") == 0) {
                        api += "/api/entitymodelservice/get";
                    }
                    break;
                case "configObjects":
                    jsonPrefix = "configObject";
                    if (APICall.compareToIgnoreCase("create") == 0) {
                        api += "/api/configurationservice/create";
                    } else if (APICall.compareToIgnoreCase("update") == 0) {
                        api += "/api/configurationservice/update";
                    } else if (APICall.compareToIgnoreCase("delete") == 0) {
                        api += "/api/configurationservice/delete";
                    } else if (APICall.compareToIgnoreCase("get") == 0) {
                        api += "/api/configurationservice/get";
                    }
                    break;
                case "binaryObjects":
                    jsonPrefix = "binaryObject";
                    if (APICall.compareToIgnoreCase("create") == 0) {
                        api += "/api/binaryobjectservice/create";
                    } else if (APICall.compareToIgnoreCase("update") == 0) {
                        api += "/api/binaryobjectservice/update";
                    } else if (APICall.compareToIgnoreCase("delete") == 0) {
                        api += "/api/binaryobjectservice/delete";
                    } else if (APICall.compareToIgnoreCase("get") == 0) {
                        api += "/api/binaryobjectservice/get";
                    }
                    break;
                default:
                    break;
            }
            // The rsConnect check is repeated regardless of the collection, so any collection that
            // carries apiCall rsConnect is sent as one blob to whatever endpoint the switch chose.
            if(typeOfLoad.containsKey("apiCall") && typeOfLoad.getString("apiCall").compareToIgnoreCase("rsConnect")==0) {
                // The entire array becomes a single request body instead of one request per
                // element.
                String postRequestJson = createRefDataBlob(jsonArray.toString(), fileName, jsonFilePath);

                httpPost = prepareHost(tenantID, api);
                sendPOST(httpPost, postRequestJson);
                // Released after each request so the client's connection can be used for the next
                // post.
                httpPost.releaseConnection();
            } else {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Wraps each element under the singular key; for example, element {"id":"e1"}
                    // with prefix "entity" becomes {"entity":{"id":"e1"}}.
                    String postRequestJson = "{\"" + jsonPrefix + "\":" + jsonArray.get(i).toString() + "}";

                    httpPost = prepareHost(tenantID, api);
                    sendPOST(httpPost, postRequestJson);
                    httpPost.releaseConnection();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, missing metaInfo or a bad array key, ends the
            // load here with only a printed message.
            System.out.println("error in post call " + e); }
          finally {
            // Also covers an exception thrown between prepareHost and the release inside the loop.
            if (httpPost != null) {
                httpPost.releaseConnection();
            }
        }
    }

    private static HttpPost prepareHost(String tenantId, String api) throws Exception {
        // If building the request with the URL throws, this URL-less request is returned instead.
        HttpPost postRequest = new HttpPost();
        try {
            postRequest = new HttpPost(api);

            postRequest.addHeader("content-type", "application/json");
            postRequest.addHeader("Cache-Control", "no-cache");
            // Fixed header values identify the caller's version, user, roles and client; only the
            // tenant header varies by call.
            postRequest.addHeader("version", "8.1");
            postRequest.addHeader("x-rdp-userid", "data.loader@dataloader.example");
            postRequest.addHeader("x-rdp-userRoles", "[\"admin\"]");
            postRequest.addHeader("x-rdp-useremail", "data.loader@dataloader.example");
            postRequest.addHeader("x-rdp-clientId", "rdpclient");
            postRequest.addHeader("x-rdp-tenantId", tenantId);
            // Asks the server to close the connection after each response.
            postRequest.addHeader ("connection", "close");
        } catch (Exception e) {
            System.out.println("error in create of host" + e);
        }
        return postRequest;

    }

    private static void sendPOST(HttpPost httpPost, String postRequestJson) throws Exception {

        try {

            // The body is encoded as UTF-8 and typed as JSON, matching the content-type header set
            // in prepareHost.
            StringEntity postJson = new StringEntity(postRequestJson, "UTF-8");
            postJson.setContentType("application/json");
            httpPost.setEntity(postJson);

            HttpResponse response = httpclient.execute(httpPost);

            // Only status 200 counts as success; other codes such as 201 or 204 raise an error.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new RuntimeException("Failed : HTTP error code : "
                        + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            // The error thrown above is caught here, so callers never see an HTTP failure, only a
            // printed line.
            System.out.println("error in post of api " + e.toString());
        }
    }

    public static String createRefDataBlob(String jsonRefData, String filename, String jsonFilePath)
    {
        // Generate Random UUID & save to string
        UUID uuid = UUID.randomUUID();
        // Each envelope gets a fresh random id, so repeated loads of the same file produce
        // distinct data objects.
        String randomUUIDString = uuid.toString();

        // The trailing comma lets the saved file continue with the dataObjects member from prefix.
        String metaInfo = "{\n" + "    \"metaInfo\": {\n" + "        \"dataIndex\": \"dataObject\",\n"
                + "        \"collectionName\": \"dataObjects\",\n"
                + "        \"responseObjectName\": \"response\"\n" + "    },";

        // Opens the dataObjects array and a single data object whose properties record the file
        // name and the creation time as an ISO-8601 UTC instant; the JSON string for blob is left
        // open.
        String prefix = "\n" +
                "  \"dataObjects\": [\n" +
                "{\n" +
                "    \"id\": \""+ randomUUIDString +"\",\n" +
                "    \"dataObjectInfo\": {\n" +
                "      \"dataObjectType\": \"entityjson\"\n" +
                "    },\n" +
                "    \"properties\": {\n" +
                "      \"createdByService\": \"RDP\",\n" +
                "      \"createdBy\": \"rdpuser\",\n" +
                "      \"createdDate\": \""+ Instant.now().toString() +"\",\n" +
                "      \"profileId\": \"\",\n" +
                "      \"profileName\": \"refData_JSON_Import_Process\",\n" +
                "      \"userId\": \"dataloaderuser\",\n" +
                "      \"encoding\": \"Base64\",\n" +
                "      \"field\": \"\",\n" +
                "      \"filename\": \""+ filename +"\"\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "      \"blob\": \"";

        // Closes the blob string, the data object, the array and the outer JSON object.
        String suffix =
                "\"\n" +
                "    }\n" +
                "  }\n" +
                "]\n" +
                "}";

        // The array's JSON text is Base64-encoded from its UTF-8 bytes; for example, "[]" becomes
        // "W10=".
        String blob = DatatypeConverter.printBase64Binary(jsonRefData.getBytes(StandardCharsets.UTF_8));

        // The saved copy keeps the metaInfo header and is written under a path in which
        // "31-referencedata" is replaced by "32-referencedatawithrelationships", using the same
        // file name.
        Utilities.GenerateFile(jsonFilePath.replace("31-referencedata", "32-referencedatawithrelationships") + filename, metaInfo + prefix + blob + suffix);

        // The posted body omits metaInfo and starts its own object with the dataObjects member.
        return "{" + prefix + blob + suffix;
    }

}
