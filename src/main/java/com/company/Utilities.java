package com.company;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

class Utilities {


    /***
     * ReadFileToHashMap - Given an Excel sheet, read all rows and filter to only extract the configured columns.
     *
     * @param workbook
     * @param excelSheetName
     * @param columnNames
     * @return
     */
    static HashMap<Integer, Object> ReadFileToHashMap(Workbook workbook, String excelSheetName, List<String> columnNames)
    {
        HashMap<Integer, Object> rowMap = new HashMap<Integer, Object>();

        if (workbook.getSheetIndex(excelSheetName) > -1) {
            Sheet firstSheet = workbook.getSheet(excelSheetName);
            // getLastRowNum is zero-based and row 0 is the header, so data rows run from 1 through
            // totalRows inclusive.
            int totalRows = firstSheet.getLastRowNum();

            Map<String, Integer> map = new HashMap<String, Integer>();
            Row row = firstSheet.getRow(0);
            short minColIx = row.getFirstCellNum();
            short maxColIx = row.getLastCellNum();
            for(short colIx=minColIx; colIx<maxColIx; colIx++) {
                Cell cell = row.getCell(colIx);
                // Keys are the displayed header text, so configured names must match it exactly,
                // including case and spaces; with duplicate headers the rightmost column wins.
                if(cell != null){map.put(new DataFormatter().formatCellValue(cell), cell.getColumnIndex());}
            }



            // Only non-empty rows get a key, so keys run 0..n-1 with no gaps;
            // GenerateJSONUsingTemplate reads them with data.get(x) for x below data.size().
            Integer iRowMap = 0;

            //strategy: read by row, but extract cell data by whats relevant
            for (int x=1;x<=totalRows;x++)
            {

                    Row dataRow = firstSheet.getRow(x);
                    Map<String, String> cellMap = new HashMap<String, String>();


                    if (!Utilities.CheckIfRowIsEmpty(dataRow)) {

                        //only process columns that have been configured
                        for(String s : columnNames){

                            if(map.containsKey(s)){
                                try {

                                    DataFormatter fmt = new DataFormatter();
                                    String cellValue = "";
                                    Cell cell = dataRow.getCell(map.get(s));
                                    if(cell != null){cellValue = fmt.formatCellValue(cell);}
                                    // A missing cell is stored as "", so every configured column
                                    // found in the header has a key for every kept row.
                                    cellMap.put(s, cellValue.trim());

                                }catch(Exception ee){}

                            }
                        }
                        rowMap.put(iRowMap, cellMap);
                        iRowMap++;

                    }


            }

        }
        return rowMap;
    }

    /***
     *
     * Not actually an overload, converts CategoriesModel to ContextModel
     * @param categoryMap
     * @return
     */
    static HashMap<String, DMDModels.ContextModel> ConvertToContextModelMap(HashMap<String, DMDModels.CategoriesModel> categoryMap) {

               HashMap<String, DMDModels.ContextModel> contextMap = new HashMap<String, DMDModels.ContextModel>();

        for (Map.Entry<String, DMDModels.CategoriesModel> entry : categoryMap.entrySet()) {
            contextMap.put(entry.getKey(), entry.getValue());
        }

        return contextMap;

    }



    /***
     * CheckIfRowIsEmpty - Check if row is empty to ensure accurate content size.
     * @param row - input row
     * @return boolean result
     */
    static boolean CheckIfRowIsEmpty(Row row) {

        if (row == null) {
            return true;
        }
        // getLastCellNum is -1 for a row with no cells.
        if (row.getLastCellNum() <= 0) {
            return true;
        }

        boolean isEmptyRow = true;
        for (int cellNum = row.getFirstCellNum(); cellNum < row.getLastCellNum(); cellNum++) {
            Cell cell = row.getCell(cellNum);
            if (cell != null) {

                // A cell counts only if it is not blank and its text is non-empty.
                if (cell.getCellType() != Cell.CELL_TYPE_BLANK && cell.toString().length() > 0) {
                    isEmptyRow = false;
                }
            }
        }

        return isEmptyRow;
    }

