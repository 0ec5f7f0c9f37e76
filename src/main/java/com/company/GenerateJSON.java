package com.company;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.stream.JsonGenerator;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.company.DMDModels.AuthorizationModel;
import com.company.DMDModels.CategoriesModel;
import com.company.DMDModels.ContextModel;
import com.company.DMDModels.DomainAuthModel;
import com.company.DMDModels.EARCAttributeModel;
import com.company.DMDModels.EARCModel;
import com.company.DMDModels.EARCRelationshipModel;
import com.company.DMDModels.EntityAuthModel;
import com.company.DMDModels.Metainfo;
import com.company.DMDModels.NameValuePair;
import com.company.DMDModels.ReferenceData;
import com.company.DMDModels.ReferenceDataValues;
import com.company.DMDModels.ReferenceEntity;
import com.company.DMDModels.ReferenceEntityAttrvalPair;
import com.company.DMDModels.ReferenceEntityRelvalPair;
import com.company.DMDModels.ReferenceModel;
import com.company.DMDModels.ReferenceModelAttribute;

/**
 * Holds only static methods and no fields, so nothing carries over between calls. Each method
 * works solely on its arguments and on the generator it creates or receives.
 */
class GenerateJSON {
    /**
     * Writes one entityType model per row. The id is built from the formatted internal name plus
     * "_entityType", and the name from the formatted NAME. The domain comes from globalVars, which
     * must hold a "domain" entry because toString is called on it without a null check.
     */
    static void GenerateEntityJSON(OutputStreamWriter writer, HashMap<Integer,Object> data ,Metainfo metainfo, HashMap globalVars){
        // The generator writes straight into the caller's writer. Closing it at the end also
        // closes that writer, so the caller cannot append anything afterwards.
        JsonGenerator generator = Json.createGenerator(writer);
        // The DataLoadTool header opens the root object and a metaInfo block whose collectionName
        // equals the array name opened below. GenerateReferenceEntityAttributeValuesJSON reads
        // files back by looking up exactly that array name, so the two must stay in step.
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        // The API header replaces metaInfo with a fresh random clientId and an empty
        // referenceDataValues object under clientState. Output therefore differs on every run,
        // even for identical input.
        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
        }
        // A named array can only be written inside an open object, so metainfo must be one of the
        // two values handled above. Otherwise no root object exists at this point.
        generator.writeStartArray("entityModels");

