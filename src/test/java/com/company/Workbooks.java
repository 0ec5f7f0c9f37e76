/*
 * Writes Excel .xlsx workbooks into a given folder from lines of ';'-separated text, and reads
 * JSON files back for checking. Tab gathers one sheet's lines into an array, and Write turns each
 * such array into a sheet and saves the workbook under the given name. BaseDMD, ReferenceDMD and
 * AuthorizationDMD each return a file built by Write from fixed sheets. Read and FindById then
 * pick a checked object out of the JSON output by its "id". The methods share no state, and the
 * folder passed in must already exist.
 */
package com.company;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

// Builds the DMD workbooks the tests read, and reads back the JSON the program writes
class Workbooks {

    // Each sheet is its name followed by lines of cells separated by ';', the first line being the column names;
    // an empty line or cell is left undefined, as Excel leaves a row or cell nobody typed in
    static File Write(File folder, String fileName, String[]... sheets) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            for (String[] lines : sheets) {
                // The first element of each array is the sheet name, so every sheet must hold at
                // least that one element; an array of only a name gives an empty sheet.
                Sheet sheet = workbook.createSheet(lines[0]);
                for (int r = 1; r < lines.length; r++) {
                    if (lines[r].isEmpty()) {
                        continue;
                    }
                    // Row r - 1 places the column-names line on row 0. A skipped empty line leaves
                    // a gap: {"S", "A;B", "", "x"} fills rows 0 and 2, and row 1 is never created.
                    Row row = sheet.createRow(r - 1);
                    // Each cell goes in the column at its position in the line, so "a;;b" puts b
                    // in column 2 and leaves column 1 undefined.
                    String[] cells = lines[r].split(";", -1);
                    for (int c = 0; c < cells.length; c++) {
                        if (!cells[c].isEmpty()) {
                            // Every value becomes a string cell, so "true", "1" and "0.5" reach
                            // the reader as text, not as boolean or numeric cells.
                            row.createCell(c).setCellValue(cells[c]);
                        }
                    }
                }
            }
            File file = new File(folder, fileName);
            // FileOutputStream creates the file or truncates an existing one of the same name, so
            // repeated calls with one name overwrite each other.
            try (FileOutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
            return file;
        }
    }

    // A base DMD of domain "product": entities sku and product, two attributes, two relationships, their E-A-R-C model and two locales
    static File BaseDMD(File folder, String fileName) throws IOException {
        // The trailing ';' on the ATTRIBUTES rows leaves USES REFERENCE DATA undefined, and the
        // empty RELATIONSHIP column leaves every E-A-R-C row without a relationship. The de-DE
        // locale falls back to en-US, and en-US has no fallback.
        return Write(folder, fileName,
                Tab("METADATA", "NAME;VALUE", "DOMAIN;product"),
                Tab("ENTITIES", "INTERNAL NAME;ACTION;NAME;DISPLAY NAME;HELP TEXT", "sku;create;SKU;Stock Unit;A sellable item", "product;create;Product;Product;A product"),
                Tab("ATTRIBUTES", "ACTION;NAME;DATA TYPE;GROUP;DISPLAY NAME;DISPLAY TYPE;HELP TEXT;USES REFERENCE DATA",
                        "create;color;String;Basic;Color;textbox;The color;", "create;weight;Decimal;Basic;Weight;numeric;The weight;"),
                Tab("RELATIONSHIPS", "INTERNAL NAME;ACTION;NAME;RELATIONSHIP TYPE;FROM;TO;HELP TEXT;DISPLAY TYPE;DISPLAY NAME;DISPLAY SEQUENCE;MIN OCCURANCE;MAX OCCURANCE",
                        "ischildof;create;ischildof;Composition;sku;product;Child of;relationshipGrid;Is child of;1;0;1",
                        "relatedto;create;relatedto;Association;product;product;Related;relationshipGrid;Related to;2;0;5"),
                Tab("E-A-R-C MODEL", "ACTION;ENTITY;RELATIONSHIP;MAPPED ATTRIBUTE;IS MANDATORY?;DISPLAY SEQUENCE",
                        "create;sku;;color;true;1", "create;sku;;weight;false;2", "create;product;;color;false;1"),
                Tab("LOCALES", "ACTION;LOCALE;DISPLAY NAME;FALLBACK LOCALE;HELP TEXT", "create;en-US;English;;English US", "create;de-DE;German;en-US;German"));
    }

    // A reference data DMD of domain "reference": countries, and cities whose RELATIONSHIP 1 names their country
    static File ReferenceDMD(File folder, String fileName) throws IOException {
        // In REFERENCE MODEL, DATA LOAD MAP gives the REFERENCE DATA column that holds each mapped
        // attribute or relationship. For example, the row "create;city;en-US;BER;;DE" puts city
        // code BER under ATTRIBUTE 1 and country DE under RELATIONSHIP 1, and leaves ATTRIBUTE 2
        // undefined because city maps no label.
        return Write(folder, fileName,
                Tab("METADATA", "NAME;VALUE", "DOMAIN;reference"),
                Tab("REFERENCE DATA NAME", "INTERNAL NAME;ACTION;NAME;DISPLAY NAME;HELP TEXT", "country;create;country;Country;Countries", "city;create;city;City;Cities"),
                Tab("ATTRIBUTES", "ACTION;NAME;DATA TYPE;GROUP;DISPLAY NAME;DISPLAY TYPE;HELP TEXT;USES REFERENCE DATA",
                        "create;code;String;;Code;textbox;Code;", "create;label;String;;Label;textbox;Label;"),
                Tab("RELATIONSHIPS", "INTERNAL NAME;ACTION;NAME;RELATIONSHIP TYPE;FROM;TO;DISPLAY NAME",
                        "incountry;create;incountry;Association;city;country;In country"),
                Tab("REFERENCE MODEL", "ACTION;REFERENCE DATA;MAPPED ATTRIBUTE;MAPPED RELATIONSHIP;IS ENTITY IDENTIFIER?;IS ENTITY EXTERNAL NAME?;DATA LOAD MAP",
                        "create;country;code;;true;false;ATTRIBUTE 1", "create;country;label;;false;true;ATTRIBUTE 2",
                        "create;city;code;;true;false;ATTRIBUTE 1", "create;city;;incountry;false;false;RELATIONSHIP 1"),
                Tab("REFERENCE DATA", "ACTION;REFERENCE DATA NAME;LOCALE;ATTRIBUTE 1;ATTRIBUTE 2;RELATIONSHIP 1",
                        "create;country;en-US;DE;Germany;", "create;country;en-US;FR;France;", "create;city;en-US;BER;;DE", "create;city;en-US;PAR;;FR"));
    }

    // An authorization DMD: roles buyer and vendor, users ann and bob, and buyer's permissions on domain product and entity sku
    static File AuthorizationDMD(File folder, String fileName) throws IOException {
        // This workbook has no METADATA sheet. The second permission row leaves DOMAIN empty,
        // names only entity sku, and keeps several permissions in one text cell such as "read,
        // write, delete".
        return Write(folder, fileName,
                Tab("ROLES", "ACTION;ROLE;HELP TEXT", "create;buyer;Buys things", "create;vendor;Sells things"),
                Tab("USERS", "ACTION;LOGIN;ROLES;FIRST NAME;LAST NAME;EMAIL;HELP TEXT",
                        "create;ann;buyer;Ann;Lee;ann@example.com;", "create;bob;vendor;Bob;Ray;bob@example.com;"),
                Tab("BASE PERMISSIONS", "ACTION;DOMAIN;ENTITY;ROLE;USER;BASE PERMISSION;ATTRIBUTES PERMISSION;RELATIONSHIPS PERMISSION;CONTEXTS PERMISSION;CONTEXT ATTRIBUTE PERMISSION;CONTEXT RELATIONSHIP PERMISSION",
                        "create;product;;buyer;;read;read;read;read;read;read",
                        "create;;sku;buyer;;read, write, delete;read, write;write;;read;read"));
    }

    /**
     * Returns its arguments as one array, so each sheet can be written inline as its name followed
     * by its lines.
     */
    static String[] Tab(String... lines) {
        return lines;
    }

    static JsonObject Read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file); JsonReader reader = Json.createReader(in)) {
            // readObject fails with a JsonException when the file's top level is not a JSON
            // object.
            return reader.readObject();
        }
    }

    /**
     * Scans the array in order and returns the first element whose "id" matches. An element that
     * is not an object, or that lacks a string "id", throws before the scan reaches a match.
     */
    static JsonObject FindById(JsonArray array, String id) {
        for (int i = 0; i < array.size(); i++) {
            if (array.getJsonObject(i).getString("id").equals(id)) {
                return array.getJsonObject(i);
            }
        }
        // An AssertionError fails the calling test, and its message includes the whole array for
        // diagnosis.
        throw new AssertionError("no " + id + " in " + array);
    }
}