    static String GenerateJSONUsingTemplate(HashMap<Integer, Object> data, String metainfo, String metainfoEnd, String dmdtemplate, List<String> columnNames, String regexFilter, String regexReplace) {

        StringBuilder resultJSON = new StringBuilder(metainfo);

//loop through the main row collection
        for(int x=0; x < data.size(); x++) {

            String dmdJSON = dmdtemplate;

            @SuppressWarnings("unchecked")
            Map<String, String> rowMap = (Map<String, String>) data.get(x);

            //now loop through the configured columns
            for (String s : columnNames) {

                String cellValue = "";

                // A configured column absent from the row becomes "", so its placeholder is still
                // replaced and not left in the output.
                if (rowMap.containsKey(s)) {
                    cellValue = rowMap.get(s);
                } else if (s.equalsIgnoreCase("INTERNAL NAME")) {
                    //fall back to the cleaned-up "NAME" column when no internal name is provided
                    if (!rowMap.containsKey(s) && rowMap.containsKey("NAME")) {
                        // Falls back to NAME with regexFilter matches replaced by regexReplace.
                        cellValue = rowMap.get("NAME");
                        cellValue = cellValue.replaceAll(regexFilter, regexReplace);
                    } else {
                        // Reached only when NAME is also absent, so the placeholder becomes empty.
                        cellValue = coalesce(rowMap.get(s), "");
                    }
                }

                // String.replace rewrites every occurrence, in columnNames order, so a column name
                // that is a prefix of another also rewrites the longer "@@" placeholder if it
                // comes first.
                dmdJSON = dmdJSON.replace("@@" + s, cellValue);
            }

            // A row whose filled template is only whitespace adds nothing.
            if (dmdJSON.trim().length() > 0) {
                resultJSON.append(dmdJSON);
            }

        }


        //processing at this point is same whether it was a template or not

        //clean up end of file formatting:
        //if we have at least 1 row of data, lop off the last character.

        if (data.size() > 0) {
            // Drops the final character, which is the trailing separator of the last row template,
            // before the closing metainfoEnd is added.
            resultJSON = new StringBuilder(resultJSON.substring(0, resultJSON.length() - 1));
        }

        resultJSON.append(metainfoEnd);


        return resultJSON.toString();
    }

    /***
     *
     * @param filename - Output path of file
     * @param payload - Contents of file
     */
    static
    void GenerateFile(String filename, String payload) {
        // FileWriter overwrites any existing file, and a failure is only printed, not rethrown.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
            out.write(payload);

        } catch (IOException e) {
            System.out.println("Exception " + e.toString());
        }
    }


    @SafeVarargs
    static <T> T coalesce(T ... params) {
        for (T param : params) {
            if (param != null) {
                return param;
            }
        }
        return null;
    }

    /*
        formatNames
      - No spaces allowed in names
      - Make them lowercase for consistency
     */
    static String formatName(String input)
    {
        if(input!=null){

            // Keeps underscores, letters, digits and whitespace, removes spaces and lowercases,
            // e.g. "Sales Order #1" becomes "salesorder1".
            return input.replaceAll("[^_a-zA-Z0-9\\s]", "").replace(" ", "").toLowerCase().trim();
        }

        return null;
    }

    static String formatNameLessRestricted(String input){

        if(input!=null){

            // Same filtering as formatName but keeps case, e.g. "Sales Order #1" becomes
            // "SalesOrder1".
            return input.replaceAll("[^_a-zA-Z0-9\\s]", "").replace(" ", "").trim();
        }

        return null;


    }

    /**
     * null or "" gives "", "v2" gives "-v2", "-v2" stays as is.
     */
    static String RationalizeSuffix(String fileNameSuffix) {
        String suffix = "";

        if (fileNameSuffix != null && !fileNameSuffix.isEmpty()) {
            if (fileNameSuffix.startsWith("-")) {
                suffix = fileNameSuffix;
            } else {
                suffix = "-" + fileNameSuffix;
            }
        }

        return suffix;
    }

    static void CreateFolderStructure(String path, String pathDelimiter) {

        //if providing just a path name, create the folder
        File jsonFolder = new File(path);
        if (!jsonFolder.exists()) {
            jsonFolder.mkdirs();
        }

        String values = "00-seeddata\n" +
                "10-foundation\n" +
                "11-authorizationmodel\n" +
                "12-governancemodel\n" +
                "13-entitymodels\n" +
                "20-contextualmodel\n" +
                "21-contexts\n" +
                "30-referencemodel\n" +
                "31-referencedata\n" +
                 "32-referencedatawithrelationships\n" +
                "101-healthcheck";

        List<String> folderNames = Arrays.asList(values.split("\\n"));

        for (String folderName : folderNames)
        {
            File directory = new File(path + pathDelimiter + folderName);
            if (!directory.exists()) {
                // mkdir creates only one level; the base folder was already made above with
                // mkdirs.
                directory.mkdir();
            }
        }

    }




    private static Boolean objectHasProperty(Object obj, String propertyName) {
        List<Field> properties = getAllFields(obj);

        for (Field field : properties) {
            // Matches ignoring case, across private and inherited fields.
            if (field.getName().equalsIgnoreCase(propertyName)){
                return true;
            }
        }
        return false;
    }

    /**
     * This method retrieve all the fields in the class including fields from any parent class
     *
     * @param object Object for which we want the fields
     * @return All fields in a given object
     */
    private static List<Field> getAllFields(Object object)
    {
        List<Field> fields = new ArrayList<Field>();
        return getAllFieldsRecursive(fields, object.getClass());
    }

    /**
     * This method retrieve a class's declared fields as well as the fields in any superclass
     *
     * @param fields List of fields already retrieve
     * @param type  Current class for which the fields have to be retrieved
     * @return Combine list of all fields in the class and any superclass
     */
    private static List<Field> getAllFieldsRecursive(List<Field> fields, Class<?> type)
    {
        for (Field field : type.getDeclaredFields()) {
            fields.add(field);
        }

        // Stops once the class has no superclass.
        if (type.getSuperclass() != null) {
            fields = getAllFieldsRecursive(fields, type.getSuperclass());
        }

        return fields;
    }

}