        // Rows are fetched by integer key from 0 up to size-1, so the map must be keyed
        // contiguously from 0.
        for (int x = 0; x < data.size(); x++) {
            Map<String, String > rowMap = (Map<String, String>) data.get(x);
            // Starting from empty strings means a missing DISPLAY NAME or HELP TEXT column is
            // written as "" rather than being left out.
            String internalName="";
            String name="";
            String displayName="";
            String helptext="";
            // Only the presence of the INTERNAL NAME key is tested. An empty INTERNAL NAME cell
            // still wins over NAME, which is used only when the column is absent altogether.
            if (rowMap.containsKey("INTERNAL NAME")) {internalName = rowMap.get("INTERNAL NAME");}
            else internalName = rowMap.get("NAME");
            if (rowMap.containsKey("NAME")) {name = rowMap.get("NAME");}
            if (rowMap.containsKey("DISPLAY NAME")) {displayName = rowMap.get("DISPLAY NAME");}
            if (rowMap.containsKey("HELP TEXT")) {helptext = rowMap.get("HELP TEXT");}

            generator.writeStartObject();
            // The id comes from the internal name, while "name" comes from NAME, so the two can
            // differ. The properties object carries the display name as externalName and the help
            // text as description, and the chain closes it before the entity object is ended.
            generator.write("id", Utilities.formatName(internalName) + "_entityType").write("name", Utilities.formatName(name)).write("type", "entityType")
                    .write("domain", globalVars.get("domain").toString()).writeStartObject("properties")
                    .write("externalName", displayName)
                    .write("description", helptext)
                    .writeEnd();
            // Closes this row's entity object. The properties object was already closed by the
            // last writeEnd in the chain above.
            generator.writeEnd();
        }
        // Closes the entityModels array; the next call closes the root object opened by the
        // header.
        generator.writeEnd();
        generator.writeEnd();
        // Flushes output and closes the underlying writer as well.
        generator.close();
    }

    /**
     * Writes attribute property fields directly into whatever object the caller has open. Apart
     * from the referenceEntityInfo array, which it closes itself, it opens nothing. A true
     * noProperties enables the display, type, group and reference fields, and a true
     * noCustomProperties enables the extra name/value pairs. GenerateAttributeModelJSON calls it
     * twice per row, once with both flags set and once with the second cleared, so the custom
     * pairs appear only in the outer properties object.
     */
    public static void GenerateAttributeModelJSONHelper(JsonGenerator generator, Map<String, String > rowMap, EARCAttributeModel eam, boolean noProperties, boolean noCustomProperties, HashMap<String, String> nestedAttributes){
        if (noProperties)
        {
            // getOrDefault turns a missing column into an empty string, so externalName and
            // description are always present.
            generator.write("externalName", rowMap.getOrDefault("DISPLAY NAME","")).write("description", rowMap.getOrDefault("HELP TEXT",""));
            // A real data type is written only for attributes without reference data; reference
            // attributes are always "string". For example, DATA TYPE "Integer" with a blank USES
            // REFERENCE DATA gives the formatted "Integer", while USES REFERENCE DATA "Colour"
            // gives "string". Any row carrying DATA TYPE must also carry USES REFERENCE DATA,
            // because its value is trimmed here.
            if (rowMap.containsKey("DATA TYPE") && rowMap.get("DATA TYPE") != null && rowMap.get("USES REFERENCE DATA").trim().length() == 0 )
                generator.write("dataType", Utilities.formatName(rowMap.get("DATA TYPE")));
            else generator.write("dataType", "string");

            // if group exists inside nested attributes
            if ( rowMap.containsKey("NAME") && nestedAttributes.containsKey(rowMap.get("NAME").toLowerCase())) {
                generator.write("nestedParent", nestedAttributes.get(rowMap.get("NAME").toLowerCase()));
                // Only the exact text "true" (case and surrounding spaces ignored) marks the group
                // identifier here. "yes" or "Y" do not, unlike the y/t test used in the EARC
                // helpers.
                if (rowMap.containsKey("IS NESTED GROUP IDENTIFIER?") && rowMap.get("IS NESTED GROUP IDENTIFIER?").trim().compareToIgnoreCase("true") == 0) {
                    generator.write("isNestedGroupIdentifier", true);
                }
            }
            //if group name exists
            else if (rowMap.containsKey("GROUP")) {
                generator.write("groupName", rowMap.get("GROUP"));
            }
            // displayType defaults to "textbox" and displaySequence to an empty string. The
            // sequence is always written as a JSON string, never as a number.
            generator.write("displayType", rowMap.getOrDefault("DISPLAY TYPE", "textbox")).write("displaySequence", rowMap.getOrDefault("DISPLAY SEQUENCE", ""));
            // Any non-blank USES REFERENCE DATA makes this a reference attribute. It is linked
            // through the fixed relationship name "hasReferenceTo" to the formatted reference
            // entity type, and it gets thumbnail, list title and subtitle settings.
            if (rowMap.containsKey("USES REFERENCE DATA") && rowMap.get("USES REFERENCE DATA").trim().length() > 0) {
                generator.write("isReferenceType", true);
                //Write the reference entity info
                generator.writeStartArray("referenceEntityInfo")
                        .writeStartObject()
                        .write("refRelationshipName", "hasReferenceTo")
                        .write("refEntityType", Utilities.formatName(rowMap.get("USES REFERENCE DATA")))
                        .writeEnd()
                        .writeEnd();
                //Thumbnail
                generator.write("thumbnail", rowMap.getOrDefault("REFERENCE DATA THUMBNAIL", "none"));
                // The title is empty until built below. It is written either as the built template
                // or as the "{entity.name}" fallback.
                String title = "";

                //Dynamic Title From Ref-Data attribute using || separator
                if (rowMap.containsKey("REFERENCE DATA TITLE") && rowMap.get("REFERENCE DATA TITLE").trim().length() > 0){
                    // Each "||"-separated name becomes an {entity.attributes.NAME} placeholder,
                    // joined by "-". For example, "code||label" gives
                    // "{entity.attributes.code}-{entity.attributes.label}", and a single name
                    // "code" gives "{entity.attributes.code}" with no dash, because only the last
                    // item omits it.
                    List<String> titleAttributes = Arrays.asList(rowMap.get("REFERENCE DATA TITLE").split("\\|\\|"));
                    for (int index = 0; index < titleAttributes.size(); index++)
                        if (titleAttributes.size() == 1 || titleAttributes.size() -1 == index)
                            title += "{entity.attributes." + titleAttributes.get(index) + "}";
                        else title += "{entity.attributes." + titleAttributes.get(index) + "}-";
                    generator.write("listTitle", title);
                }
                else generator.write("listTitle", "{entity.name}");

                // Built the same way as the title, but a blank or missing cell gives an empty
                // subtitle instead of a name placeholder.
                String subtitle = "";
                if (rowMap.containsKey("REFERENCE DATA SUBTITLE") && rowMap.get("REFERENCE DATA SUBTITLE").trim().length() > 0){
                    List<String> titleAttributes = Arrays.asList(rowMap.get("REFERENCE DATA SUBTITLE").split("\\|\\|"));
                    for (int index = 0; index < titleAttributes.size(); index++)
                        if (titleAttributes.size() == 1 || titleAttributes.size() -1 == index)
                            subtitle += "{entity.attributes." + titleAttributes.get(index) + "}";
                        else subtitle += "{entity.attributes." + titleAttributes.get(index) + "}-";
                    generator.write("listSubTitle", subtitle);
                }
                else generator.write("listSubTitle", "");

            }
        }
        // Custom pairs are written as extra properties keyed by the formatted pair name. Pairs
        // whose value is empty are skipped. Each value must be non-null, since its length is read.
        if(eam.nameValuePairs != null && noCustomProperties) {
            for (NameValuePair nvp : eam.nameValuePairs) {
                if (nvp.value.length() > 0)
                    generator.write(Utilities.formatName(nvp.name), nvp.value);
            }
        }
    }

    /**
     * Writes one attributeModel per row. Each model has a top-level properties object, a copy of
     * the same properties under data.attributes.<internal name>.properties without the custom
     * pairs, and a listedUnder aggregation pointing at the domain's attribute-model list. The
     * EARCAttributeModel is looked up by the raw NAME, and rows whose formatted internal name is a
     * key in nestedAttributes are skipped.
     */
    public static void GenerateAttributeModelJSON(OutputStreamWriter writer, HashMap<Integer, Object> data , Metainfo metainfo, HashMap<String,EARCAttributeModel> attributeModelHashMap, HashMap globalVars, HashMap<String, String> nestedAttributes){
        JsonGenerator generator = Json.createGenerator(writer);
        String internalName="";
        // Reassigned for every row. The helper reads eam.nameValuePairs, so every NAME in the data
        // must be present in attributeModelHashMap.
        EARCAttributeModel eam;
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
        }
        generator.writeStartArray("entityModels");

        for (int x = 0; x < data.size(); x++) {
            Map<String, String > rowMap = (Map<String, String>) data.get(x);
            // The lookup uses the unformatted NAME cell, so the map keys must match the cell text
            // exactly.
            eam = attributeModelHashMap.get(rowMap.get("NAME"));
            if (rowMap.containsKey("INTERNAL NAME"))
                internalName = rowMap.get("INTERNAL NAME");
            else internalName = rowMap.get("NAME");
            //Skip adding attribute models separately for nested attributes
            if (!nestedAttributes.containsKey(Utilities.formatName(internalName)))
            {
                generator.writeStartObject();
                // Unlike GenerateEntityJSON, both id and name come from the formatted internal
                // name here. The properties object stays open for the helper call that follows.
                generator.write("id", Utilities.formatName(internalName) + "_attributeModel").write("name", Utilities.formatName(internalName)).write("type", "attributeModel")
                        .write("domain", globalVars.get("domain").toString()).writeStartObject("properties");

                // The first pass writes display fields and custom pairs into the outer properties
                // object.
                GenerateAttributeModelJSONHelper(generator, rowMap, eam, true, true, nestedAttributes);

                // Closes the outer properties and opens data, which holds the attribute copy and
                // the relationship.
                generator.writeEnd().writeStartObject("data");


                // The attribute key is the raw internal name, not its formatted form.
                generator
                        .writeStartObject("attributes")
                        .writeStartObject(internalName)
                        .writeStartObject("properties");
                // The second pass clears the custom-pair flag, so the nested copy carries only the
                // standard fields.
                GenerateAttributeModelJSONHelper(generator, rowMap, eam, true, false, nestedAttributes);
                // Closes the inner properties, the attribute-name object and the attributes
                // object, returning to data.
                generator.writeEnd().writeEnd().writeEnd();

                // The relationship id is left empty, and relTo names the domain string joined
                // directly to "domainattributemodels". With domain "core" that gives
                // "coredomainattributemodels". The final four writeEnd calls close the
                // relationship object, the listedUnder array, relationships and data.
                generator.writeStartObject("relationships").writeStartArray("listedUnder").
                        writeStartObject().
                        write("id", "").
                        write("direction", "both").
                        write("relationshipType", "aggregation").
                        writeStartObject("relTo").write("id", globalVars.get("domain").toString() + "domainattributemodels").write("type", "list").writeEnd().
                        writeEnd().writeEnd().writeEnd().writeEnd();
                // Closes this attribute model object; the rows skipped above write nothing at all.
                generator.writeEnd();

            }

        }
        // Closes entityModels; the next call closes the root object.
        generator.writeEnd();
        generator.writeEnd();
        generator.close();
    }

    /**
     * Writes one relationshipModel per map entry, in HashMap iteration order, which is not stable
     * between runs. The id and name come from the formatted mappedRelationship, and each model is
     * listed under the domain's relationship-model list.
     */
    public static void GenerateRelationshipModelJSON(OutputStreamWriter writer, Metainfo metainfo, HashMap<String, EARCRelationshipModel> relationshipModelHashMap, HashMap globalVars){
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
        }

        generator.writeStartArray("entityModels");
        for (String key : relationshipModelHashMap.keySet()) {
            EARCRelationshipModel relationshipModel = relationshipModelHashMap.get(key);
            generator.writeStartObject();
            // The map key itself is not written. Two entries with the same mappedRelationship
            // produce two models with the same id.
            generator.write("id", Utilities.formatName(relationshipModel.mappedRelationship) + "_relationshipModel").write("name", Utilities.formatName(relationshipModel.mappedRelationship)).write("type", "relationshipModel")
                    .write("domain", globalVars.get("domain").toString()).writeStartObject("properties")
                    .write("externalName", relationshipModel.displayName);
            // description is left out entirely for a null or empty help text, instead of being
            // written as "".
            if (relationshipModel.helpText != null && relationshipModel.helpText.length() > 0) {
                generator.write("description", relationshipModel.helpText);
            }
            // Closes properties and opens data for the listedUnder relationship.
            generator.writeEnd().writeStartObject("data");


            // Same aggregation shape as for attribute models, but relTo names
            // "<domain>domainrelationshipmodels". The last four writeEnd calls close the
            // relationship object, the array, relationships and data.
            generator
                    .writeStartObject("relationships").writeStartArray("listedUnder").
                    writeStartObject().
                    write("id", "").
                    write("direction", "both").
                    write("relationshipType", "aggregation").
                    writeStartObject("relTo").write("id", globalVars.get("domain").toString() + "domainrelationshipmodels").write("type", "list").writeEnd().
                    writeEnd().writeEnd().writeEnd().writeEnd();
            // Closes this relationship model object.
            generator.writeEnd();
        }
        generator.writeEnd();
        generator.writeEnd();
        generator.close();
    }

    /**
     * Writes context rows as entity data rather than models, so the header names dataIndex
     * "entityData" and collection "entities". Each entity stores its display name as a
     * single-value externalName attribute.
     */
    public static void GenerateContextsJSON(OutputStreamWriter writer, HashMap<Integer,Object> data ,Metainfo metainfo, HashMap globalVars){
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            // The collectionName "entities" must match the array opened below for readers that
            // look the array up by name.
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityData").write("collectionName", "entities").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
        }
        generator.writeStartArray("entities");
        for (int x = 0; x < data.size(); x++) {
            Map<String, String > rowMap = (Map<String, String>) data.get(x);
            String internalName="";
            String name="";
            String type="";
            String displayName="";
            // The internal name is resolved here but not written; the id comes from NAME below.
            if (rowMap.containsKey("INTERNAL NAME")) {internalName = rowMap.get("INTERNAL NAME");}
            else internalName = rowMap.get("NAME");
            if (rowMap.containsKey("NAME")) {name = rowMap.get("NAME");}
            if (rowMap.containsKey("TYPE")) {type = rowMap.get("TYPE");}
            if (rowMap.containsKey("DISPLAY NAME")) {displayName = rowMap.get("DISPLAY NAME");}
            generator.writeStartObject();
            // The id is the raw NAME with no formatting, the type is the formatted TYPE cell, and
            // the display name appears both as "name" and as the externalName value. The chain
            // closes the value object, the values array, externalName, attributes and data, in
            // that order.
            generator.write("id", name).write("name", displayName).write("type", Utilities.formatName(type))
                    .write("domain", globalVars.get("domain").toString())
                    .writeStartObject("data")
                    .writeStartObject("attributes").writeStartObject("externalName")
                    .writeStartArray("values").writeStartObject().write("value", displayName).writeEnd().writeEnd().writeEnd().writeEnd()
                    .writeEnd();
            // Closes the context entity object.
            generator.writeEnd();

        }
        generator.writeEnd();
        generator.writeEnd();
        generator.close();
    }

    /**
     * Writes "<formatted mappedAttribute>": { action?, properties{...}, group? } into the caller's
     * open attributes object. For an attribute of type "nested" it recurses into every child whose
     * parent in nestedAttributes matches this attribute, placing the children inside one group
     * object. When no child is flagged as identifier, it adds a synthetic integer
     * "groupidentifier" labelled "Row No.".
     */
    public static void GenerateEARC_ManageModelJSONHelper(JsonGenerator generator, EARCAttributeModel eam, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap) {
        generator.writeStartObject(Utilities.formatName(eam.mappedAttribute));
        // The action is written only for the exact word delete, ignoring case. Because the
        // emptiness check trims but the comparison does not, " delete" with a leading space passes
        // the first test and fails the second, so no action is written.
        if (eam.action != null && eam.action.trim().length() > 0 && eam.action.compareToIgnoreCase("delete") == 0) {
            generator.write("action", "delete");
        }
        generator.writeStartObject("properties")
                .write("externalName", eam.displayName );

        // A null or empty Group leaves groupName out.
        if (eam.Group != null && eam.Group.length() > 0 ) {
            generator.write("groupName",  eam.Group);
        }
        // Any 'y' or 't' anywhere in the lower-cased text counts as true. "Yes", "T" and "true"
        // set the flag, while "No", "N" and "false" do not. Only true is ever written; a false
        // flag is simply omitted.
        if (eam.isEntityIdentifier != null && eam.isEntityIdentifier.length() > 0 && (eam.isEntityIdentifier.toLowerCase().indexOf("y") > -1 ||
                eam.isEntityIdentifier.toLowerCase().indexOf("t") > -1)) {
            generator.write("isEntityIdentifier", true);
        }

        // Uses the same y/t rule as isEntityIdentifier, applied to the external-name flag.
        if (eam.isExternalName != null && eam.isExternalName.length() > 0 && (eam.isExternalName.toLowerCase().indexOf("y") > -1 ||
                eam.isExternalName.toLowerCase().indexOf("t") > -1)) {
            generator.write("isExternalName", true);
        }

        // A looser test than the y/t rule: any non-empty value other than "false" or "no"
        // (ignoring case) sets the flag. For example, "1" or "x" also passes. The flag is written
        // under the key isAttributeIdentifier.
        if (eam.isNestedGroupIdentifier != null && !eam.isNestedGroupIdentifier.isEmpty() && eam.isNestedGroupIdentifier.compareToIgnoreCase("false") != 0 && eam.isNestedGroupIdentifier.compareToIgnoreCase("no") != 0) {
            generator.write("isAttributeIdentifier", true);
        }
        // The data type is lower-cased only when the attribute has no reference data, with
        // Utilities.coalesce supplying "string" as the fallback. usesReferenceData must be
        // non-null, since it is trimmed in both tests.
        if (eam.dataType != null && eam.usesReferenceData.trim().length() == 0) {
            generator.write("dataType", Utilities.coalesce(eam.dataType.toLowerCase(), "string"));
        }
        else generator.write("dataType", "string");
        // Reference attributes are linked through "hasReferenceTo" to the formatted reference
        // entity type. This mirrors the row-based helper, but without the display fields.
        if (eam.usesReferenceData.trim().length() > 0) {
            generator.write("isReferenceType", true);
            generator.writeStartArray("referenceEntityInfo")
                    .writeStartObject()
                    .write("refRelationshipName", "hasReferenceTo")
                    .write("refEntityType", Utilities.formatName(eam.usesReferenceData))
                    .writeEnd()
                    .writeEnd();
        }
        // Closes properties. From here on, output goes into the attribute object itself.
        generator.writeEnd();
        if (eam.dataType != null && eam.dataType.trim().compareToIgnoreCase("nested") == 0 ) {
            // The group array always holds exactly one object, and all children are written as
            // named members inside it.
            generator.writeStartArray("group");
            generator.writeStartObject();
            boolean checkIdentifier = true;
            // Children are visited in HashMap key order, so their order in the output can vary
            // between runs.
            for(String nestedKey : nestedAttributes.keySet()) {
                String nestedParent = nestedAttributes.get(nestedKey);
                // A child is included when its mapped parent equals this attribute's unformatted
                // mappedAttribute, ignoring case, and it has a non-null model under the same key.
                if (eam.mappedAttribute.compareToIgnoreCase(nestedParent) == 0 && attributeModelHashMap.containsKey(nestedKey) && attributeModelHashMap.get(nestedKey) != null) {
                    EARCAttributeModel nestedEam = attributeModelHashMap.get(nestedKey);
                    if (nestedEam.isNestedGroupIdentifier.compareToIgnoreCase("yes") == 0 || nestedEam.isNestedGroupIdentifier.compareToIgnoreCase("true") == 0) {
                        checkIdentifier = false;
                    }
                    // The recursion writes the child with the same rules, so a child that is
                    // itself nested gets its own group array.
                    GenerateEARC_ManageModelJSONHelper(generator, nestedEam, nestedAttributes, attributeModelHashMap);
                }
            }
            // No child counted as identifier, so a row-number member is added. It uses integer
            // type and belongs to the group named after this attribute.
            if (checkIdentifier) {
                generator.writeStartObject("groupidentifier")
                        .write("externalName", "Row No.")
                        .write("groupName", eam.mappedAttribute)
                        .write("dataType", "integer")
                        .write("isAttributeIdentifier", true)
                        .writeEnd();
            }
            // Closes the single group object; the next line closes the group array.
            generator.writeEnd();
            generator.writeEnd();
        }
        generator.writeEnd();
    }
    /**
     * Validation counterpart of the manage helper, with the same outer shape and the same nested
     * recursion. Its properties carry precision, range bounds and inclusiveness, isCollection,
     * required and dependencyInfo. required is always written, and nested groups gain a synthetic
     * "groupidentifier" that is only marked required.
     */
    public static void GenerateEARC_ValidationModelJSONHelper(JsonGenerator generator, EARCAttributeModel eam, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap) {
        generator.writeStartObject(Utilities.formatName(eam.mappedAttribute));
        // Here the action sits beside properties, as in the manage helper. The display and
        // default-value helpers put it inside properties instead.
        if (eam.action != null && eam.action.trim().length() > 0 && eam.action.compareToIgnoreCase("delete") == 0) {
            generator.write("action", "delete");
        }
        generator.writeStartObject("properties");
        if (eam.precision != null && eam.precision.length() > 0 ) {
            // Numeric cells are parsed as doubles and truncated toward zero: "2.0" gives 2 and
            // "3.9" gives 3. Non-numeric text throws NumberFormatException, which the calling
            // methods catch and print.
            generator.write("precision",  (int)Double.parseDouble(eam.precision));
        }
        if (eam.rangeToInclusive != null && eam.rangeToInclusive.length() > 0  ) {
            // Boolean.parseBoolean treats only "true" (any case) as true, so "yes" here gives
            // false. A value is still written whenever the cell is non-empty.
            generator.write("rangeToInclusive", Boolean.parseBoolean(eam.rangeToInclusive));
        }
        if (eam.rangeFromInclusive != null && eam.rangeFromInclusive.length() > 0  ) {
            generator.write("rangeFromInclusive", Boolean.parseBoolean(eam.rangeFromInclusive));
        }
        if (eam.rangeTo != null && eam.rangeTo.length() > 0  ) {
            // Bounds are written as truncated integers, so "10.75" becomes 10. Keys appear in the
            // order they are written, upper bound first.
            generator.write("rangeTo", (int)Double.parseDouble(eam.rangeTo));
        }
        if (eam.rangeFrom != null && eam.rangeFrom.length() > 0  ) {
            generator.write("rangeFrom", (int)Double.parseDouble(eam.rangeFrom));
        }
        // isCollection uses the y/t rule and is written only when true.
        if (eam.isMultiValued != null && eam.isMultiValued.length() > 0  && (eam.isMultiValued.toLowerCase().indexOf("y") > -1 ||
                eam.isMultiValued.toLowerCase().indexOf("t") > -1)) {
            generator.write("isCollection", true);
        }

        // required is always present. It is true for any value containing 'y' or 't', and false
        // for everything else, including a missing or empty cell.
        if (eam.isMandatory != null && eam.isMandatory.length() > 0  && (eam.isMandatory.toLowerCase().indexOf("y") > -1 ||
                eam.isMandatory.toLowerCase().indexOf("t") > -1)) {
            generator.write("required", true);
        }
        else {
            generator.write("required", false);
        }
        boolean hasDependencyInfo = false;
        if((eam.dependencyInfo1 != null && eam.dependencyInfo1.length() > 0) || (eam.dependencyInfo2 != null && eam.dependencyInfo2.length() > 0) || (eam.dependencyInfo3 != null && eam.dependencyInfo3.length() > 0)) {
            hasDependencyInfo = true;
            generator.writeStartArray("dependencyInfo");
        }

        if (eam.dependencyInfo1 != null && eam.dependencyInfo1.length() > 0) {
            // Each slot holds "dependentOn||relationship" with an optional third part.
            // "sku||hasParent||yes" gives dependentOn "sku", dependencyRelationship "hasParent"
            // and excludeSelfContext true. A slot needs at least two parts, because get(1) is read
            // unconditionally, and excludeSelfContext is written only when there are exactly
            // three.
            List<String> dependencyInfo = Arrays.asList(eam.dependencyInfo1.split("\\|\\|"));
            generator.writeStartObject()
                    .write("dependentOn", dependencyInfo.get(0))
                    .write("dependencyRelationship", dependencyInfo.get(1));
            if (dependencyInfo.size() == 3) {
                String excludeSelfContext = dependencyInfo.get(2);
                // Only "yes" or "true" (any case) give true; any other third part, including an
                // empty one, gives false.
                if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                    generator.write("excludeSelfContext", true);
                else generator.write("excludeSelfContext", false);

            }
            generator.writeEnd();

        }
        // Second dependency slot, handled with the same parsing and the same three-part rule.
        if (eam.dependencyInfo2 != null && eam.dependencyInfo2.length() > 0) {
            List<String> dependencyInfo = Arrays.asList(eam.dependencyInfo2.split("\\|\\|"));
            generator.writeStartObject()
                    .write("dependentOn", dependencyInfo.get(0))
                    .write("dependencyRelationship", dependencyInfo.get(1));
            if (dependencyInfo.size() == 3) {
                String excludeSelfContext = dependencyInfo.get(2);
                if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                    generator.write("excludeSelfContext", true);
                else generator.write("excludeSelfContext", false);

            }
            generator.writeEnd();
        }
        // Third dependency slot, handled with the same parsing and the same three-part rule.
        if (eam.dependencyInfo3 != null && eam.dependencyInfo3.length() > 0) {
            List<String> dependencyInfo = Arrays.asList(eam.dependencyInfo3.split("\\|\\|"));
            generator.writeStartObject()
                    .write("dependentOn", dependencyInfo.get(0))
                    .write("dependencyRelationship", dependencyInfo.get(1));
            if (dependencyInfo.size() == 3) {
                String excludeSelfContext = dependencyInfo.get(2);
                if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                    generator.write("excludeSelfContext", true);
                else generator.write("excludeSelfContext", false);

            }
            generator.writeEnd();
        }
        // Closes dependencyInfo only if it was opened above.
        if (hasDependencyInfo) {
            generator.writeEnd();
        }

        // Closes properties; a nested group, if any, follows as a sibling.
        generator.writeEnd();

        // Same nested-group walk as the manage helper, recursing into children of this attribute
        // and writing their validation fields.
        if (eam.dataType != null && eam.dataType.trim().compareToIgnoreCase("nested") == 0) {
            generator.writeStartArray("group");
            generator.writeStartObject();
            boolean checkIdentifier = true;
            for(String nestedKey : nestedAttributes.keySet()) {
                String nestedParent = nestedAttributes.get(nestedKey);
                if (eam.mappedAttribute.compareToIgnoreCase(nestedParent) == 0 && attributeModelHashMap.containsKey(nestedKey) && attributeModelHashMap.get(nestedKey) != null) {
                    EARCAttributeModel nestedEam = attributeModelHashMap.get(nestedKey);
                    // Only "yes" or "true" on a child suppress the synthetic identifier, matching
                    // the manage helper.
                    if (nestedEam.isNestedGroupIdentifier.compareToIgnoreCase("yes") == 0 || nestedEam.isNestedGroupIdentifier.compareToIgnoreCase("true") == 0)
                    {
                        checkIdentifier = false;
                    }
                    GenerateEARC_ValidationModelJSONHelper(generator, nestedEam, nestedAttributes, attributeModelHashMap);
                }
            }
            if (checkIdentifier) {
                // The synthetic member here carries only required true, with no type or label.
                generator.writeStartObject("groupidentifier")
                        .write("required", true)
                        .writeEnd();
            }
            generator.writeEnd();
            generator.writeEnd();
        }
        generator.writeEnd();
    }

    /**
     * Writes display settings: display type, sequence and, for reference attributes, thumbnail and
     * list-title templates. It uses the same outer shape and nested recursion as the other EARC
     * helpers. Unlike the manage helper, it writes no refEntityType or relationship name.
     */
    public static void GenerateEARC_DisplayJSONHelper(JsonGenerator generator, EARCAttributeModel eam, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap) {
        generator.writeStartObject(Utilities.formatName(eam.mappedAttribute));
        generator.writeStartObject("properties");
        // The action is written inside properties here, not beside it.
        if (eam.action != null && eam.action.trim().length() > 0 && eam.action.compareToIgnoreCase("delete") == 0) {
            generator.write("action", "delete");
        }
        if (eam.displayType != null && eam.displayType.length() > 0) {
            // Display types are lower-cased, and a missing or empty one falls back to "textbox".
            generator.write("displayType", eam.displayType.toLowerCase() );
        }
        else {
            generator.write("displayType", "textbox");
        }
        // displaySequence is written for any non-null value, including an empty string.
        if (eam.displaySequence != null) {
            generator.write("displaySequence", eam.displaySequence);
        }
        // usesReferenceData must be non-null. It is not trimmed here, so a cell holding only
        // spaces counts as reference data in this helper, although the manage helper trims it and
        // treats it as none.
        if (eam.usesReferenceData.length() > 0) {
            generator.writeStartArray("referenceEntityInfo").writeStartObject();
            if (eam.referenceDataThumbNail != null && eam.referenceDataThumbNail.length() > 0) {
                generator.write("thumbnail", eam.referenceDataThumbNail);
            } else {
                generator.write("thumbnail", "none");
            }
            // The title uses the same placeholder format as the row-based helper: "code||label"
            // becomes "{entity.attributes.code}-{entity.attributes.label}".
            String title = "";
            if (eam.referenceDataTitle != null && eam.referenceDataTitle.length() > 0) {
                List<String> titleAttributes = Arrays.asList(eam.referenceDataTitle.split("\\|\\|"));
                for (int index = 0; index < titleAttributes.size(); index++)
                    if (titleAttributes.size() == 1 || titleAttributes.size() -1 == index)
                        title += "{entity.attributes." + titleAttributes.get(index) + "}";
                    else title += "{entity.attributes." + titleAttributes.get(index) + "}-";
                generator.write("listTitle", title);
            } else {
                generator.write("listTitle", "{entity.name}");
            }

            // A missing subtitle is written as "", not as a name placeholder.
            String subtitle = "";
            if (eam.referenceDataSubTitle != null && eam.referenceDataSubTitle.length() > 0) {
                List<String> titleAttributes = Arrays.asList(eam.referenceDataSubTitle.split("\\|\\|"));
                for (int index = 0; index < titleAttributes.size(); index++)
                    if (titleAttributes.size() == 1 || titleAttributes.size() -1 == index)
                        subtitle += "{entity.attributes." + titleAttributes.get(index) + "}";
                    else subtitle += "{entity.attributes." + titleAttributes.get(index) + "}-";
                generator.write("listSubTitle", subtitle);
            } else {
                generator.write("listSubTitle", "");
            }
            // Closes the reference-info object and its array.
            generator.writeEnd().writeEnd();
        }

        // Closes properties before the optional nested group.
        generator.writeEnd();
        if (eam.dataType != null && eam.dataType.trim().compareToIgnoreCase("nested") == 0 ) {
            generator.writeStartArray("group");
            generator.writeStartObject();
            boolean checkIdentifier = true;
            for (String nestedKey : nestedAttributes.keySet()) {
                String nestedParent = nestedAttributes.get(nestedKey);
                if (eam.mappedAttribute.compareToIgnoreCase(nestedParent) == 0 && attributeModelHashMap.containsKey(nestedKey) && attributeModelHashMap.get(nestedKey) != null) {
                    EARCAttributeModel nestedEam = attributeModelHashMap.get(nestedKey);
                    if (nestedEam.isNestedGroupIdentifier.compareToIgnoreCase("yes") == 0 || nestedEam.isNestedGroupIdentifier.compareToIgnoreCase("true") == 0) {
                        checkIdentifier = false;
                    }
                    GenerateEARC_DisplayJSONHelper(generator, nestedEam, nestedAttributes, attributeModelHashMap);
                }
            }
            if (checkIdentifier) {
                // The synthetic member gets the default "textbox" and a display sequence of the
                // string "0".
                generator.writeStartObject("groupidentifier")
                        .write("displayType", "textbox")
                        .write("displaySequence", "0")
                        .writeEnd();
            }

            generator.writeEnd();
            generator.writeEnd();
        }
        generator.writeEnd();
    }

    /**
     * Writes default values for one attribute, as either a single string or an array. For nested
     * attributes it recurses into every child found through nestedAttributes, whether or not the
     * child has a default of its own, and it never adds a synthetic identifier.
     */
    public static void GenerateEARC_DefaultValueJSONHelper(JsonGenerator generator, EARCAttributeModel eam, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap) {
        generator.writeStartObject(Utilities.formatName(eam.mappedAttribute));
        generator.writeStartObject("properties");
        if (eam.action != null && eam.action.trim().length() > 0 && eam.action.compareToIgnoreCase("delete") == 0) {
            generator.write("action", "delete");
        }
        // A value containing "||" becomes an array: "red||blue" gives ["red","blue"]. String.split
        // drops trailing empty parts, so "red||" gives ["red"], while "||red" gives ["","red"].
        if (eam.defaultValue != null && eam.defaultValue.length() > 0 && eam.defaultValue.contains("||")) {
            String[] defaultValues = eam.defaultValue.split("\\|\\|");
            generator.writeStartArray("defaultValues");
            for (int index = 0; index < defaultValues.length; index++) {
                // Array items are written as bare strings, without names.
                generator.write(defaultValues[index]);
            }
            generator.writeEnd();
        }
        else if (eam.defaultValue != null && eam.defaultValue.length() > 0) {
            // A value without a separator is written as a plain string under the same
            // defaultValues key. Consumers therefore see either a string or an array.
            generator.write("defaultValues", eam.defaultValue);
        }
        // Closes properties.
        generator.writeEnd();
        if (eam.dataType != null && eam.dataType.trim().compareToIgnoreCase("nested") == 0 ) {
            generator.writeStartArray("group");
            generator.writeStartObject();

            for(String nestedKey : nestedAttributes.keySet()) {
                String nestedParent = nestedAttributes.get(nestedKey);
                if (eam.mappedAttribute.compareToIgnoreCase(nestedParent) == 0 && attributeModelHashMap.containsKey(nestedKey) && attributeModelHashMap.get(nestedKey) != null) {
                    EARCAttributeModel nestedEam = attributeModelHashMap.get(nestedKey);
                    GenerateEARC_DefaultValueJSONHelper(generator, nestedEam, nestedAttributes, attributeModelHashMap);
                }
            }
            generator.writeEnd();
            generator.writeEnd();
        }
        generator.writeEnd();
    }

    /**
     * Writes one entityManageModel per EARCmap entry whose formatted Entity is non-empty, in
     * HashMap order. The id comes from the formatted EARCName, or Entity when coalesce falls back
     * to it, plus "_entityManageModel", and the domain is always "generic". data.attributes comes
     * from the manage helper. data.relationships holds one entry per distinct relationship, with
     * that relationship's attributes collected from EARCrelationshipAttributeMap.
     */
    public static void GenerateEARC_ManageModelJSON(OutputStreamWriter writer, HashMap<String, Object> EARCmap, HashMap<String, Object> EARCrelationshipAttributeMap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        // Any exception in the body is caught below and printed, and the method returns normally.
        // Output written so far stays in the writer, and the generator is not closed on that path.
        try {
            JsonGenerator generator = Json.createGenerator(writer);

            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }

            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                EARCModel value = (EARCModel) entry.getValue();
                // The skip test formats Entity first, so a name that formats to empty is skipped
                // as well. The validation, display and default-value methods test the raw Entity
                // with isEmpty instead.
                if (Utilities.formatName(value.Entity).length() > 0) {
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(Utilities.coalesce(value.EARCName, value.Entity)) + "_entityManageModel")
                            .write("name", Utilities.formatName(value.Entity))
                            .write("type", "entityManageModel")
                            .write("domain", "generic").writeStartObject("data");
                    // attributes is written only for a non-empty list, and the helper is skipped
                    // for attributes whose formatted mappedAttribute is empty.
                    if (value.attributeList.size() > 0)
                    {
                        generator.writeStartObject("attributes");
                        for (EARCAttributeModel eam : value.attributeList) {
                            if (Utilities.formatName(eam.mappedAttribute).length() > 0)
                                GenerateEARC_ManageModelJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);
                        }
                        generator.writeEnd();
                    }
                    // Deduplicates relationships by raw mappedRelationship within this entity
                    // only; the first occurrence supplies the display name and target.
                    List<String> processedRelationship = new ArrayList<>();
                    if (value.relationshipTypeList.size() > 0)
                    {
                        generator.writeStartObject("relationships");
                        for (EARCRelationshipModel emr : value.relationshipTypeList) {
                            // Null or empty relationship names are skipped, and a repeated name
                            // writes nothing a second time.
                            if (!processedRelationship.contains(emr.mappedRelationship) && emr.mappedRelationship != null && emr.mappedRelationship.length() > 0) {
                                processedRelationship.add(emr.mappedRelationship);
                                // The relationship is written as an array holding a single object.
                                // relationshipType defaults to "Association" before formatting,
                                // and relatedEntityInfo holds the formatted target entity type.
                                // The chain's last writeEnd closes the relatedEntityInfo object;
                                // the next two lines close that array and properties.
                                generator.writeStartArray(Utilities.formatName(emr.mappedRelationship)).writeStartObject()
                                        .writeStartObject("properties")
                                        .write("externalName", emr.displayName)
                                        .write("relationshipType", Utilities.formatName(Utilities.coalesce(emr.relationshipType, "Association")))
                                        .writeStartArray("relatedEntityInfo")
                                        .writeStartObject()
                                        .write("relEntityType", Utilities.formatName(emr.to))
                                        .writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();

                                //get the relationship attributes
                                generator.writeStartObject("attributes");
                                // Every relationship-attribute entry is scanned for each
                                // relationship, so the cost grows with relationships times
                                // entries.
                                for (Map.Entry<String, Object> entryRelationship : EARCrelationshipAttributeMap.entrySet()) {
                                    EARCRelationshipModel relValue = (EARCRelationshipModel) entryRelationship.getValue();
                                    // The stored name is trimmed and lower-cased, but the
                                    // comparison with emr.mappedRelationship is exact and
                                    // case-sensitive. A stored "HasPart " therefore matches
                                    // "haspart" but not "hasPart". mappedRelationship must be
                                    // non-null on every entry.
                                    if (relValue.mappedRelationship.trim().toLowerCase().contentEquals(emr.mappedRelationship))
                                    {
                                        //adding relationship attributes
                                        for (EARCAttributeModel relEam : relValue.attributeList) {
                                            // Relationship attributes are written inline with the
                                            // manage helper's fields. There is no isExternalName,
                                            // identifier-group or nested handling here.
                                            if (relEam.mappedAttribute != null && Utilities.formatName(relEam.mappedAttribute).length() > 0)
                                            {
                                                generator.writeStartObject(Utilities.formatName(relEam.mappedAttribute));
                                                if (relEam.action != null && relEam.action.trim().length() > 0 && relEam.action.compareToIgnoreCase("delete") == 0) {
                                                    generator.write("action", "delete");
                                                }
                                                generator.writeStartObject("properties")
                                                        .write("externalName", relEam.displayName);

                                                if (relEam.Group != null && relEam.Group.length() > 0)
                                                    generator.write("groupName",  relEam.Group);
                                                if (relEam.isEntityIdentifier != null && relEam.isEntityIdentifier.length() > 0 && (relEam.isEntityIdentifier.toLowerCase().indexOf("y") > -1 ||
                                                        relEam.isEntityIdentifier.toLowerCase().indexOf("t") > -1)) {
                                                    generator.write("isEntityIdentifier", true);
                                                }

                                                // usesReferenceData must be non-null. The data type
                                                // rule is the same as in the manage helper.
                                                if (relEam.dataType != null && relEam.usesReferenceData.trim().length() == 0) {
                                                    generator.write("dataType",  Utilities.coalesce(relEam.dataType.toLowerCase(), "string"));
                                                }
                                                else generator.write("dataType", "string");
                                                if (relEam.usesReferenceData.trim().length() > 0) {
                                                    generator.write("isReferenceType", true);
                                                    generator.writeStartArray("referenceEntityInfo")
                                                            .writeStartObject()
                                                            .write("refRelationshipName", "hasReferenceTo")
                                                            .write("refEntityType", Utilities.formatName(relEam.usesReferenceData))
                                                            .writeEnd()
                                                            .writeEnd();
                                                }
                                                // Closes properties; the next line closes this
                                                // relationship attribute's object.
                                                generator.writeEnd();
                                                generator.writeEnd();
                                            }

                                        }

                                    }

                                }
                                // Closes attributes, then the relationship object, then the
                                // relationship's array.
                                generator.writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();
                            }
                        }
                        // Closes relationships, which is opened only when relationshipTypeList is
                        // non-empty.
                        generator.writeEnd();
                    }
                    // Closes data and the entity model object.
                    generator.writeEnd().writeEnd();
                }
            }
            // Closes entityModels and the root object, then the generator and the caller's writer.
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            // The exception is not rethrown, so callers cannot tell from the return that the
            // output is incomplete.
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Validation counterpart of the manage method. Attributes pass through the validation helper
     * only when they carry precision, a y/t multi-valued or mandatory flag, or any dependency
     * text. Each distinct relationship gets a cardinality entry, and its attributes come with
     * validation fields.
     */
    public static void GenerateEARC_ValidationModelJSON(OutputStreamWriter writer, HashMap<String, Object> EARCmap, HashMap<String, Object> EARCrelationshipAttributeMap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        try {
            JsonGenerator generator = Json.createGenerator(writer);


            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }

            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                EARCModel value = (EARCModel) entry.getValue();
                // Entity must be non-null. Here the raw value is tested, so a name of only spaces
                // is not skipped.
                if (!value.Entity.isEmpty()) {
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(Utilities.coalesce(value.EARCName, value.Entity))+ "_entityValidationModel")
                            .write("name", Utilities.formatName(value.Entity))
                            .write("type", "entityValidationModel")
                            .write("domain", "generic").writeStartObject("data");
                    if (value.attributeList.size() > 0) {
                        generator.writeStartObject("attributes");
                        for (EARCAttributeModel eam : value.attributeList) {
                            // Range bounds and inclusiveness alone do not qualify an attribute.
                            // One with only rangeTo "100" set is left out entirely. The three
                            // dependencyInfo fields must be non-null, because they are trimmed
                            // without a null check.
                            if ((eam.precision != null && eam.precision.length() > 0) ||
                                    (eam.isMultiValued != null && eam.isMultiValued.length() > 0 && (eam.isMultiValued.toLowerCase().indexOf("y") > -1 ||
                                            eam.isMultiValued.toLowerCase().indexOf("t") > -1)) ||
                                    (eam.isMandatory != null && eam.isMandatory.length() > 0 && (eam.isMandatory.toLowerCase().indexOf("y") > -1 ||
                                            eam.isMandatory.toLowerCase().indexOf("t") > -1)) ||
                                    (eam.dependencyInfo1.trim().length() > 0) ||
                                    (eam.dependencyInfo2.trim().length() > 0) ||
                                    (eam.dependencyInfo3.trim().length() > 0)
                            ) {

                                GenerateEARC_ValidationModelJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);
                            }
                        }
                        generator.writeEnd();
                    }

                    List<String> processedRelationship = new ArrayList<>();
                    if (value.relationshipTypeList.size() > 0) {
                        generator.writeStartObject("relationships");
                        for (EARCRelationshipModel emr : value.relationshipTypeList) {
                            // Deduplication without the null and empty checks used in the manage
                            // method, so an empty relationship name is still written once.
                            if (!processedRelationship.contains(emr.mappedRelationship)){
                                processedRelationship.add(emr.mappedRelationship);
                                // Cardinality is a single-object array inside properties.
                                generator.writeStartArray(Utilities.formatName(emr.mappedRelationship)).writeStartObject()
                                        .writeStartObject("properties")
                                        .writeStartArray("cardinality")
                                        .writeStartObject();
                                if (emr.minOccurance != null && emr.minOccurance.length() > 0) {
                                    // minimum defaults to 0, and given values are truncated: "1.0"
                                    // gives 1.
                                    generator.write("minimum", (int) Double.parseDouble(emr.minOccurance));
                                } else generator.write("minimum", 0);
                                // maximum is omitted when blank, leaving the upper bound open.
                                if (emr.maxOccurance != null && emr.maxOccurance.length() > 0) {
                                    generator.write("maximum", (int) Double.parseDouble(emr.maxOccurance));
                                }

                                // Closes the cardinality object; the next two lines close the
                                // cardinality array and properties.
                                generator.writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();

                                //get the relationship attributes
                                generator.writeStartObject("attributes");
                                for (Map.Entry<String, Object> entryRelationship : EARCrelationshipAttributeMap.entrySet()) {
                                    EARCRelationshipModel relValue = (EARCRelationshipModel) entryRelationship.getValue();
                                    // Same exact, case-sensitive match of the trimmed, lower-cased
                                    // stored name as in the manage method.
                                    if (relValue.mappedRelationship.trim().toLowerCase().contentEquals(emr.mappedRelationship)) {
                                        //adding relationship attributes
                                        for (EARCAttributeModel relEam : relValue.attributeList) {
                                            if (relEam.mappedAttribute != null && Utilities.formatName(relEam.mappedAttribute).length() > 0) {
                                                generator.writeStartObject(Utilities.formatName(relEam.mappedAttribute));
                                                if (relEam.action != null && relEam.action.trim().length() > 0 && relEam.action.compareToIgnoreCase("delete") == 0) {
                                                    generator.write("action", "delete");
                                                }
                                                // As in the validation helper, action sits beside
                                                // properties here.
                                                generator.writeStartObject("properties");

                                                if (relEam.precision != null && relEam.precision.length() > 0) {
                                                    generator.write("precision", (int)Double.parseDouble(relEam.precision));
                                                }
                                                // The inclusiveness flags here use the y/t rule and
                                                // are written only when true. So "yes" gives true
                                                // here, while the helper's parseBoolean would give
                                                // false.
                                                if (relEam.rangeToInclusive != null && relEam.rangeToInclusive.length() > 0 && (relEam.rangeToInclusive.toLowerCase().indexOf("y") > -1 ||
                                                        relEam.rangeToInclusive.toLowerCase().indexOf("t") > -1)) {
                                                    generator.write("rangeToInclusive", true);
                                                }
                                                if (relEam.rangeFromInclusive != null && relEam.rangeFromInclusive.length() > 0 && (relEam.rangeFromInclusive.toLowerCase().indexOf("y") > -1 ||
                                                        relEam.rangeFromInclusive.toLowerCase().indexOf("t") > -1)) {
                                                    generator.write("rangeFromInclusive", true);
                                                }
                                                if (relEam.rangeTo != null && relEam.rangeTo.length() > 0) {
                                                    generator.write("rangeTo", (int)Double.parseDouble(relEam.rangeTo));
                                                }
                                                if (relEam.rangeFrom != null && relEam.rangeFrom.length() > 0) {
                                                    generator.write("rangeFrom", (int)Double.parseDouble(relEam.rangeFrom));
                                                }
                                                // Multi-valued and mandatory flags use the same y/t
                                                // rule as the helper, and required is always
                                                // written.
                                                if (relEam.isMultiValued != null && relEam.isMultiValued.length() > 0 && (relEam.isMultiValued.toLowerCase().indexOf("y") > -1 ||
                                                        relEam.isMultiValued.toLowerCase().indexOf("t") > -1)) {
                                                    generator.write("isCollection", true);
                                                }
                                                if (relEam.isMandatory != null && relEam.isMandatory.length() > 0  && (relEam.isMandatory.toLowerCase().indexOf("y") > -1 ||
                                                        relEam.isMandatory.toLowerCase().indexOf("t") > -1)) {
                                                    generator.write("required", true);
                                                }
                                                else {
                                                    generator.write("required", false);
                                                }
                                                // Same dependency array logic as the helper: the
                                                // array opens only when a slot has text, and each
                                                // slot needs at least two "||" parts.
                                                boolean hasDependencyInfo = false;
                                                if((relEam.dependencyInfo1 != null && relEam.dependencyInfo1.length() > 0) || (relEam.dependencyInfo2 != null && relEam.dependencyInfo2.length() > 0) || (relEam.dependencyInfo3 != null && relEam.dependencyInfo3.length() > 0)) {
                                                    hasDependencyInfo = true;
                                                    generator.writeStartArray("dependencyInfo");
                                                }
                                                if (relEam.dependencyInfo1 != null && relEam.dependencyInfo1.length() > 0) {
                                                    List<String> dependencyInfo = Arrays.asList(relEam.dependencyInfo1.split("\\|\\|"));
                                                    generator.writeStartObject()
                                                            .write("dependentOn", dependencyInfo.get(0))
                                                            .write("dependencyRelationship", dependencyInfo.get(1));
                                                    if (dependencyInfo.size() == 3) {
                                                        String excludeSelfContext = dependencyInfo.get(2);
                                                        if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                                                            generator.write("excludeSelfContext", true);
                                                        else generator.write("excludeSelfContext", false);
                                                    }
                                                    generator.writeEnd();

                                                }
                                                if (relEam.dependencyInfo2 != null && relEam.dependencyInfo2.length() > 0) {
                                                    List<String> dependencyInfo = Arrays.asList(relEam.dependencyInfo2.split("\\|\\|"));
                                                    generator.writeStartObject()
                                                            .write("dependentOn", dependencyInfo.get(0))
                                                            .write("dependencyRelationship", dependencyInfo.get(1));
                                                    if (dependencyInfo.size() == 3) {
                                                        String excludeSelfContext = dependencyInfo.get(2);
                                                        if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                                                            generator.write("excludeSelfContext", true);
                                                        else generator.write("excludeSelfContext", false);
                                                    }
                                                    generator.writeEnd();
                                                }
                                                if (relEam.dependencyInfo3 != null && relEam.dependencyInfo3.length() > 0) {
                                                    List<String> dependencyInfo = Arrays.asList(relEam.dependencyInfo3.split("\\|\\|"));
                                                    generator.writeStartObject()
                                                            .write("dependentOn", dependencyInfo.get(0))
                                                            .write("dependencyRelationship", dependencyInfo.get(1));
                                                    if (dependencyInfo.size() == 3) {
                                                        String excludeSelfContext = dependencyInfo.get(2);
                                                        if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                                                            generator.write("excludeSelfContext", true);
                                                        else generator.write("excludeSelfContext", false);
                                                    }
                                                    generator.writeEnd();
                                                }
                                                // Closes the dependency array only when it was
                                                // opened.
                                                if (hasDependencyInfo) {
                                                    generator.writeEnd();
                                                }

                                                // Closes properties; the next line closes this
                                                // relationship attribute's object.
                                                generator.writeEnd();
                                                generator.writeEnd();
                                            }

                                        }

                                    }

                                }
                                // Closes attributes, then the relationship object and its array.
                                generator.writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();
                            }
                        }
                        // Closes relationships.
                        generator.writeEnd();
                    }
                    // Closes data and the entity validation model.
                    generator.writeEnd().writeEnd();
                }
            }
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Display counterpart of the manage method. Every attribute goes through the display helper
     * without any filter. Relationships repeat the manage shape, with display fields on their
     * attributes.
     */
    public static void GenerateEARC_DisplayJSON(OutputStreamWriter writer, HashMap<String, Object> EARCmap, HashMap<String, Object> EARCrelationshipAttributeMap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        try {
            JsonGenerator generator = Json.createGenerator(writer);


            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }

            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                EARCModel value = (EARCModel) entry.getValue();
                if (!value.Entity.isEmpty()) {
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(Utilities.coalesce(value.EARCName, value.Entity))+ "_entityDisplayModel")
                            .write("name", Utilities.formatName(value.Entity))
                            .write("type", "entityDisplayModel")
                            .write("domain", "generic").writeStartObject("data");
                    if (value.attributeList.size() > 0) {
                        generator.writeStartObject("attributes");
                        // Unlike the manage method, attributes whose formatted name is empty are
                        // still passed to the helper.
                        for (EARCAttributeModel eam : value.attributeList) {

                            {
                                GenerateEARC_DisplayJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);
                            }
                        }
                        generator.writeEnd();
                    }

                    List<String> processedRelationship = new ArrayList<>();
                    if (value.relationshipTypeList.size() > 0) {
                        generator.writeStartObject("relationships");
                        for (EARCRelationshipModel emr : value.relationshipTypeList) {
                            // Same deduplication, and the same null and empty skipping, as the
                            // manage method.
                            if (!processedRelationship.contains(emr.mappedRelationship) && emr.mappedRelationship != null && emr.mappedRelationship.length() > 0){
                                processedRelationship.add(emr.mappedRelationship);
                                generator.writeStartArray(Utilities.formatName(emr.mappedRelationship)).writeStartObject()
                                        .writeStartObject("properties")
                                        .write("externalName", emr.displayName)
                                        .write("relationshipType", Utilities.formatName(Utilities.coalesce(emr.relationshipType, "Association")))
                                        .writeStartArray("relatedEntityInfo")
                                        .writeStartObject()
                                        .write("relEntityType", Utilities.formatName(emr.to))
                                        .writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();

                                //get the relationship attributes
                                generator.writeStartObject("attributes");
                                for (Map.Entry<String, Object> entryRelationship : EARCrelationshipAttributeMap.entrySet()) {
                                    EARCRelationshipModel relValue = (EARCRelationshipModel) entryRelationship.getValue();
                                    // Same exact, case-sensitive match against the trimmed,
                                    // lower-cased stored name.
                                    if (relValue.mappedRelationship.trim().toLowerCase().contentEquals(emr.mappedRelationship)) {
                                        //adding relationship attributes
                                        for (EARCAttributeModel relEam : relValue.attributeList) {
                                            if (relEam.mappedAttribute != null && Utilities.formatName(relEam.mappedAttribute).length() > 0) {
                                                generator.writeStartObject(Utilities.formatName(relEam.mappedAttribute));
                                                if (relEam.action != null && relEam.action.trim().length() > 0 && relEam.action.compareToIgnoreCase("delete") == 0) {
                                                    generator.write("action", "delete");
                                                }
                                                generator.writeStartObject("properties");
                                                // externalName and displayType are written only when
                                                // non-empty, and displayType is not lower-cased
                                                // here.
                                                if (relEam.displayName != null && relEam.displayName.length() > 0) {
                                                    generator.write("externalName", relEam.displayName);
                                                }
                                                if (relEam.displayType != null && relEam.displayType.length() > 0) {
                                                    generator.write("displayType", relEam.displayType);
                                                }
                                                //Entity Reference info
                                                if (relEam.usesReferenceData.length() > 0) {
                                                    generator.writeStartArray("referenceEntityInfo").writeStartObject();
                                                    if (relEam.referenceDataThumbNail != null && relEam.referenceDataThumbNail.length() > 0) {
                                                        generator.write("thumbnail", relEam.referenceDataThumbNail);
                                                    } else {
                                                        generator.write("thumbnail", "none");
                                                    }
                                                    if (relEam.referenceDataTitle != null && relEam.referenceDataTitle.length() > 0) {
                                                        // The title cell is inserted whole, without
                                                        // splitting. "code||name" gives
                                                        // "{entity.attributes.code||name}", unlike the
                                                        // helper, which splits on "||".
                                                        generator.write("listTitle", "{entity.attributes." + relEam.referenceDataTitle + "}");
                                                    } else {
                                                        generator.write("listTitle", "{entity.name}");
                                                    }
                                                    if (relEam.referenceDataSubTitle != null && relEam.referenceDataSubTitle.length() > 0) {
                                                        // The subtitle combines the entity name with a path
                                                        // that lacks the attributes segment. "code" gives
                                                        // "{entity.name} - {entity.code}".
                                                        generator.write("listSubTitle", "{entity.name} - {entity." + relEam.referenceDataSubTitle + "}");
                                                    } else {
                                                        generator.write("listSubTitle", "");
                                                    }
                                                    // Closes the reference-info object and its array.
                                                    generator.writeEnd().writeEnd();
                                                    // reference data array ends here
                                                }
                                                // Closes properties; the next line closes this
                                                // relationship attribute's object.
                                                generator.writeEnd();
                                                generator.writeEnd();
                                            }

                                        }

                                    }

                                }
                                // Closes attributes, then the relationship object and its array.
                                generator.writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();
                            }
                        }
                        generator.writeEnd();
                    }
                    // Closes data and the entity display model.
                    generator.writeEnd().writeEnd();
                }
            }
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Writes an entityDefaultValuesModel only for entities that have at least one attribute with a
     * non-blank default. Relationships are never written. In API mode, clientState holds an empty
     * defaultValues object instead of referenceDataValues.
     */
    public static void GenerateEARC_DefaultValueJSON(OutputStreamWriter writer, HashMap<String, Object> EARCmap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        try {
            JsonGenerator generator = Json.createGenerator(writer);

            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                // Same clientId and clientState shape as elsewhere, but the inner object is named
                // defaultValues.
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("defaultValues").writeEnd().writeEnd();
            }

            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                EARCModel value = (EARCModel) entry.getValue();
                if (!value.Entity.isEmpty()) {
                    //collect attributes that have a default value
                    boolean notFound = true;
                    // Keys take the form "Entity||mappedAttribute", for example "product||colour".
                    // notFound ends up false as soon as one default is seen.
                    List<String> foundDefault = new ArrayList<String>();
                    for (EARCAttributeModel eam : value.attributeList) {
                        if (eam.defaultValue != null && eam.defaultValue.trim().length() > 0) {
                            foundDefault.add(value.Entity + "||" + eam.mappedAttribute);
                            notFound = false;
                        }
                    }

                    // Entities with no defaults produce no output at all, not even an empty model.
                    if (!notFound) {

                        //Write entity header
                        generator.writeStartObject()
                                .write("id", Utilities.formatName(Utilities.coalesce(value.EARCName, value.Entity))+ "_entityDefaultValuesModel")
                                .write("name", Utilities.formatName(value.Entity))
                                .write("type", "entityDefaultValuesModel")
                                .write("domain", "generic").writeStartObject("data");


                        if (value.attributeList.size() > 0) {
                            //Write attributes
                            generator.writeStartObject("attributes");
                            for (EARCAttributeModel eam : value.attributeList) {
                                // Selection is by key, not by attribute. If the list holds the
                                // same mappedAttribute twice and only one has a default, both are
                                // written, and the one without a value simply has no defaultValues
                                // key.
                                if (foundDefault.contains((value.Entity + "||" + eam.mappedAttribute))) {
                                    GenerateEARC_DefaultValueJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);
                                }

                            }
                            //Close attribute end tag
                            generator.writeEnd();
                        }

                        //skip relationships default values
                        if (value.relationshipTypeList.size() > 0) {}

                        //Close Entity tag
                        generator.writeEnd().writeEnd();
                    }

                }
            }
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Writes one entityManageModel per ContextModel entry with a non-empty Name. The display name
     * is looked up in contextMap, so every such Name must be a key there. When ContextValue is
     * set, data gets a contexts array holding one context object with its own attributes; no
     * relationships are written.
     */
    public static void GenerateContextualManageModelJSON(OutputStreamWriter writer, HashMap<String, ContextModel> contextMap, HashMap<String, Object> map, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap)
    {
        try {
            JsonGenerator generator = Json.createGenerator(writer);


            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }

            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                ContextModel value = (ContextModel) entry.getValue();

                // Name must be non-null; empty names are skipped without output.
                if (!value.Name.isEmpty()) {
                    // The result is dereferenced below without a check, so a missing entry ends
                    // this method through the catch block.
                    ContextModel context = contextMap.get(value.Name);
                    // Here the id comes from the formatted InternalName, whereas the validation,
                    // display and default-value variants build it from Name, with InternalName as
                    // fallback.
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(value.InternalName) + "_entityManageModel")
                            .write("name", context.displayName)
                            .write("type", "entityManageModel")
                            .write("domain", "generic").writeStartObject("data");


                    //Write context arrays
                    if (value.ContextValue != null && value.ContextValue.length() > 0)
                    {
                        generator.writeStartArray("contexts");
                        generator.writeStartObject();
                        // ContextType becomes the key itself. ContextType "taxonomy" with
                        // ContextValue "Apparel" gives {"taxonomy":"Apparel"}, and the next
                        // statement adds a "taxonomyIdPath" property holding the formatted value.
                        generator.writeStartObject("context")
                                .write(value.ContextType, value.ContextValue)
                                .writeEnd();
                        generator.writeStartObject("properties")
                                .write(value.ContextType + "IdPath", Utilities.formatName(value.ContextValue))
                                .writeEnd();
                        //Write attribute list
                        if (value.attributeList.size() > 0) {
                            //Write attributes
                            generator.writeStartObject("attributes");
                            for (EARCAttributeModel eam : value.attributeList) {
                                // Every attribute is passed on, with no check for an empty
                                // formatted name.
                                GenerateEARC_ManageModelJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);

                            }
                            //Close attribute end tag
                            generator.writeEnd();
                        }

                        // Closes the context object; the next line closes the contexts array.
                        generator.writeEnd();
                        generator.writeEnd();
                    }

                    //Close all end tags
                    generator.writeEnd();
                    generator.writeEnd();
                }
            }
            generator.writeEnd();
            generator.writeEnd().close();
        } catch(Exception ex)
        {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Contextual counterpart of the validation method. Every entry is written, with no empty-Name
     * check, and contextMap must contain each Name. Inside the contexts object, attributes are
     * filtered on precision or the y/t multi-valued and mandatory flags only, and relationships
     * come from mappedRelationshipList with cardinality and validation fields.
     */
    public static void GenerateContextualValidationModelJSON(OutputStreamWriter writer, HashMap<String, ContextModel> contextMap, HashMap<String, Object> EARCmap, HashMap<String, Object> EARCRelationshipAttributeMap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        try {
            JsonGenerator generator = Json.createGenerator(writer);



            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }
            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                ContextModel value = (ContextModel) entry.getValue();
                ContextModel context = contextMap.get(value.Name);
                    // The id prefers Name and falls back to InternalName through coalesce.
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(Utilities.coalesce(value.Name, value.InternalName))+ "_entityValidationModel")
                            .write("name", context.displayName)
                            .write("type", "entityValidationModel")
                            .write("domain", "generic").writeStartObject("data");

                    //Write context arrays
                    if (value.ContextValue != null && value.ContextValue.length() > 0)
                    {
                        generator.writeStartArray("contexts");
                        generator.writeStartObject();
                        generator.writeStartObject("context")
                                .write(value.ContextType, value.ContextValue)
                                .writeEnd();
                        generator.writeStartObject("properties")
                                .write(value.ContextType + "IdPath", Utilities.formatName(value.ContextValue))
                                .writeEnd();
                        //Write attribute list
                        if (value.attributeList.size() > 0) {
                            //Write attributes
                            generator.writeStartObject("attributes");
                            for (EARCAttributeModel eam : value.attributeList) {
                                // Dependency info alone does not qualify an attribute here, unlike
                                // the entity-level filter, which also accepts non-blank
                                // dependencyInfo fields.
                                if ((eam.precision != null && eam.precision.length() > 0 ) ||
                                        (eam.isMultiValued != null && eam.isMultiValued.length() > 0  && (eam.isMultiValued.toLowerCase().indexOf("y") > -1 ||
                                                eam.isMultiValued.toLowerCase().indexOf("t") > -1)) ||
                                        (eam.isMandatory != null && eam.isMandatory.length() > 0  && (eam.isMandatory.toLowerCase().indexOf("y") > -1 ||
                                                eam.isMandatory.toLowerCase().indexOf("t") > -1)))

                                    GenerateEARC_ValidationModelJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);

                            }
                            //Close attribute end tag
                            generator.writeEnd();
                        }

                        //Write relationship lists
                        List<String> processedRelationship = new ArrayList<>();
                        // Relationships are written only inside the contexts block, so an entry
                        // with an empty ContextValue gets neither attributes nor relationships.
                        if (value.mappedRelationshipList.size() > 0)
                        {
                            generator.writeStartObject("relationships");
                            for (EARCRelationshipModel emr : value.mappedRelationshipList) {
                                if (!processedRelationship.contains(emr.mappedRelationship)){
                                    processedRelationship.add(emr.mappedRelationship);
                                    // Cardinality is built as in the entity-level method: minimum
                                    // defaults to 0, and maximum is written only when given.
                                    generator.writeStartArray(Utilities.formatName(emr.mappedRelationship)).writeStartObject()
                                            .writeStartObject("properties")
                                            .writeStartArray("cardinality")
                                            .writeStartObject();
                                    if (emr.minOccurance != null && emr.minOccurance.length() > 0) {
                                        generator.write("minimum", (int) Double.parseDouble(emr.minOccurance));
                                    } else generator.write("minimum",0);

                                    if (emr.maxOccurance != null && emr.maxOccurance.length() > 0) {
                                        generator.write("maximum", (int) Double.parseDouble(emr.maxOccurance));
                                    }

                                    generator.writeEnd();
                                    generator.writeEnd();
                                    generator.writeEnd();

                                    //get the relationship attributes
                                    generator.writeStartObject("attributes");
                                    // Relationship attributes are matched by the same exact,
                                    // case-sensitive comparison of the trimmed, lower-cased stored
                                    // name.
                                    for (Map.Entry<String, Object> entryRelationship : EARCRelationshipAttributeMap.entrySet()) {
                                        EARCRelationshipModel relValue = (EARCRelationshipModel) entryRelationship.getValue();
                                        if (relValue.mappedRelationship.trim().toLowerCase().contentEquals(emr.mappedRelationship)) {
                                            //adding relationship attributes
                                            for (EARCAttributeModel relEam : relValue.attributeList) {
                                                if (relEam.mappedAttribute != null && Utilities.formatName(relEam.mappedAttribute).length() > 0) {
                                                    generator.writeStartObject(Utilities.formatName(relEam.mappedAttribute));
                                                    // In this variant, properties is opened first and
                                                    // the action is written inside it.
                                                    generator.writeStartObject("properties");
                                                    if (relEam.action != null && relEam.action.trim().length() > 0 && relEam.action.compareToIgnoreCase("delete") == 0) {
                                                        generator.write("action", "delete");
                                                    }
                                                    if (relEam.precision != null && relEam.precision.length() > 0) {
                                                        generator.write("precision", (int)Double.parseDouble(relEam.precision));
                                                    }
                                                    if (relEam.rangeToInclusive != null && relEam.rangeToInclusive.length() > 0 && (relEam.rangeToInclusive.toLowerCase().indexOf("y") > -1 ||
                                                            relEam.rangeToInclusive.toLowerCase().indexOf("t") > -1)) {
                                                        generator.write("rangeToInclusive", true);
                                                    }
                                                    if (relEam.rangeFromInclusive != null && relEam.rangeFromInclusive.length() > 0 && (relEam.rangeFromInclusive.toLowerCase().indexOf("y") > -1 ||
                                                            relEam.rangeFromInclusive.toLowerCase().indexOf("t") > -1)) {
                                                        generator.write("rangeFromInclusive", true);
                                                    }
                                                    if (relEam.rangeTo != null && relEam.rangeTo.length() > 0) {
                                                        generator.write("rangeTo", (int)Double.parseDouble(relEam.rangeTo));
                                                    }
                                                    if (relEam.rangeFrom != null && relEam.rangeFrom.length() > 0) {
                                                        generator.write("rangeFrom", (int)Double.parseDouble(relEam.rangeFrom));
                                                    }
                                                    if (relEam.isMultiValued != null && relEam.isMultiValued.length() > 0 && (relEam.isMultiValued.toLowerCase().indexOf("y") > -1 ||
                                                            relEam.isMultiValued.toLowerCase().indexOf("t") > -1)) {
                                                        generator.write("isCollection", true);
                                                    }
                                                    if (relEam.isMandatory != null && relEam.isMandatory.length() > 0  && (relEam.isMandatory.toLowerCase().indexOf("y") > -1 ||
                                                            relEam.isMandatory.toLowerCase().indexOf("t") > -1)) {
                                                        generator.write("required", true);
                                                    }
                                                    else {
                                                        generator.write("required", false);
                                                    }
                                                    // Same dependency array rules: the array opens only
                                                    // when a slot has text, and each slot needs at least
                                                    // two "||" parts.
                                                    boolean hasDependencyInfo = false;
                                                    if((relEam.dependencyInfo1 != null && relEam.dependencyInfo1.length() > 0) || (relEam.dependencyInfo2 != null && relEam.dependencyInfo2.length() > 0) || (relEam.dependencyInfo3 != null && relEam.dependencyInfo3.length() > 0)) {
                                                        hasDependencyInfo = true;
                                                        generator.writeStartArray("dependencyInfo");
                                                    }
                                                    if (relEam.dependencyInfo1 != null && relEam.dependencyInfo1.length() > 0) {
                                                        List<String> dependencyInfo = Arrays.asList(relEam.dependencyInfo1.split("\\|\\|"));
                                                        generator.writeStartObject()
                                                                .write("dependentOn", dependencyInfo.get(0))
                                                                .write("dependencyRelationship", dependencyInfo.get(1));
                                                        if (dependencyInfo.size() == 3) {
                                                            String excludeSelfContext = dependencyInfo.get(2);
                                                            if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                                                                generator.write("excludeSelfContext", true);
                                                            else generator.write("excludeSelfContext", false);
                                                        }
                                                        generator.writeEnd();
                                                    }
                                                    if (relEam.dependencyInfo2 != null && relEam.dependencyInfo2.length() > 0) {
                                                        List<String> dependencyInfo = Arrays.asList(relEam.dependencyInfo2.split("\\|\\|"));
                                                        generator.writeStartObject()
                                                                .write("dependentOn", dependencyInfo.get(0))
                                                                .write("dependencyRelationship", dependencyInfo.get(1));
                                                        if (dependencyInfo.size() == 3) {
                                                            String excludeSelfContext = dependencyInfo.get(2);
                                                            if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                                                                generator.write("excludeSelfContext", true);
                                                            else generator.write("excludeSelfContext", false);
                                                        }
                                                        generator.writeEnd();
                                                    }
                                                    if (relEam.dependencyInfo3 != null && relEam.dependencyInfo3.length() > 0) {
                                                        List<String> dependencyInfo = Arrays.asList(relEam.dependencyInfo3.split("\\|\\|"));
                                                        generator.writeStartObject()
                                                                .write("dependentOn", dependencyInfo.get(0))
                                                                .write("dependencyRelationship", dependencyInfo.get(1));
                                                        if (dependencyInfo.size() == 3) {
                                                            String excludeSelfContext = dependencyInfo.get(2);
                                                            if (!excludeSelfContext.isEmpty() && (excludeSelfContext.compareToIgnoreCase("yes") == 0 || excludeSelfContext.compareToIgnoreCase("true") == 0))
                                                                generator.write("excludeSelfContext", true);
                                                            else generator.write("excludeSelfContext", false);
                                                        }
                                                        generator.writeEnd();
                                                    }
                                                    if (hasDependencyInfo) {
                                                        generator.writeEnd();
                                                    }

                                                    // Closes properties; the next line closes this
                                                    // relationship attribute's object.
                                                    generator.writeEnd();
                                                    generator.writeEnd();
                                                }

                                            }

                                        }

                                    }
                                    // Closes attributes, then the relationship object and its
                                    // array.
                                    generator.writeEnd();
                                    generator.writeEnd();
                                    generator.writeEnd();
                                }
                            }
                            generator.writeEnd();
                        }
                        // Closes the context object; the next line closes the contexts array.
                        generator.writeEnd();
                        generator.writeEnd();

                    }

                    //Close all end tags

                    generator.writeEnd().writeEnd();

            }
            // Closes entityModels and the root object, then the generator.
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Contextual counterpart of the display method. Every entry is written, and inside the
     * contexts object every attribute goes through the display helper, while relationships carry
     * display fields. As with the other contextual methods, contextMap must contain each Name.
     */
    public static void GenerateContextualDisplayJSON(OutputStreamWriter writer, HashMap<String, ContextModel> contextMap, HashMap<String, Object> EARCmap, HashMap<String, Object> EARCrelationshipAttributeMap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        try {
            JsonGenerator generator = Json.createGenerator(writer);


            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }
            generator.writeStartArray("entityModels");

            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                ContextModel value = (ContextModel) entry.getValue();
                ContextModel context = contextMap.get(value.Name);
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(Utilities.coalesce(value.Name, value.InternalName))+ "_entityDisplayModel")
                            .write("name", context.displayName)
                            .write("type", "entityDisplayModel")
                            .write("domain", "generic").writeStartObject("data");

                    //Write context arrays
                    if (value.ContextValue != null && value.ContextValue.length() > 0)
                    {
                        generator.writeStartArray("contexts");
                        generator.writeStartObject();
                        generator.writeStartObject("context")
                                .write(value.ContextType, value.ContextValue)
                                .writeEnd();
                        generator.writeStartObject("properties")
                                .write(value.ContextType + "IdPath", Utilities.formatName(value.ContextValue))
                                .writeEnd();
                        //Write attribute list
                        if (value.attributeList.size() > 0) {
                            //Write attributes
                            generator.writeStartObject("attributes");
                            for (EARCAttributeModel eam : value.attributeList) {
                               GenerateEARC_DisplayJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);

                            }
                            //Close attribute end tag
                            generator.writeEnd();
                        }

                        //Write relationship lists
                        List<String> processedRelationship = new ArrayList<>();
                        if (value.mappedRelationshipList.size() > 0)
                        {
                            generator.writeStartObject("relationships");
                            for (EARCRelationshipModel emr : value.mappedRelationshipList) {
                                // Null and empty relationship names are skipped, as in the
                                // entity-level display method.
                                if (!processedRelationship.contains(emr.mappedRelationship) && emr.mappedRelationship != null && emr.mappedRelationship.length() > 0){
                                processedRelationship.add(emr.mappedRelationship);
                                generator.writeStartArray(Utilities.formatName(emr.mappedRelationship)).writeStartObject()
                                        .writeStartObject("properties")
                                        .write("externalName", emr.displayName)
                                        .write("relationshipType", Utilities.formatName(Utilities.coalesce(emr.relationshipType, "Association")))
                                        .writeStartArray("relatedEntityInfo")
                                        .writeStartObject()
                                        .write("relEntityType", Utilities.formatName(emr.to))
                                        .writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();

                                //get the relationship attributes
                                generator.writeStartObject("attributes");
                                for (Map.Entry<String, Object> entryRelationship : EARCrelationshipAttributeMap.entrySet()) {
                                    EARCRelationshipModel relValue = (EARCRelationshipModel) entryRelationship.getValue();
                                    // Same exact, case-sensitive relationship-name match as
                                    // elsewhere.
                                    if (relValue.mappedRelationship.trim().toLowerCase().contentEquals(emr.mappedRelationship)) {
                                        //adding relationship attributes
                                        for (EARCAttributeModel relEam : relValue.attributeList) {
                                            if (relEam.mappedAttribute != null && Utilities.formatName(relEam.mappedAttribute).length() > 0) {
                                                generator.writeStartObject(Utilities.formatName(relEam.mappedAttribute));
                                                generator.writeStartObject("properties");
                                                if (relEam.action != null && relEam.action.trim().length() > 0 && relEam.action.compareToIgnoreCase("delete") == 0) {
                                                    generator.write("action", "delete");
                                                }
                                                if (relEam.displayName != null && relEam.displayName.length() > 0) {
                                                    generator.write("externalName", relEam.displayName);
                                                }
                                                if (relEam.displayType != null && relEam.displayType.length() > 0) {
                                                    generator.write("displayType", relEam.displayType);
                                                }
                                                //Entity Reference info
                                                if (relEam.usesReferenceData.length() > 0) {
                                                    generator.writeStartArray("referenceEntityInfo").writeStartObject();
                                                    if (relEam.referenceDataThumbNail != null && relEam.referenceDataThumbNail.length() > 0) {
                                                        generator.write("thumbnail", relEam.referenceDataThumbNail);
                                                    } else {
                                                        generator.write("thumbnail", "none");
                                                    }
                                                    if (relEam.referenceDataTitle != null && relEam.referenceDataTitle.length() > 0) {
                                                        // The title cell is inserted whole and the subtitle
                                                        // uses the "{entity.name} - {entity.X}" form,
                                                        // exactly as in the entity-level display method.
                                                        generator.write("listTitle", "{entity.attributes." + relEam.referenceDataTitle + "}");
                                                    } else {
                                                        generator.write("listTitle", "{entity.name}");
                                                    }
                                                    if (relEam.referenceDataSubTitle != null && relEam.referenceDataSubTitle.length() > 0) {
                                                        generator.write("listSubTitle", "{entity.name} - {entity." + relEam.referenceDataSubTitle + "}");
                                                    } else {
                                                        generator.write("listSubTitle", "");
                                                    }
                                                    generator.writeEnd().writeEnd();
                                                    // reference data array ends here
                                                }
                                                generator.writeEnd();
                                                generator.writeEnd();
                                            }

                                        }

                                    }

                                }
                                generator.writeEnd();
                                generator.writeEnd();
                                generator.writeEnd();
                            }
                            }
                            generator.writeEnd();
                        }
                        // Closes the context object; the next line closes the contexts array.
                        generator.writeEnd();
                        generator.writeEnd();

                    }

                    //Close all end tags

                    generator.writeEnd().writeEnd();

            }
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            // Unlike the other catch blocks, the printed text has "error" appended.
            System.out.println(writer.toString()+"error");
            ex.printStackTrace();
        }
    }

    /**
     * Contextual counterpart of the default-value method. An entry is written only when it has at
     * least one non-blank default, and its attributes appear only inside the contexts block. With
     * an empty ContextValue, the model still appears, with an empty data object.
     */
    public static void GenerateContextualDefaultValueJSON(OutputStreamWriter writer, HashMap<String, ContextModel> contextMap, HashMap<String, Object> EARCmap, Metainfo metainfo, HashMap<String, String> nestedAttributes, HashMap<String, EARCAttributeModel> attributeModelHashMap){
        try {
            JsonGenerator generator = Json.createGenerator(writer);



            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                // API mode names the clientState object defaultValues, as in the entity-level
                // default-value method.
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("defaultValues").writeEnd().writeEnd();
            }
            generator.writeStartArray("entityModels");


            for (Map.Entry<String, Object> entry : EARCmap.entrySet()) {
                ContextModel value = (ContextModel) entry.getValue();
                // Read before the default check, and dereferenced only when a model is actually
                // written.
                ContextModel context = contextMap.get(value.Name);

                    //collect attributes that have a default value
                    boolean notFound = true;
                    List<String> foundDefault = new ArrayList<String>();
                    for (EARCAttributeModel eam : value.attributeList) {
                        if (eam.defaultValue != null && eam.defaultValue.trim().length() > 0) {
                           // Keys take the form "Name||mappedAttribute" and select attributes in
                           // the second pass, with the same duplicate-name effect as in the
                           // entity-level method.
                           foundDefault.add(value.Name + "||" + eam.mappedAttribute);
                           notFound = false;
                        }
                    }

                    if (!notFound) {

                        //Write entity header
                        generator.writeStartObject()
                                .write("id", Utilities.formatName(Utilities.coalesce(value.Name, value.InternalName)) + "_entityDefaultValuesModel")
                                .write("name", context.displayName)
                                .write("type", "entityDefaultValuesModel")
                                .write("domain", "generic").writeStartObject("data");

                        //Write context arrays
                        if (value.ContextValue != null && value.ContextValue.length() > 0) {
                            generator.writeStartArray("contexts");
                            generator.writeStartObject();
                            generator.writeStartObject("context")
                                    .write(value.ContextType, value.ContextValue)
                                    .writeEnd();
                            generator.writeStartObject("properties")
                                    .write(value.ContextType + "IdPath", Utilities.formatName(value.ContextValue))
                                    .writeEnd();
                            //Write attribute list
                            if (value.attributeList.size() > 0) {
                                //Write attributes
                                generator.writeStartObject("attributes");
                                for (EARCAttributeModel eam : value.attributeList) {
                                    if (foundDefault.contains((value.Name+ "||" + eam.mappedAttribute))) {
                                        GenerateEARC_DefaultValueJSONHelper(generator, eam, nestedAttributes, attributeModelHashMap);
                                    }

                                }
                                //Close attribute end tag
                                generator.writeEnd();
                            }

                            //Skip writing relationships for default values associated with entities
                            if (value.mappedRelationshipList.size() > 0)
                            {

                            }
                            // Closes the context object and the contexts array. This happens only
                            // inside the ContextValue branch that opened them.
                            generator.writeEnd().writeEnd();
                        }
                        //Close Entity tag
                        generator.writeEnd();
                        generator.writeEnd();

                    }

            }
            generator.writeEnd().writeEnd().close();
        } catch(Exception ex)
        {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Writes classification entities in a fixed order. First comes a root node "_root", then one
     * taxonomy entity per taxonomyData row, and finally one entity per CategoriesModel entry, each
     * linked to its parents through belongsto relationships. globalVars must provide "locale",
     * "source" and "domain".
     */
    public static void GenerateCategoryJSON(OutputStreamWriter writer, HashMap<String, CategoriesModel> map, Metainfo metainfo, HashMap<Integer, Object> taxonomyData, HashMap globalVars) {
        try {
            JsonGenerator generator = Json.createGenerator(writer);


            if (Metainfo.DataLoadTool == metainfo) {
                generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityData").write("collectionName", "entities").write("responseObjectName", "response").writeEnd();
            }

            if (Metainfo.API == metainfo) {
                UUID uuid = UUID.randomUUID();
                String randomUUIDString = uuid.toString();
                generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
            }
            generator.writeStartArray("entities");
            // The root node's externalName value carries locale and source. The six closing calls
            // end the value object, the values array, externalName, attributes, data and the root
            // entity.
            generator.writeStartObject().write("id", "_root").write("name", "RDP Root Class node").write("type", "classification").writeStartObject("data").
                    writeStartObject("attributes").writeStartObject("externalName").writeStartArray("values").writeStartObject().
                            write("value", "RDP Root Class node").write("locale", globalVars.get("locale").toString()).
                            write("source", globalVars.get("source").toString()).writeEnd().writeEnd().writeEnd().writeEnd().writeEnd().writeEnd();
            for (int x = 0; x < taxonomyData.size(); x++) {
                Map<String, String> rowMap = (Map<String, String>) taxonomyData.get(x);
                String internalName = "";
                String name = "";
                // Every taxonomy row gets the fixed type "taxonomy", formatted below like other
                // types.
                String type ="taxonomy";
                String displayName = "";
                if (rowMap.containsKey("INTERNAL NAME")) {
                    internalName = rowMap.get("INTERNAL NAME");
                } else internalName = rowMap.get("NAME");
                if (rowMap.containsKey("NAME")) {
                    name = rowMap.get("NAME");
                }

                if (rowMap.containsKey("DISPLAY NAME")) {displayName = rowMap.get("DISPLAY NAME");}
                generator.writeStartObject();
                // The id is the formatted internal name, and the display name is used both as the
                // entity name and as the single externalName value.
                generator.write("id", Utilities.formatName(internalName)).write("name", displayName).write("type", Utilities.formatName(type))
                        .write("domain", globalVars.get("domain").toString())
                        .writeStartObject("data")
                        .writeStartObject("attributes").writeStartObject("externalName")
                        .writeStartArray("values").writeStartObject().write("locale", globalVars.get("locale").toString()).
                                write("source", globalVars.get("source").toString()).write("value", displayName)
                                .writeEnd().writeEnd().writeEnd().writeEnd()
                        .writeEnd();
                generator.writeEnd();
            }
           for (Map.Entry<String, CategoriesModel> entry : map.entrySet()) {
                CategoriesModel value = entry.getValue();
                    // Category entities are written in HashMap order. The root and taxonomy
                    // entities above have a domain, but these do not.
                    generator.writeStartObject()
                            .write("id", Utilities.formatName(value.InternalName))
                            .write("name", value.displayName)
                            .write("type", Utilities.formatName(value.Type))
                            .writeStartObject("data");

                    if (value.attributeList.size() > 0) {
                        generator.writeStartObject("attributes");
                        // Every attribute in the list is written under the same key, externalName,
                        // with its displayName as the value.
                        for (EARCAttributeModel eam : value.attributeList) {
                                //Write attribute name here
                                generator.writeStartObject("externalName").writeStartArray("values").writeStartObject().write("locale", globalVars.get("locale").toString()).
                                        write("source", globalVars.get("source").toString()).write("value", eam.displayName).writeEnd().writeEnd().writeEnd();
                        }
                        //Close attribute end tag
                        generator.writeEnd();
                    }

                    // Only categories with at least one parent get a contexts entry, which ties
                    // them to BelongsToTaxonomy and carries their parent links.
                    if (value.ParentCategory.size() > 0)
                    {
                        generator.writeStartArray("contexts");
                        generator.writeStartObject();
                        generator.writeStartObject("context")
                                .write("taxonomy", value.BelongsToTaxonomy)
                                .writeEnd();
                        generator.writeStartObject("properties")
                                .write("taxonomyIdPath", Utilities.formatName(value.BelongsToTaxonomy))
                                .writeEnd();

                        //Write relationship lists

                            generator.writeStartObject("relationships");
                            if (value.ParentCategory.size() > 0) {
                                generator.writeStartArray("belongsto");
                                for (String parentName : value.ParentCategory) {
                                    // A parent that formats to null or blank is linked to the root
                                    // node written first. ParentCategory [""] gives relTo id
                                    // "_root".
                                    parentName = Utilities.formatName(parentName);
                                    if (parentName == null || parentName.trim().length() == 0)
                                        parentName = "_root";
                                    generator.writeStartObject()
                                            .writeStartObject("relTo")
                                            .write("id", parentName)
                                            .write("type", "classification")
                                            .writeEnd()
                                            .writeEnd();
                                }
                            }
                            generator.writeEnd();
                        // Closes relationships, then the context object, then the contexts array.
                        generator.writeEnd().writeEnd().writeEnd();
                        }

                            //Close Entity tag

                        generator.writeEnd().writeEnd();


            }
                // Closes entities; the next line closes the root object and the generator.
                generator.writeEnd();
                generator.writeEnd().close();

        }
        catch (Exception ex) {
            System.out.println(writer.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Builds one JSON file per named ReferenceDataValues entry. Positional Attribute and
     * Relationship cells are paired with reference-model attributes whose formatted data load map
     * reads "attribute<n>" or "relationship<n>". A file is written only when at least one value
     * was found. When relationships exist, the file is read back and its entity array is handed to
     * DataLoader.createRefDataBlob, and with apiCall set it is loaded through DataLoader.LoadData.
     */
    public static void GenerateReferenceEntityAttributeValuesJSON(String path, HashMap<String, ReferenceDataValues> referenceDataValuesMap, HashMap<String, ReferenceModel> referenceModelMap, Metainfo metainfo,HashMap globalVars, boolean apiCall, String webURL, String tenantID, String jsonFilesRootFolder, String pathDelimiter) {
        // Counts every entry with a non-null name, including those later skipped for having no
        // records. File numbers can therefore have gaps, and they follow HashMap order.
        int refFileNameIterator = 0;
        for (Map.Entry<String, ReferenceDataValues> entry : referenceDataValuesMap.entrySet()) {

            ReferenceDataValues referenceDataValues = entry.getValue();
            if (referenceDataValues!= null) {
                if (referenceDataValues.referenceDataName != null) {
                    refFileNameIterator++;
                }
                else continue;
                // Tracks whether any entity of this reference data has a relationship value. It
                // selects the apiCall label in the header and triggers the read-back step.
                boolean relationshipsFound = false;
                // A missing model means no entity is added for any row; each row's name is printed
                // instead.
                ReferenceModel referenceModel = referenceModelMap.get(referenceDataValues.referenceDataName);
                List<ReferenceEntity> entityList = new ArrayList<ReferenceEntity>();
                //for each reference model map to values collected in reference data values
                for (ReferenceData referenceData : referenceDataValues.listReferenceDataValue) {
                    if ((referenceData != null) & (referenceData.referenceDataName != null) && referenceData.referenceDataName.length() > 0) {
                        ReferenceEntity referenceEntity = new ReferenceEntity();
                        referenceEntity.referenceEntityType = referenceData.referenceDataName;
                        if (referenceModel != null && referenceModel.list != null) {
                            for (ReferenceModelAttribute rma : referenceModel.list) {

                                //attribute columns are matched by position to the model's data load map
                                Integer i = 0;
                                for (String attrVal : referenceData.Attribute) {
                                    i++;
                                    // Null or empty cells are skipped, so every stored pair has a
                                    // non-empty value.
                                    if (attrVal != null && Utilities.formatName(rma.getDataLoadMap()).contentEquals("attribute" + i.toString()) && attrVal.length() > 0) {
                                        ReferenceEntityAttrvalPair avPair = new ReferenceEntityAttrvalPair();
                                        // Identifier and external-name flags use the y/t rule. If
                                        // several attributes are flagged, the value of the last
                                        // one matched wins.
                                        if (rma.getIsEntityIdentifier() != null && (rma.getIsEntityIdentifier().toLowerCase().contains("y") || rma.getIsEntityIdentifier().toLowerCase().contains("t")))
                                            referenceEntity.entityIdentifier = attrVal;
                                        if (rma.getIsExternalName() != null && (rma.getIsExternalName().toLowerCase().contains("y") || rma.getIsExternalName().toLowerCase().contains("t")))
                                            referenceEntity.externalName = attrVal;
                                        // The raw mapped attribute name is stored. The writer
                                        // formats it later, except for a name equal to
                                        // "externalName".
                                        avPair.Name = rma.getMappedAttribute();
                                        avPair.Value = attrVal;
                                        referenceEntity.NameValue.add(avPair);

                                    }
                                }
                                //for relationships
                                i = 0;
                                // Relationship cells are matched the same way against
                                // "relationship<n>", again counting from 1.
                                for (String relVal : referenceData.Relationship) {
                                    i++;
                                    if (relVal != null && Utilities.formatName(rma.getDataLoadMap()).contentEquals("relationship" + i.toString()) && relVal.length() > 0) {
                                        ReferenceEntityRelvalPair relvalPair = new ReferenceEntityRelvalPair();
                                        relvalPair.relToEntity = relVal;
                                        relvalPair.relName = rma.getMappedRelationship();
                                        // The target type and operation come from the model
                                        // attribute's EARC relationship model, which must be
                                        // non-null for any attribute mapped to a relationship
                                        // column.
                                        relvalPair.relToEntityType = rma.earcRelationshipModel.to;
                                        relvalPair.relToType = rma.earcRelationshipModel.relationshipType;
                                        // The target is identified by this model's identifier
                                        // attribute name, with the last flagged attribute winning.
                                        // It stays null when no attribute is flagged.
                                        for (ReferenceModelAttribute relrma : referenceModel.list) {
                                            if (relrma.getIsEntityIdentifier() != null && (relrma.getIsEntityIdentifier().toLowerCase().contains("y") || relrma.getIsEntityIdentifier().toLowerCase().contains("t"))) {
                                                relvalPair.relToEntityIdentifier = relrma.getMappedAttribute();
                                            }
                                        }
                                        referenceEntity.RelNameValue.add(relvalPair);
                                        // One relationship value anywhere in this reference data
                                        // switches the whole file to the relationship path.
                                        relationshipsFound = true;
                                    }

                                }
                            }
                            entityList.add(referenceEntity);
                        }
                        else
                        {
                            System.out.println("this is issue:" + referenceData.referenceDataName);
                        }
                    }
                }
                //only generate json for entities with at least one attribute
                boolean hasRecords = false;
                // Because only non-empty values are stored, any entity holding at least one
                // attribute pair makes this true.
                for (ReferenceEntity referenceEntity : entityList) {
                    for(ReferenceEntityAttrvalPair reap : referenceEntity.NameValue) {
                        if (reap.Value.length()>0)
                            hasRecords =true;
                    }
                }
                if (hasRecords) {
                    // The stream is closed by the helper's generator.close. That close also
                    // flushes the file before it is read back below.
                    OutputStreamWriter outputStream = null;
                    try {
                        // The file name joins the counter, the reference data name and a fixed
                        // suffix: counter 3 with name "Colour" gives
                        // "3-ColourReferenceValueEntity.json". path is joined directly, so it must
                        // end with a separator.
                        String fileName = refFileNameIterator + "-" + referenceDataValues.referenceDataName + "ReferenceValueEntity.json";
                        outputStream = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(path + fileName)), StandardCharsets.UTF_8);
                        //generate json for the current reference Data
                        GenerateReferenceEntityAttributeJSONHelper(outputStream, entityList, metainfo, globalVars, relationshipsFound);
                        //reference data with relationships is also written as a data blob
                        if (relationshipsFound) {
                            // JsonReader.close also closes this input stream.
                            InputStream fis = new FileInputStream(path + fileName);
                            JsonReader jsonReader = Json.createReader(fis);
                            JsonObject jsonObject = jsonReader.readObject();
                            jsonReader.close();
                            // The array is found through metaInfo.collectionName, which only the
                            // DataLoadTool header writes.
                            JsonObject typeOfLoad = jsonObject.getJsonObject("metaInfo");
                            JsonArray jsonArray = jsonObject.getJsonArray(typeOfLoad.getString("collectionName"));
                            // Only the entities array, serialized back to text, is passed on,
                            // together with the file name and folder.
                            DataLoader.createRefDataBlob(jsonArray.toString(), fileName, path);
                        }
                        if (apiCall) {
                            // The folder passed here is built from jsonFilesRootFolder plus
                            // "31-referencedata", not from path.
                            DataLoader.LoadData(webURL, tenantID, "create", jsonFilesRootFolder + "31-referencedata" + pathDelimiter, fileName);
                        }
                    }
                    catch (FileNotFoundException e) {
                        // Only a missing or unopenable file is reported, in a modal dialog; other
                        // exceptions propagate to the caller.
                        JOptionPane.showMessageDialog(null, "Error in reference data creation " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }//end of has records
            }

        }
    }

    /**
     * Writes the entities array for one reference data set. Each entity gets a new random id, a
     * name taken from its external name or else its identifier, its attributes as single-value
     * arrays, and relationships that find their target by an attribute value. Entities with a null
     * identifier are skipped, so a file can end up with an empty array.
     */
    public static void GenerateReferenceEntityAttributeJSONHelper(OutputStreamWriter outputStream, List<ReferenceEntity> entityList, Metainfo metainfo, HashMap globalVars, boolean relationshipsFound) {
        JsonGenerator generator = Json.createGenerator(outputStream);

        // One UUID serves as the API clientId; each entity below draws its own id separately.
        UUID uuid = UUID.randomUUID();
        String randomUUIDString = uuid.toString();
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityData").write("collectionName", "entities").write("responseObjectName", "response");
            if (relationshipsFound) {
                // "rsConnect" marks files that contain relationships and "appService" marks the
                // rest; the same flag also drives the blob step in the caller.
                generator.write("apiCall", "rsConnect");
            } else generator.write("apiCall", "appService");
            generator.writeEnd();
        }

        if (Metainfo.API == metainfo) {

            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("referenceDataValues").writeEnd().writeEnd();
        }
        generator.writeStartArray("entities");

        //for references only write entity type, attributes and relationships
        //name = external name and id = any random uuid
        for (ReferenceEntity referenceEntity : entityList)
        {
            if (referenceEntity.entityIdentifier != null) {
                generator.writeStartObject().write("id", UUID.randomUUID().toString());
                // Falls back to the identifier value when no attribute was flagged as external
                // name.
                generator.write("name", (referenceEntity.externalName == null ? referenceEntity.entityIdentifier : referenceEntity.externalName));
                generator.write("type", Utilities.formatName(referenceEntity.referenceEntityType));
                generator.write("domain", globalVars.get("domain").toString());

                //write attr value pair
                generator.writeStartObject("data").writeStartObject("attributes");
                for(ReferenceEntityAttrvalPair avPair : referenceEntity.NameValue)
                {
                    // A locale set on the pair overrides the global locale.
                    String locale = (avPair.forLocale == null ? globalVars.get("locale").toString() : avPair.forLocale);
                    String attributeName = avPair.Name;
                    // The name "externalName" is kept as written, matched ignoring case, and every
                    // other name is formatted.
                    if (!attributeName.equalsIgnoreCase("externalName")) {
                        attributeName = Utilities.formatName(attributeName);
                    }
                    // Values are trimmed, and each is written with the global source and the
                    // chosen locale.
                    generator.writeStartObject(attributeName)
                            .writeStartArray("values")
                            .writeStartObject().write("value", avPair.Value.trim())
                            .write("source", globalVars.get("source").toString())
                            .write("locale", locale)
                            .writeEnd()
                            .writeEnd()
                            .writeEnd();
                }
                generator.writeEnd();

                //for list relationship
                generator.writeStartObject("relationships");
                for(ReferenceEntityRelvalPair relvalPair : referenceEntity.RelNameValue){
                    // Each pair writes its own array named after the formatted relationship. The
                    // target is described by its raw type and the identifier attribute's value,
                    // not by an id.
                    String relationshipName = Utilities.formatName(relvalPair.relName);
                    generator.writeStartArray(relationshipName)
                            .writeStartObject()
                            .write("direction","both")
                            .write("operation", Utilities.formatName(relvalPair.relToType))
                            .writeStartObject("relTo")
                            .write("type",relvalPair.relToEntityType)
                            .writeStartObject("data")
                            .writeStartObject("attributes")
                            .writeStartObject(relvalPair.relToEntityIdentifier)
                            .writeStartArray("values")
                            .writeStartObject()
                            .write("source", globalVars.get("source").toString())
                            .write("locale", globalVars.get("locale").toString())
                            .write("value", relvalPair.relToEntity)
                            .writeEnd()
                            .writeEnd()
                            .writeEnd()
                            .writeEnd()
                            .writeEnd()
                            .writeEnd()
                            .writeEnd()
                            .writeEnd();

                }
                // Closes relationships, then data, then the entity object.
                generator.writeEnd();
                generator.writeEnd();
                generator.writeEnd();
            }
        }
        // Closes entities; the next line closes the root object, the generator and the file
        // stream.
        generator.writeEnd();
        generator.writeEnd().close();
    }

    /**
     * Writes one businessRule model per row. The id comes from the less restricted name formatter
     * plus "_businessRule", and there is no top-level name or domain. Every field is a
     * single-value "values" array, and flags are written as the strings "true" and "false".
     */
    public static void GenerateBusinessRuleJSON(OutputStreamWriter writer, HashMap<Integer,Object> data ,Metainfo metainfo, HashMap globalVars){
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            // In API mode, clientState holds an object with an empty key.
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("").writeEnd().writeEnd();
        }

        generator.writeStartArray("entityModels");

        for (int x = 0; x < data.size(); x++) {
            Map<String, String > rowMap = (Map<String, String>) data.get(x);
            generator.writeStartObject();
            generator.write("id", Utilities.formatNameLessRestricted(rowMap.get("NAME")) + "_businessRule").write("type","businessRule")
                    .writeStartObject("data")
                    .writeStartObject("attributes");
            // Each field is written only when its column exists. An empty cell is still written as
            // an empty value.
            if (rowMap.containsKey("DISPLAY NAME"))
                generator.writeStartObject("name").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("DISPLAY NAME"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("HELP TEXT"))
                generator.writeStartObject("description").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("HELP TEXT"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("TYPE"))
                generator.writeStartObject("ruleType").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("TYPE"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("EXECUTION MODE"))
                generator.writeStartObject("executionMode").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("EXECUTION MODE"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("DEFINITION"))
                generator.writeStartObject("definition").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("DEFINITION"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("IS ENABLED?")) {
                generator.writeStartObject("enabled").writeStartArray("values").writeStartObject();
                // The test is case-sensitive and looks for an upper-case Y: "Yes" gives "true",
                // but "yes" and "true" give "false".
                if(rowMap.get("IS ENABLED?").contains("Y")) {
                    generator.write("value", "true");
                }
                else generator.write("value", "false");
                generator.writeEnd()
                    .writeEnd()
                    .writeEnd();
            }
            // One STATUS cell drives two flags, compared after lower-casing. "Draft" sets isDraft
            // "true" and isDeleted "false", while "Active" sets both to "false".
            if (rowMap.containsKey("STATUS")) {
                generator.writeStartObject("isDraft").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("draft"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                .writeEnd()
                .writeEnd();
                generator.writeStartObject("isDeleted").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("deleted"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            // Closes attributes, data and the rule object.
            generator.writeEnd()
                    .writeEnd()
            .writeEnd();
        }
        generator.writeEnd();
        generator.writeEnd().close();
    }

    /**
     * Writes one businessCondition model per row, with a fixed ruleType, impact lists split on
     * "||", and a hasBusinessRules relationship for each mapped rule. The mapped rules are
     * numbered by their position in the cell.
     */
    public static void GenerateBusinessConditionsJSON(OutputStreamWriter writer, HashMap<Integer,Object> data ,Metainfo metainfo, HashMap globalVars){
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("").writeEnd().writeEnd();
        }

        generator.writeStartArray("entityModels");

        for (int x = 0; x < data.size(); x++) {
            Map<String, String > rowMap = (Map<String, String>) data.get(x);
            // Unlike business rules, the display name is also written as the top-level name.
            generator.writeStartObject()
                    .write("id", Utilities.formatNameLessRestricted(rowMap.get("NAME")) + "_businessCondition")
                    .write("name", rowMap.get("DISPLAY NAME"))
                    .write("type","businessCondition")
                    .writeStartObject("data")
                    .writeStartObject("attributes");

            if (rowMap.containsKey("DISPLAY NAME"))
                generator.writeStartObject("name").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("DISPLAY NAME"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("HELP TEXT"))
                generator.writeStartObject("description").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("HELP TEXT"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            generator.writeStartObject("ruleType").writeStartArray("values").writeStartObject()
                    .write("value", "businessCondition")
                    .writeEnd()
                    .writeEnd()
                    .writeEnd();
            if (rowMap.containsKey("EXECUTION MODE"))
                generator.writeStartObject("executionMode").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("EXECUTION MODE"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            if (rowMap.containsKey("IS ENABLED?")) {
                generator.writeStartObject("enabled").writeStartArray("values").writeStartObject();
                if(rowMap.get("IS ENABLED?").contains("Y")) {
                    generator.write("value", "true");
                }
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("STATUS"))
                {
                generator.writeStartObject("isDraft").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("draft"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
                generator.writeStartObject("isDeleted").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("deleted"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
                }
            if (rowMap.containsKey("IMPACTED ROLES"))
                {
               // Each role is formatted. "Admin||Buyer" gives two values, while an empty cell
               // splits to one empty string and so yields one value formatted from "".
               List<String> impactedRoles = Arrays.asList(rowMap.get("IMPACTED ROLES").split("\\|\\|"));
                generator.writeStartObject("impactRoles").writeStartArray("values");
                    for (int i = 0; i < impactedRoles.size(); i++)
                        generator.writeStartObject().write("value", Utilities.formatName(impactedRoles.get(i))).writeEnd();
                generator.writeEnd().writeEnd();
            }

            if (rowMap.containsKey("IMPACTED ATTRIBUTES"))
            {
                List<String> impactedAttributes = Arrays.asList(rowMap.get("IMPACTED ATTRIBUTES").split("\\|\\|"));
                generator.writeStartObject("impactAttributes").writeStartArray("values");
                for (int i = 0; i < impactedAttributes.size(); i++)
                    generator.writeStartObject().write("value", Utilities.formatName(impactedAttributes.get(i))).writeEnd();
                generator.writeEnd().writeEnd();
            }

            // Only relationships skip an empty cell; roles and attributes above do not.
            if (rowMap.containsKey("IMPACTED RELATIONSHIPS") && !rowMap.get("IMPACTED RELATIONSHIPS").isEmpty())
            {
                List<String> impactedRelationships = Arrays.asList(rowMap.get("IMPACTED RELATIONSHIPS").split("\\|\\|"));
                generator.writeStartObject("impactRelationships").writeStartArray("values");
                for (int i = 0; i < impactedRelationships.size(); i++)
                    generator.writeStartObject().write("value", Utilities.formatName(impactedRelationships.get(i))).writeEnd();
                generator.writeEnd().writeEnd();
            }

            // Closes attributes, so relationships sits beside it inside data.
            generator.writeEnd();

            if (rowMap.containsKey("MAPPED BUSINESS RULE(s)"))
                {
                    List<String> mappedRules = Arrays.asList(rowMap.get("MAPPED BUSINESS RULE(s)").split("\\|\\|"));

                    generator.writeStartObject("relationships").writeStartArray("hasBusinessRules");

                    for (int i = 0; i < mappedRules.size(); i++)
                    {
                        // The id joins "hasBusinessRules_" with the rule's formatted name and type
                        // suffix. executionOrder is the 1-based position as text, so "check
                        // price||check size" gives orders "1" and "2".
                        generator.writeStartObject()
                                .write("direction","both")
                                .write("relationshipType", "association")
                                .write("id", "hasBusinessRules_" + Utilities.formatNameLessRestricted(mappedRules.get(i)) + "_businessRule")
                                .writeStartObject("relTo")
                                    .write("id", Utilities.formatNameLessRestricted(mappedRules.get(i)) + "_businessRule")
                                    .write("type", "businessRule")
                                .writeEnd()
                                .writeStartObject("attributes")
                                    .writeStartObject("isDeleted").writeStartArray("values").writeStartObject().write("value","false").writeEnd().writeEnd().writeEnd()
                                    .writeStartObject("executionOrder").writeStartArray("values").writeStartObject().write("value",Integer.toString(i+1)).writeEnd().writeEnd().writeEnd()
                                .writeEnd()
                        .writeEnd();
                    }
                // Closes hasBusinessRules and relationships.
                generator.writeEnd().writeEnd();
            }
            // Closes data and the condition object.
            generator.writeEnd().writeEnd();
        }
        generator.writeEnd().writeEnd().close();
    }

    /**
     * Copies the context columns from the Contexts rows into each governance row whose FOR CONTEXT
     * matches a context NAME, ignoring case. The returned map is the same object as data, so the
     * rows are changed in place and later reads of data see the added CONTEXT columns.
     */
    public static HashMap<Integer,Object> GovernanceMappingJSONHelper(HashMap<Integer, Object> data, HashMap<Integer, Object> govContextData) {
        HashMap<Integer, Object> dataWithContext = data;
        for (int i = 0; i < data.size(); i++) {
            Map<String, String > rowMap = (Map<String, String>) data.get(i);
            String context = rowMap.get("FOR CONTEXT");
            // Every row must have a FOR CONTEXT key; rows with an empty value get no context
            // columns.
            if(!rowMap.get("FOR CONTEXT").isEmpty()) {
                for (int j = 0; j < govContextData.size(); j++) {
                    Map<String, String > govRowMap = (Map<String, String>) govContextData.get(j);
                    String contextName = govRowMap.get("NAME");
                    if (context.compareToIgnoreCase(contextName) == 0) {
                        // putIfAbsent keeps any value already present, so when two context rows
                        // share a name the first one wins.
                        rowMap.putIfAbsent("CONTEXT TYPE", govRowMap.get("TYPE"));
                        rowMap.putIfAbsent("CONTEXT CLASSIFICATION PATH",govRowMap.get("CLASSIFICATION PATH"));
                        rowMap.putIfAbsent("CONTEXT TAXONOMY", govRowMap.get("TAXONOMY"));
                        rowMap.putIfAbsent("CONTEXT WORKFLOW NAME", govRowMap.get("WORKFLOW NAME"));
                        rowMap.putIfAbsent("CONTEXT WORKFLOW ACTIVITY", govRowMap.get("WORKFLOW ACTIVITY"));
                        rowMap.putIfAbsent("CONTEXT WORKFLOW ACTIVITY ACTION(s)", govRowMap.get("WORKFLOW ACTIVITY ACTION(s)"));
                        rowMap.putIfAbsent("CONTEXT WORKFLOW ACTIVITY DEFAULT ACTION", govRowMap.get("WORKFLOW ACTIVITY DEFAULT ACTION"));
                        rowMap.putIfAbsent("CONTEXT WORKFLOW ACTIVITY CRITERIA", govRowMap.get("WORKFLOW ACTIVITY CRITERIA"));
                        // Re-inserts the same row object under the same key.
                        dataWithContext.put(i,rowMap);
                    }
                }
            }
        }
        return dataWithContext;
    }

    /**
     * Writes one association to a business rule, with its mapping attributes, into the caller's
     * open hasBusinessRules array. Each attribute is written only when its column exists, and
     * several fall back to defaults when their cell is empty. The workflow fields come from the
     * CONTEXT columns added by GovernanceMappingJSONHelper.
     */
    public static void GenerateBusinessRuleMappingJSONHelper(JsonGenerator generator, Map<String, String > rowMap) {
    generator.writeStartObject()
            .write("direction","both")
            .write("relationshipType", "association")
            .write("id", "hasBusinessRules_" + Utilities.formatNameLessRestricted(rowMap.get("MAPPED BUSINESS RULE")) + "_businessRule")
            .writeStartObject("relTo")
            .write("id", Utilities.formatNameLessRestricted(rowMap.get("MAPPED BUSINESS RULE")) + "_businessRule")
            .write("type", "businessRule")
            .writeEnd()
            .writeStartObject("attributes");
            if (rowMap.containsKey("IGNORE CHANGE CONTEXT?"))
            {
                generator.writeStartObject("ignoreChangeContext").writeStartArray("values").writeStartObject();
                // True only when the lower-cased value starts with 't' or 'y': "Yes" gives "true",
                // while "no" and an empty cell give "false".
                if(!rowMap.get("IGNORE CHANGE CONTEXT?").toLowerCase().startsWith("t") && !rowMap.get("IGNORE CHANGE CONTEXT?").toLowerCase().startsWith("y")) {
                    generator.write("value", "false");
                }
                else generator.write("value", "true");
                generator.writeEnd().writeEnd().writeEnd();
            }

            // Rule mappings get isDeleted but, unlike condition mappings, no isDraft.
            if (rowMap.containsKey("STATUS")) {
                generator.writeStartObject("isDeleted").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("deleted"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("EXECUTION MODE"))
            {
                generator.writeStartObject("executionMode").writeStartArray("values").writeStartObject();
                // An empty execution mode becomes "any".
                if(!rowMap.get("EXECUTION MODE").isEmpty())
                    generator.write("value", rowMap.get("EXECUTION MODE"));
                else generator.write("value", "any");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("IS ENABLED?"))
            {
                generator.writeStartObject("enabled").writeStartArray("values").writeStartObject();
                // Here 'y' or 't' anywhere in the value counts as true, a looser test than the
                // starts-with rule for ignoreChangeContext.
                if(!rowMap.get("IS ENABLED?").toLowerCase().contains("y") && !rowMap.get("IS ENABLED?").toLowerCase().contains("t")) {
                    generator.write("value", "false");
                }
                else generator.write("value", "true");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("EXECUTION ORDER"))
            {
                generator.writeStartObject("executionOrder").writeStartArray("values").writeStartObject();
                // An empty execution order becomes "1", written as a string.
                if(!rowMap.get("EXECUTION ORDER").isEmpty())
                    generator.write("value",rowMap.get("EXECUTION ORDER"));
                else generator.write("value","1");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("WHEN TO TRIGGER") && rowMap.get("WHEN TO TRIGGER") != null)
            {
                generator.writeStartObject("triggerActions").writeStartArray("values");
                List<String> triggerActions = Arrays.asList(rowMap.get("WHEN TO TRIGGER").split("\\|\\|"));
                // Splitting "||" leaves no parts at all, because trailing empty strings are
                // dropped, so that value writes an empty values array. An empty cell writes one
                // empty value.
                if (triggerActions.size() != 0) {
                    for (int index = 0; index < triggerActions.size(); index++)
                    {
                        generator.writeStartObject();
                        generator.write("value", triggerActions.get(index));
                        generator.writeEnd();
                    }
                }
                generator.writeEnd().writeEnd();
            }

            // Rows with no context never received these keys, so workflow fields appear only on
            // mappings for context rows.
            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY"))
            {
                generator.writeStartObject("stepName").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("CONTEXT WORKFLOW ACTIVITY"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY DEFAULT ACTION"))
            {
                generator.writeStartObject("defaultAction").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("CONTEXT WORKFLOW ACTIVITY DEFAULT ACTION"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY ACTION(s)"))
            {
                generator.writeStartObject("actions").writeStartArray("values");
                // Each workflow action is written as given, without formatting.
                List<String> actions = Arrays.asList(rowMap.get("CONTEXT WORKFLOW ACTIVITY ACTION(s)").split("\\|\\|"));
                for (int index = 0; index < actions.size(); index++)
                    generator.writeStartObject().write("value", actions.get(index)).writeEnd();
                generator.writeEnd().writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY CRITERIA"))
            {
                generator.writeStartObject("activityCriteria").writeStartArray("values");
                List<String> actions = Arrays.asList(rowMap.get("CONTEXT WORKFLOW ACTIVITY CRITERIA").split("\\|\\|"));
                for (int index = 0; index < actions.size(); index++)
                    generator.writeStartObject().write("value", actions.get(index)).writeEnd();
                generator.writeEnd().writeEnd();
            }

              // Closes attributes and the relationship object.
              generator.writeEnd()
        .writeEnd();
    }

    /**
     * Condition counterpart of the rule mapping helper. It points at a businessCondition, adds
     * isDraft next to isDeleted, and replaces empty trigger parts with "async".
     */
    public static void GenerateBusinessConditionMappingJSONHelper(JsonGenerator generator, Map<String, String > rowMap) {
    generator.writeStartObject()
            .write("direction","both")
            .write("relationshipType", "association")
            .write("id", "hasBusinessConditions_" + Utilities.formatNameLessRestricted(rowMap.get("MAPPED BUSINESS CONDITION")) + "_businessCondition")
            .writeStartObject("relTo")
            .write("id", Utilities.formatNameLessRestricted(rowMap.get("MAPPED BUSINESS CONDITION")) + "_businessCondition")
            .write("type", "businessCondition")
            .writeEnd()
            .writeStartObject("attributes");
            if (rowMap.containsKey("IGNORE CHANGE CONTEXT?"))
            {
                generator.writeStartObject("ignoreChangeContext").writeStartArray("values").writeStartObject();
                // Uses the same starts-with rule as the rule mapping helper.
                if(!rowMap.get("IGNORE CHANGE CONTEXT?").toLowerCase().startsWith("t") && !rowMap.get("IGNORE CHANGE CONTEXT?").toLowerCase().startsWith("y")) {
                    generator.write("value", "false");
                }
                else generator.write("value", "true");
                generator.writeEnd().writeEnd().writeEnd();
                }

                if (rowMap.containsKey("STATUS")) {
                generator.writeStartObject("isDraft").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("draft"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
                generator.writeStartObject("isDeleted").writeStartArray("values").writeStartObject();
                if(rowMap.get("STATUS").toLowerCase().equals("deleted"))
                    generator.write("value", "true");
                else generator.write("value", "false");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("EXECUTION MODE"))
            {
                generator.writeStartObject("executionMode").writeStartArray("values").writeStartObject();
                if(!rowMap.get("EXECUTION MODE").isEmpty())
                    generator.write("value", rowMap.get("EXECUTION MODE"));
                else generator.write("value", "any");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("IS ENABLED?"))
            {
                generator.writeStartObject("enabled").writeStartArray("values").writeStartObject();
                if(!rowMap.get("IS ENABLED?").toLowerCase().contains("y") && !rowMap.get("IS ENABLED?").toLowerCase().contains("t")) {
                    generator.write("value", "false");
                }
                else generator.write("value", "true");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("EXECUTION ORDER"))
            {
                generator.writeStartObject("executionOrder").writeStartArray("values").writeStartObject();
                if(!rowMap.get("EXECUTION ORDER").isEmpty())
                    generator.write("value",rowMap.get("EXECUTION ORDER"));
                else generator.write("value","1");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (rowMap.containsKey("WHEN TO TRIGGER"))
            {
                generator.writeStartObject("triggerActions").writeStartArray("values");
                List<String> triggerActions = Arrays.asList(rowMap.get("WHEN TO TRIGGER").split("\\|\\|"));
                for (int index = 0; index < triggerActions.size(); index++)
                {
                    generator.writeStartObject();
                    // Empty parts become "async", so "||sync" gives "async" then "sync". A cell of
                    // only "||" still gives an empty array.
                    if (triggerActions.get(index).isEmpty())
                        generator.write("value", "async");
                    else generator.write("value", triggerActions.get(index));
                    generator.writeEnd();
                }
                    generator.writeEnd().writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY"))
            {
                generator.writeStartObject("stepName").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("CONTEXT WORKFLOW ACTIVITY"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY DEFAULT ACTION"))
            {
                generator.writeStartObject("defaultAction").writeStartArray("values").writeStartObject()
                        .write("value", rowMap.get("CONTEXT WORKFLOW ACTIVITY DEFAULT ACTION"))
                        .writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY ACTION(s)"))
            {
                generator.writeStartObject("actions").writeStartArray("values");
                List<String> actions = Arrays.asList(rowMap.get("CONTEXT WORKFLOW ACTIVITY ACTION(s)").split("\\|\\|"));
                for (int index = 0; index < actions.size(); index++)
                    generator.writeStartObject().write("value", actions.get(index)).writeEnd();
                generator.writeEnd().writeEnd();
            }

            if (rowMap.containsKey("CONTEXT WORKFLOW ACTIVITY CRITERIA"))
            {
                generator.writeStartObject("activityCriteria").writeStartArray("values");
                List<String> actions = Arrays.asList(rowMap.get("CONTEXT WORKFLOW ACTIVITY CRITERIA").split("\\|\\|"));
                for (int index = 0; index < actions.size(); index++)
                    generator.writeStartObject().write("value", actions.get(index)).writeEnd();
                generator.writeEnd().writeEnd();
            }

              // Closes attributes and the relationship object.
              generator.writeEnd()
        .writeEnd();
    }

    /**
     * Writes one ruleContextMappings model per distinct ENTITY. Its top-level relationships hold
     * rule and condition mappings from rows without a context. A contexts array then gives one
     * entry per distinct workflow or classification context, each with the mappings of the rows
     * belonging to that context.
     */
    public static void GenerateGovernanceMappingJSON(OutputStreamWriter writer, HashMap<Integer, Object> data, HashMap<Integer, Object> govContextData, Metainfo metainfo, HashMap globalVars){
        // The rows are enriched in place, so data and dataWithContext below refer to the same
        // rows.
        HashMap<Integer,Object> dataWithContext = GovernanceMappingJSONHelper(data, govContextData);
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("").writeEnd().writeEnd();
        }

        generator.writeStartArray("entityModels");

        // Each pair holds the entity and a context key made of FOR CONTEXT, "___", and either the
        // workflow name or the taxonomy joined directly to the classification path.
        List<String[]> entityTypeContexts = new ArrayList<>(1);
        List<String> entityTypes = new ArrayList<>(1);

        //collect the entity types and the (entity, context) pairs of all rows
        for (int x = 0; x< dataWithContext.size(); x++) {
            Map<String, String > rowMap = (Map<String, String>) dataWithContext.get(x);
            // Entity types are kept in first-seen order and compared case-sensitively.
            if (!entityTypes.contains(rowMap.get("ENTITY"))) {
                entityTypes.add(rowMap.get("ENTITY"));
            }
            // A FOR CONTEXT that names no defined context leaves CONTEXT TYPE unset. The resulting
            // exception is caught here, shows a dialog and ends the whole process with exit status
            // 0.
            try
            {
                if(!rowMap.get("FOR CONTEXT").isEmpty()) {
                    if (!rowMap.get("CONTEXT TYPE").isEmpty())
                    {
                        if (rowMap.get("CONTEXT TYPE").compareToIgnoreCase("workflow") == 0) {
                            String[] newArray = {rowMap.get("ENTITY"), rowMap.get("FOR CONTEXT") + "___" + rowMap.get("CONTEXT WORKFLOW NAME")};
                            entityTypeContexts.add(newArray);
                        }
                        else if (rowMap.get("CONTEXT TYPE").compareToIgnoreCase("classification") == 0){
                            // Taxonomy and path are joined with no separator: "tax" and "apparel"
                            // give "taxapparel".
                            String[] newArray = {rowMap.get("ENTITY"), rowMap.get("FOR CONTEXT") + "___" + rowMap.get("CONTEXT TAXONOMY") + rowMap.get("CONTEXT CLASSIFICATION PATH")};
                            entityTypeContexts.add(newArray);
                        }
                    }
                }
            } catch (Exception e)
            {
                JOptionPane.showMessageDialog(new JFrame("Error"),"Context given in the Governance Mapping is not defined in the Contexts Tab \n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }

        // Pairs are deduplicated through their Arrays.toString form, for example "[product,
        // web___approvalFlow]".
        HashSet<String> distinctEntityTypeContexts = new HashSet<String>();
        for (int i=0; i<entityTypeContexts.size(); i++)
            if (!distinctEntityTypeContexts.contains(Arrays.toString(entityTypeContexts.get(i))))
                distinctEntityTypeContexts.add(Arrays.toString(entityTypeContexts.get(i)));

        for (int x = 0; x < entityTypes.size(); x++) {
            String entityName = entityTypes.get(x);
            generator.writeStartObject()
                    .write("id", Utilities.formatName(entityName) + "_ruleContextMappings")
                    .write("type", "ruleContextMappings")
                    .writeStartObject("data");
            generator.writeStartObject("relationships");
            generator.writeStartArray("hasBusinessRules");
            // Top-level mappings come only from rows with an empty FOR CONTEXT and a non-empty
            // mapped rule or condition.
            for (int y = 0; y < data.size(); y++) {
                Map<String, String> rowMap = (Map<String, String>) data.get(y);
                if (rowMap.containsKey("MAPPED BUSINESS RULE") && rowMap.get("ENTITY").compareToIgnoreCase(entityName) == 0 && !rowMap.get("MAPPED BUSINESS RULE").isEmpty() && rowMap.get("FOR CONTEXT").isEmpty())
                    GenerateBusinessRuleMappingJSONHelper(generator, rowMap);
            }
            generator.writeEnd();
            generator.writeStartArray("hasBusinessConditions");
            for (int y = 0; y < data.size(); y++) {
                Map<String, String> rowMap = (Map<String, String>) data.get(y);
                if (rowMap.containsKey("MAPPED BUSINESS CONDITION") && rowMap.get("ENTITY").compareToIgnoreCase(entityName) == 0 && !rowMap.get("MAPPED BUSINESS CONDITION").isEmpty() && rowMap.get("FOR CONTEXT").isEmpty())
                    GenerateBusinessConditionMappingJSONHelper(generator, rowMap);
            }
            generator.writeEnd();
            // Closes relationships before the optional contexts array, which follows inside data.
            generator.writeEnd();

            // Splits each stored string back apart. "[product, web___approvalFlow]" gives entity
            // "product" and context key "approvalFlow". The FOR CONTEXT name is dropped, so
            // contexts are grouped by workflow name, or by taxonomy plus path, alone.
            Iterator<String> it = distinctEntityTypeContexts.iterator();
            // Holds at most 100 distinct context keys for one entity. Unused slots stay null.
            String[] mappedContexts = new String[100];
            Integer contextIndex = 0;

            while (it.hasNext()) {
                String entityTypeContext = it.next();
                String entity = entityTypeContext.substring(entityTypeContext.indexOf("[") + 1, entityTypeContext.indexOf(","));
                String context = entityTypeContext.substring(entityTypeContext.indexOf(", ") + 2, entityTypeContext.indexOf("]"));
                String parsedContext = context.substring(context.indexOf("___") + 3, context.length());
                if ((entity.compareToIgnoreCase(entityName) == 0) && !Arrays.asList(mappedContexts).contains(parsedContext)) {
                    mappedContexts[contextIndex] = parsedContext;
                    contextIndex++;
                }
            }
            // contexts is written only when this entity has at least one context key.
            if (contextIndex > 0)
            {
                generator.writeStartArray("contexts");
                for (int i = 0; i<contextIndex; i++)
                {
                    // Each row's key is rebuilt from whichever of the three context columns it
                    // has. A workflow row with empty taxonomy and path columns yields just its
                    // workflow name.
                    for (int j = 0; j < dataWithContext.size(); j++) {
                        Map<String, String > rowMap = (Map<String, String>) dataWithContext.get(j);
                        String compareString = "";
                        if (rowMap.containsKey("CONTEXT WORKFLOW NAME")) {
                            compareString += rowMap.get("CONTEXT WORKFLOW NAME");
                        }
                        if (rowMap.containsKey("CONTEXT TAXONOMY")){
                            compareString += rowMap.get("CONTEXT TAXONOMY");
                        }
                        if (rowMap.containsKey("CONTEXT CLASSIFICATION PATH")){
                            compareString += rowMap.get("CONTEXT CLASSIFICATION PATH");
                        }
                        if (!rowMap.get("FOR CONTEXT").isEmpty() && !compareString.isEmpty() && (compareString.compareToIgnoreCase(mappedContexts[i]) == 0)) {
                            generator.writeStartObject();
                            if (rowMap.get("CONTEXT TYPE").compareToIgnoreCase("workflow") == 0) {
                                // self uses the raw entity name, while the model id formats it.
                                generator.writeStartObject("context")
                                        .write("self", "self/" + entityName + "_ruleContextMappings")
                                        .write("workflow", rowMap.get("CONTEXT WORKFLOW NAME"))
                                        .writeEnd();
                                generator.writeStartObject("relationships");
                                generator.writeStartArray("hasBusinessRules");
                                // Collects every row of this entity and context key. Each row must
                                // have a MAPPED BUSINESS RULE key, since its value is read without
                                // a presence check.
                                for (int k = 0; k < dataWithContext.size(); k++) {
                                    Map<String, String> contextRowMap = (Map<String, String>) dataWithContext.get(k);
                                    compareString = "";
                                    if (contextRowMap.containsKey("CONTEXT WORKFLOW NAME")) {
                                        compareString += contextRowMap.get("CONTEXT WORKFLOW NAME");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT TAXONOMY")){
                                        compareString += contextRowMap.get("CONTEXT TAXONOMY");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT CLASSIFICATION PATH")){
                                        compareString += contextRowMap.get("CONTEXT CLASSIFICATION PATH");
                                    }
                                    if (!contextRowMap.get("MAPPED BUSINESS RULE").isEmpty() && (entityName.compareToIgnoreCase(contextRowMap.get("ENTITY")) == 0) && (!compareString.isEmpty()) && (compareString.compareToIgnoreCase(mappedContexts[i]) == 0))
                                        GenerateBusinessRuleMappingJSONHelper(generator, contextRowMap);
                                }
                                generator.writeEnd();
                                generator.writeStartArray("hasBusinessConditions");
                                // Collects conditions the same way; each row must have a MAPPED
                                // BUSINESS CONDITION key.
                                for (int k = 0; k < dataWithContext.size(); k++) {
                                    Map<String, String> contextRowMap = (Map<String, String>) dataWithContext.get(k);
                                    compareString = "";
                                    if (contextRowMap.containsKey("CONTEXT WORKFLOW NAME")) {
                                        compareString += contextRowMap.get("CONTEXT WORKFLOW NAME");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT TAXONOMY")){
                                        compareString += contextRowMap.get("CONTEXT TAXONOMY");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT CLASSIFICATION PATH")){
                                        compareString += contextRowMap.get("CONTEXT CLASSIFICATION PATH");
                                    }
                                    if (!contextRowMap.get("MAPPED BUSINESS CONDITION").isEmpty() && (entityName.compareToIgnoreCase(contextRowMap.get("ENTITY")) == 0) && (!compareString.isEmpty()) && (compareString.compareToIgnoreCase(mappedContexts[i]) == 0))
                                        GenerateBusinessConditionMappingJSONHelper(generator, contextRowMap);
                                }
                                generator.writeEnd();
                                // Closes the context's relationships object.
                                generator.writeEnd();
                            }
                            else if (rowMap.get("CONTEXT TYPE").compareToIgnoreCase("classification") == 0) {
                                // Classification contexts name the taxonomy and the classification
                                // path instead of a workflow, and carry no self link.
                                generator.writeStartObject("context")
                                        .write("taxonomy", rowMap.get("CONTEXT TAXONOMY"))
                                        .write("classification", rowMap.get("CONTEXT CLASSIFICATION PATH"))
                                        .writeEnd();
                                generator.writeStartObject("relationships");
                                generator.writeStartArray("hasBusinessRules");
                                for (int k = 0; k < dataWithContext.size(); k++) {
                                    Map<String, String> contextRowMap = (Map<String, String>) dataWithContext.get(k);
                                    compareString = "";
                                    if (contextRowMap.containsKey("CONTEXT WORKFLOW NAME")) {
                                        compareString += contextRowMap.get("CONTEXT WORKFLOW NAME");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT TAXONOMY")){
                                        compareString += contextRowMap.get("CONTEXT TAXONOMY");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT CLASSIFICATION PATH")){
                                        compareString += contextRowMap.get("CONTEXT CLASSIFICATION PATH");
                                    }
                                    if (!contextRowMap.get("MAPPED BUSINESS RULE").isEmpty() && (entityName.compareToIgnoreCase(contextRowMap.get("ENTITY")) == 0) && (!compareString.isEmpty()) && (compareString.compareToIgnoreCase(mappedContexts[i]) == 0))
                                        GenerateBusinessRuleMappingJSONHelper(generator, contextRowMap);
                                }
                                generator.writeEnd();
                                generator.writeStartArray("hasBusinessConditions");
                                for (int k = 0; k < dataWithContext.size(); k++) {
                                    Map<String, String> contextRowMap = (Map<String, String>) dataWithContext.get(k);
                                    compareString = "";
                                    if (contextRowMap.containsKey("CONTEXT WORKFLOW NAME")) {
                                        compareString += contextRowMap.get("CONTEXT WORKFLOW NAME");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT TAXONOMY")){
                                        compareString += contextRowMap.get("CONTEXT TAXONOMY");
                                    }
                                    if (contextRowMap.containsKey("CONTEXT CLASSIFICATION PATH")){
                                        compareString += contextRowMap.get("CONTEXT CLASSIFICATION PATH");
                                    }
                                    if (!contextRowMap.get("MAPPED BUSINESS CONDITION").isEmpty() && (entityName.compareToIgnoreCase(contextRowMap.get("ENTITY")) == 0) && (!compareString.isEmpty()) && (compareString.compareToIgnoreCase(mappedContexts[i]) == 0))
                                        GenerateBusinessConditionMappingJSONHelper(generator, contextRowMap);
                                }
                                generator.writeEnd();
                                generator.writeEnd();
                            }

                            // Closes this context entry.
                            generator.writeEnd();
                            mappedContexts[i] = "";
                        }
                    }
                }
                // Closes contexts; the next call closes data and the mapping model.
                generator.writeEnd();
            }
            generator.writeEnd()
                    .writeEnd();
        }

        // Closes entityModels and the root object, then the generator.
        generator.writeEnd().writeEnd().close();
    }

    /**
     * Writes one workflowDefinitionMapping per distinct ENTITY, with a hasWorkflowsDefined
     * association to each workflow listed for that entity. Relationship ids run "rel101", "rel102"
     * and so on, restarting for every entity.
     */
    public static void GenerateWorkflowMappingJSON(OutputStreamWriter writer, HashMap<Integer, Object> data, Metainfo metainfo, HashMap globalVars){
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("").writeEnd().writeEnd();
        }

        generator.writeStartArray("entityModels");

        List<String> entityTypes = new ArrayList<>(1);

        for (int x = 0; x< data.size(); x++) {
            Map<String, String> rowMap = (Map<String, String>) data.get(x);
            if (!entityTypes.contains(rowMap.get("ENTITY"))) {
                entityTypes.add(rowMap.get("ENTITY"));
            }
        }

        for (int i = 0; i < entityTypes.size(); i++)
        {
            int relId = 101;
            // The raw entity name forms the id, and the relTo ids below use the raw WORKFLOW name
            // plus "_workflowDefinition". That matches the ids written by
            // GenerateWorkflowDefinitionJSON.
            generator.writeStartObject()
            .write("id", entityTypes.get(i) + "_workflowDefinitionMapping")
            .write("name", entityTypes.get(i))
            .write("type", "workflowDefinitionMapping")
            .writeStartObject("data")
            .writeStartObject("relationships")
            .writeStartArray("hasWorkflowsDefined");
            for (int j = 0; j < data.size(); j++)
            {
                Map<String, String> rowMap = (Map<String, String>) data.get(j);
                // The list above distinguishes case but this match ignores it. Entities "Product"
                // and "product" therefore become two mappings, and each one receives the rows of
                // both.
                if (!rowMap.get("ENTITY").isEmpty() && rowMap.get("ENTITY").compareToIgnoreCase(entityTypes.get(i)) == 0)
                {
                    generator.writeStartObject()
                            .write("id", "rel" + relId)
                            .write("direction","both")
                            .write("relationshipType", "association")
                            .writeStartObject("relTo")
                            .write("id", rowMap.get("WORKFLOW") + "_workflowDefinition")
                            .write("type", "workflowDefinition")
                            .writeEnd()
                            .writeEnd();
                    relId++;
                }
            }
            // Closes the array, relationships, data and the mapping object.
            generator.writeEnd()
            .writeEnd()
            .writeEnd()
            .writeEnd();
        }

        generator.writeEnd().writeEnd().close();
    }

    /**
     * Fills the caller's open attributes object with the workflow name, version and published
     * flag. It then writes an activities group containing every activity row whose WORKFLOW NAME
     * equals this workflow's NAME, ignoring case.
     */
    public static void GenerateWorkflowDefinitionJSONHelper(JsonGenerator generator, Map<String, String > rowMap, HashMap<Integer, Object> workflowActivityData,  HashMap<Integer, Object> activityActionData) {
        String workflowName = "";
        if (rowMap.containsKey("NAME")) {
            workflowName = rowMap.get("NAME");
            generator.writeStartObject("workflowName").writeStartArray("values").writeStartObject();
            // A row with NAME must also have DISPLAY NAME, and an empty display name falls back to
            // NAME.
            if (!rowMap.get("DISPLAY NAME").isEmpty())
                generator.write("value", rowMap.get("DISPLAY NAME"));
            else generator.write("value", workflowName);
            generator.writeEnd()
                    .writeEnd()
                    .writeEnd();
        }
        if(rowMap.containsKey("VERSION")) {
            generator.writeStartObject("workflowVersion").writeStartArray("values").writeStartObject();
            if (!rowMap.get("VERSION").isEmpty())
                generator.write("value", rowMap.get("VERSION"));
            else generator.write("value", "");
            generator.writeEnd()
                    .writeEnd()
                    .writeEnd();
        }
        if(rowMap.containsKey("STATUS")) {
            generator.writeStartObject("published").writeStartArray("values").writeStartObject();
            // published is a real JSON boolean, true only for "published" ignoring case.
            if (!rowMap.get("STATUS").isEmpty() && rowMap.get("STATUS").compareToIgnoreCase("published") == 0)
                generator.write("value", true);
            else generator.write("value", false);
            generator.writeEnd()
                    .writeEnd()
                    .writeEnd();
        }

        // When NAME is absent the workflow name stays "", so only activities with an empty
        // WORKFLOW NAME are included.
        generator.writeStartObject("activities").writeStartArray("group");

        for (int i = 0; i < workflowActivityData.size(); i ++) {
            Map<String, String> activityRowMap = (Map<String, String>) workflowActivityData.get(i);
            GenerateWorkflowActivityJSONHelper(generator, workflowName, activityRowMap, activityActionData);
        }

            // Closes the group array and the activities object.
            generator.writeEnd()
            .writeEnd();
    }

    /**
     * Writes one activity object only for rows of the given workflow; other rows write nothing.
     * Each activity gets a new random activityGuid on every run.
     */
    public static void GenerateWorkflowActivityJSONHelper(JsonGenerator generator, String workflowName, Map<String, String > activityRowMap,  HashMap<Integer, Object> activityActionData) {
        if (activityRowMap.containsKey("WORKFLOW NAME") && activityRowMap.get("WORKFLOW NAME").compareToIgnoreCase(workflowName) == 0) {
            generator.writeStartObject();
            generator.writeStartObject("activityGuid").writeStartArray("values").writeStartObject().write("value", UUID.randomUUID().toString()) .writeEnd().writeEnd().writeEnd();
            if (activityRowMap.containsKey("ACTIVITY NAME")) {
                generator.writeStartObject("activityName").writeStartArray("values").writeStartObject();
                if (!activityRowMap.get("ACTIVITY NAME").isEmpty())
                    generator.write("value", activityRowMap.get("ACTIVITY NAME"));
                else generator.write("value", "");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
            if (activityRowMap.containsKey("DISPLAY NAME")) {
                generator.writeStartObject("externalName").writeStartArray("values").writeStartObject();
                // An empty display name falls back to the activity name.
                if (!activityRowMap.get("DISPLAY NAME").isEmpty())
                    generator.write("value", activityRowMap.get("DISPLAY NAME"));
                else generator.write("value", activityRowMap.get("ACTIVITY NAME"));
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (activityRowMap.containsKey("ACTIVITY SEQUENCE")) {
                generator.writeStartObject("sequence").writeStartArray("values").writeStartObject();
                // The sequence is written as a string, with "1" when empty.
                if (!activityRowMap.get("ACTIVITY SEQUENCE").isEmpty() )
                    generator.write("value", activityRowMap.get("ACTIVITY SEQUENCE"));
                else generator.write("value", "1");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (activityRowMap.containsKey("ACTIVITY ASSIGNMENT TYPE")) {
                generator.writeStartObject("assignmentType").writeStartArray("values").writeStartObject();
                // Assignment type defaults to "Queue".
                if (!activityRowMap.get("ACTIVITY ASSIGNMENT TYPE").isEmpty() )
                    generator.write("value", activityRowMap.get("ACTIVITY ASSIGNMENT TYPE"));
                else generator.write("value", "Queue");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (activityRowMap.containsKey("ACTIVITY ALLOWED ROLES")) {
                generator.writeStartObject("allowedRoles").writeStartArray("values");
                List<String> allowedRoles = Arrays.asList(activityRowMap.get("ACTIVITY ALLOWED ROLES").split("\\|\\|"));
                for (int index = 0; index < allowedRoles.size(); index++)
                {
                    generator.writeStartObject();
                    // Empty role parts become "admin", so "||editor" gives "admin" then "editor".
                    if (allowedRoles.get(index).isEmpty())
                        generator.write("value", "admin");
                    else generator.write("value", allowedRoles.get(index));
                    generator.writeEnd();
                }
                generator.writeEnd()
                        .writeEnd();
            }

            if (activityRowMap.containsKey("ACTIVITY ALLOWED USERS")) {
                generator.writeStartObject("allowedUsers").writeStartArray("values");
                // Each "||"-separated user is written as its own value.
                List<String> allowedUsers = Arrays.asList(activityRowMap.get("ACTIVITY ALLOWED USERS").split("\\|\\|"));
                for (int index = 0; index < allowedUsers.size(); index++)
                {
                    generator.writeStartObject();
                    if (allowedUsers.get(index) == "")
                        generator.write("value", "");
                    else generator.write("value", allowedUsers.get(index));
                    generator.writeEnd();
                }
                generator.writeEnd()
                        .writeEnd();
            }

            if (activityRowMap.containsKey("ACTIVITY ACTIONS")) {
                // Each action name gets one group object, filled by scanning every action row.
                // When no row matches, the object stays empty.
                generator.writeStartObject("actions").writeStartArray("group");
                List<String> actions = Arrays.asList(activityRowMap.get("ACTIVITY ACTIONS").split("\\|\\|"));
                for (int index = 0; index < actions.size(); index++)
                {
                    generator.writeStartObject();

                    for (int i = 0; i < activityActionData.size(); i ++) {
                        Map<String, String> actionRowMap = (Map<String, String>) activityActionData.get(i);
                        GenerateActivityActionJSONHelper(generator, actions.get(index), actionRowMap);
                    }

                    generator.writeEnd();
                }
                generator.writeEnd()
                        .writeEnd();
            }

        // Closes the activity object, which is opened only inside the workflow-name check.
        generator.writeEnd();
        }
    }

    /**
     * Writes one action's fields into the caller's open object, but only when the row's ACTION
     * NAME matches ignoring case. Every action row must have an ACTION NAME key, because its value
     * is read without a presence check.
     */
    public static void GenerateActivityActionJSONHelper(JsonGenerator generator, String actionName, Map<String, String > actionRowMap) {
        if (!actionRowMap.get("ACTION NAME").isEmpty() && actionName.compareToIgnoreCase(actionRowMap.get("ACTION NAME")) == 0) {
            generator.writeStartObject("actionName").writeStartArray("values").writeStartObject().write("value", actionRowMap.get("ACTION NAME")) .writeEnd().writeEnd().writeEnd();

            if (actionRowMap.containsKey("DISPLAY NAME")) {
                generator.writeStartObject("actionText").writeStartArray("values").writeStartObject();
                if (!actionRowMap.get("DISPLAY NAME").isEmpty())
                    generator.write("value", actionRowMap.get("DISPLAY NAME"));
                else generator.write("value", actionName);
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }

            if (actionRowMap.containsKey("ACTION ICON")) {
                generator.writeStartObject("actionIcon").writeStartArray("values").writeStartObject().write("value", actionRowMap.get("ACTION ICON")).writeEnd().writeEnd().writeEnd();
            }

            if (actionRowMap.containsKey("COMMENTS MODE")) {
                generator.writeStartObject("commentsMode").writeStartArray("values").writeStartObject();
                if (!actionRowMap.get("COMMENTS MODE").isEmpty())
                    generator.write("value", actionRowMap.get("COMMENTS MODE"));
                else generator.write("value", "Optional");
                generator.writeEnd()
                        .writeEnd()
                        .writeEnd();
            }
        }
    }

    /**
     * Writes one workflowDefinition per workflow row, with its activities and their actions nested
     * inside. The activity and action rows are rescanned in full for every workflow.
     */
    public static void GenerateWorkflowDefinitionJSON(OutputStreamWriter writer, HashMap<Integer, Object> workflowData, HashMap<Integer, Object> workflowActivityData , HashMap<Integer, Object> activityActionData, Metainfo metainfo, HashMap globalVars){
        JsonGenerator generator = Json.createGenerator(writer);
        if (Metainfo.DataLoadTool == metainfo) {
            generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        }

        if (Metainfo.API == metainfo) {
            UUID uuid = UUID.randomUUID();
            String randomUUIDString = uuid.toString();
            generator.writeStartObject().write("includeRequest", "false").write("clientId", randomUUIDString).writeStartObject("clientState").writeStartObject("").writeEnd().writeEnd();
        }

        generator.writeStartArray("entityModels");

        for (int i = 0; i < workflowData.size(); i++)
        {
            Map<String, String > rowMap = (Map<String, String>) workflowData.get(i);
            // The raw NAME forms the id, which matches the relTo ids built by
            // GenerateWorkflowMappingJSON from WORKFLOW.
            generator.writeStartObject()
              .write("id", rowMap.get("NAME") + "_workflowDefinition")
              .write("name", rowMap.get("NAME"))
              .write("type", "workflowDefinition")
              .writeStartObject("data")
                .writeStartObject("attributes");
            GenerateWorkflowDefinitionJSONHelper(generator, rowMap, workflowActivityData, activityActionData);
            // Closes attributes, data and the workflow object.
            generator.writeEnd()
          .writeEnd()
          .writeEnd();
        }

        generator.writeEnd().writeEnd().close();
    }

    /**
     * Writes authorization models with the metaInfo header always on, since this method takes no
     * Metainfo. Each role gets one model per domain and one per entity, with ids such as
     * "catalog_authorizationModel_editor".
     */
    public static void GenerateAuthorizationModelJSON(OutputStreamWriter writer, HashMap<String, AuthorizationModel> authorizationModelHashMap){
        JsonGenerator generator = Json.createGenerator(writer);
        generator.writeStartObject().writeStartObject("metaInfo").write("dataIndex", "entityModel").write("collectionName", "entityModels").write("responseObjectName", "response").writeEnd();
        generator.writeStartArray("entityModels");

        for (AuthorizationModel authorizationModel : authorizationModelHashMap.values()) {
            for (DomainAuthModel domainAuthModel : authorizationModel.domainList) {
                // The five permission arguments after the base must follow the helper's name
                // order: attributes, relationships, contexts, context attributes and context
                // relationships.
                GenerateAuthorizationModelJSONHelper(generator, domainAuthModel.domain + "_authorizationModel_" + authorizationModel.role, domainAuthModel.basePerimission,
                        domainAuthModel.attributesPermission, domainAuthModel.relationshipsPermission, domainAuthModel.contextsPermission, domainAuthModel.contextAttributesPermission, domainAuthModel.contextRelationshipPermission);
            }
            for (EntityAuthModel entityAuthModel : authorizationModel.entityList) {
                GenerateAuthorizationModelJSONHelper(generator, entityAuthModel.entity + "_authorizationModel_" + authorizationModel.role, entityAuthModel.basePerimission,
                        entityAuthModel.attributesPermission, entityAuthModel.relationshipsPermission, entityAuthModel.contextsPermission, entityAuthModel.contextAttributesPermission, entityAuthModel.contextRelationshipPermission);
            }
        }

        generator.writeEnd().writeEnd().close();
    }

    // A permission is granted when its cell names it (read, write, delete)
    public static void GenerateAuthorizationModelJSONHelper(JsonGenerator generator, String name, String basePermission, String... permissions) {
        // Utilities.coalesce supplies an empty string as the fallback, which grants nothing.
        String base = Utilities.coalesce(basePermission, "").toLowerCase();
        generator.writeStartObject()
                .write("id", name)
                .write("name", name)
                .write("type", "authorizationModel")
                .writeStartObject("properties")
                .write("readPermission", base.contains("read"))
                .write("writePermission", base.contains("write"))
                .write("deletePermission", base.contains("delete"));
        // Each sub-permission becomes a one-object array with write and read flags only; no delete
        // flag is written for them.
        String[] permissionNames = {"attributesPermission", "relationshipsPermission", "contextsPermission", "contextsAttributesPermission", "contextsRelationshipsPermission"};
        for (int i = 0; i < permissionNames.length; i++) {
            String permission = Utilities.coalesce(permissions[i], "").toLowerCase();
            generator.writeStartArray(permissionNames[i])
                    .writeStartObject()
                    .write("writePermission", permission.contains("write"))
                    .write("readPermission", permission.contains("read"))
                    .writeEnd()
                    .writeEnd();
        }
        // Closes properties and the model object.
        generator.writeEnd().writeEnd();
    }
}
