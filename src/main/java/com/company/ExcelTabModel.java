/*
 * Describes the sheets of a spreadsheet workbook as plain data. Each nested class extends
 * BaseTabObject, and its constructor sets a sheet name and an ordered list of column headers. A
 * caller creates the tab object it needs and reads sheetName and columnNames directly, because the
 * classes have no methods beyond their constructors. Headers are written as one pipe-delimited
 * string and split into a list, so list order is the left-to-right order of that string. Instances
 * share no state, since each constructor builds new lists for its own object.
 */
package com.company;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Basic model object to act as a base for tab objects to follow
class ExcelTabModel {

    /**
     * Holds the fields that every tab subclass fills in its constructor. They are package-private
     * and mutable, so code in com.company can read or overwrite them after construction. Any field
     * a subclass constructor does not assign keeps the default given here.
     */
    static class BaseTabObject{
        String sheetName = "";
        /**
         * No constructor below reassigns regexFilter or regexReplace, so every tab instance
         * carries this same pattern and replacement pair.
         */
        String regexFilter = "(\"^[^a-zA-Z_]|(?<!^)[^a-zA-Z0-9_]\")";
        String regexReplace = "\"\"";
        /**
         * Starts as a growable ArrayList, but most subclasses replace it with an Arrays.asList
         * view. That view is fixed-size: add or remove on it throws UnsupportedOperationException,
         * while set still works.
         */
        List<String> columnNames = new ArrayList<String>();
        /**
         * Only AttributesTab and TaxonomyAttributesTab assign this list. Every other tab keeps the
         * empty ArrayList, so callers can iterate it without a null check.
         */
        List<String> customerColumnNames = new ArrayList<String>();
    }

    static class EntityTab extends BaseTabObject{
        EntityTab(){
            sheetName = "ENTITIES";
            String values = "INTERNAL NAME|ACTION|NAME|DISPLAY NAME|HELP TEXT";
            // The pipe is escaped because split takes a regular expression, and a bare | there
            // would match the empty string and split between every character. This call yields
            // five headers, INTERNAL NAME at index 0 through HELP TEXT at index 4.
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    /**
     * Keeps the customer-specific headers in their own list and also appends them to columnNames,
     * so a caller can tell which trailing columns are customer ones.
     */
    static class AttributesTab extends BaseTabObject{
        AttributesTab(){
            sheetName = "ATTRIBUTES";
            // Each DEPENDENT ON header joins three labels with hyphens but stays one column,
            // because only the pipe separates columns. This string yields 25 standard headers.
            String values = "ACTION|NAME|DATA TYPE|IS NESTED GROUP IDENTIFIER?|GROUP|DISPLAY NAME|DISPLAY TYPE|HELP TEXT|USES REFERENCE DATA|REFERENCE DATA THUMBNAIL|REFERENCE DATA TITLE|REFERENCE DATA SUBTITLE|DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?|DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?|DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?|MINIMUM LENGTH|MAXIMUM LENGTH|RANGE FROM|RANGE FROM INCLUSIVE?|RANGE TO|RANGE TO INCLUSIVE?|PRECISION|UOM TYPE|ALLOWED UOMS|DEFAULT UOM";
            String customerColumns = "BULLETED?|MULTI VALUED?|LEFT NAVIGATION?|SEARCHABLE?|ADD TO EXTRACT?|DP CONSUMED?|RMS JSON GROUP|RMS ATTRIBUTE CODE|RMS XML GROUP|RMS ATTRIBUTE TYPE|ATG Column Name";
            this.customerColumnNames = Arrays.asList(customerColumns.split("\\|"));
            // Full column list: standard columns followed by the customer-specific ones
            this.columnNames = new ArrayList<>();
            // Copying into a new ArrayList rather than using Arrays.asList leaves columnNames
            // growable. With 25 standard and 11 customer headers, the list holds 36 entries, and
            // the customer ones sit at indices 25 through 35 in the same order as
            // customerColumnNames.
            for (String column : Arrays.asList(values.split("\\|"))) {
                this.columnNames.add(column);
            }
            // Runs after the standard loop so the customer headers stay at the end of the list.
            for (String column : Arrays.asList(customerColumns.split("\\|"))) {
                this.columnNames.add(column);
            }

        }
    }

    /**
     * TaxonomyTaxonomiesTab uses the same TAXONOMIES sheet name and the same headers, so a sheet
     * name alone does not tell which class produced it.
     */
    static class TaxonomyTab extends BaseTabObject{
        TaxonomyTab(){
            sheetName = "TAXONOMIES";
            String values = "INTERNAL NAME|ACTION|NAME|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    /**
     * Shares the RELATIONSHIPS sheet name with TaxonomyRelationshipTab, but this list has a
     * DISPLAY SEQUENCE column between DISPLAY NAME and MIN OCCURANCE.
     */
    static class RelationshipsTab extends BaseTabObject{
        RelationshipsTab(){
            sheetName = "RELATIONSHIPS";
            String values = "INTERNAL NAME|ACTION|NAME|RELATIONSHIP TYPE|FROM|TO|HELP TEXT|DISPLAY TYPE|DISPLAY NAME|DISPLAY SEQUENCE|MIN OCCURANCE|MAX OCCURANCE";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class EARCModelTab extends BaseTabObject{
        /**
         * One header layout serves three sheets chosen by caller. Case is ignored, so "Base",
         * "BASE" and "base" all give E-A-R-C MODEL.
         */
        EARCModelTab(String caller){
            // A caller other than these three names leaves sheetName at the inherited default
            // while columnNames is still set. A null caller throws NullPointerException at the
            // first compareToIgnoreCase.
            if(caller.compareToIgnoreCase("base") == 0) { this.sheetName = "E-A-R-C MODEL"; }
            else if(caller.compareToIgnoreCase("reference") == 0) { this.sheetName = "REFERENCE MODEL"; }
            else if(caller.compareToIgnoreCase("taxonomy") == 0) { this.sheetName = "CATEGORY MODEL"; }
            // The headers do not depend on caller. The reference and taxonomy variants get this
            // list, not the columns of ReferenceModelTab or TaxonomyCategoryModelTab, which use
            // the same sheet names.
            String values = "INTERNAL NAME|ACTION|ENTITY|REFERENCE DATA|REFERENCE DATA RELATIONSHIP|RELATIONSHIP|MAPPED ATTRIBUTE|MAPPED RELATIONSHIP|IS ENTITY IDENTIFIER?|IS ENTITY EXTERNAL NAME?|FOR CONTEXT NAME|FOR CONTEXT TYPE|FOR CONTEXT GROUP|GROUP|DISPLAY NAME|DISPLAY SEQUENCE|DISPLAY TYPE|HELP TEXT|IS MANDATORY?|IS MULTI-VALUED?|DEFAULT VALUE|USES REFERENCE DATA|REFERENCE DATA THUMBNAIL|REFERENCE DATA TITLE|REFERENCE DATA SUBTITLE|DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?|DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?|DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?|MINIMUM LENGTH|MAXIMUM LENGTH|RANGE FROM|RANGE FROM INCLUSIVE?|RANGE TO|RANGE TO INCLUSIVE?|PRECISION|UOM TYPE|ALLOWED UOMS|DEFAULT UOM";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class ContextsTab extends BaseTabObject{
        ContextsTab(){
            sheetName = "CONTEXTS";
            String values = "INTERNAL NAME|ACTION|NAME|TYPE|GROUP(s)|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class ContextModelTab extends BaseTabObject{
        ContextModelTab(){
            sheetName = "CONTEXT MODEL";
            String values = "INTERNAL NAME|ACTION|CONTEXT NAME|CONTEXT TYPE|CONTEXT GROUP|MAPPED ATTRIBUTE|MAPPED RELATIONSHIP|IS ENTITY IDENTIFIER?|IS ENTITY EXTERNAL NAME?|IS MANDATORY?|IS MULTI-VALUED?|DEFAULT VALUE|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class EntityContextMapTab extends BaseTabObject{
        EntityContextMapTab(){
            sheetName = "ENTITY CONTEXT MAP";
            String values = "INTERNAL NAME|ACTION|ENTITY|MAPPED CONTEXT NAME|MAPPED CONTEXT TYPE|MAPPED CONTEXT GROUP|INHERIT MODEL?|INHERIT DATA?|MIN OCCURANCE|MAX OCCURANCE";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class LocalesTab extends BaseTabObject{
        LocalesTab(){
            sheetName = "LOCALES";
            // ACTION is at index 0 here but at index 1 in tabs whose list starts with INTERNAL
            // NAME, so a header's position differs across tabs.
            String values = "ACTION|LOCALE|DISPLAY NAME|FALLBACK LOCALE|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class RolesTab extends BaseTabObject{
        RolesTab(){
            sheetName = "ROLES";
            String values = "ACTION|ROLE|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class UsersTab extends BaseTabObject{
        UsersTab(){
            sheetName = "USERS";
            String values = "ACTION|LOGIN|ROLES|FIRST NAME|LAST NAME|EMAIL|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class BasePermissionsTab extends BaseTabObject{
        BasePermissionsTab(){
            sheetName = "BASE PERMISSIONS";
            String values = "ACTION|DOMAIN|ENTITY|ROLE|USER|BASE PERMISSION|ATTRIBUTES PERMISSION|RELATIONSHIPS PERMISSION|CONTEXTS PERMISSION|CONTEXT ATTRIBUTE PERMISSION|CONTEXT RELATIONSHIP PERMISSION";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class EARCPermissionsTab extends BaseTabObject{
        EARCPermissionsTab(){
            sheetName = "EARC PERMISSIONS";
            String values = "ACTION|ENTITY|ATTRIBUTE|RELATIONSHIP|FOR CONTEXT|ROLE|USER|READ PERMISSION|WRITE PERMISSION|DETERMINES ENTITY OWNERSHIP";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class ReferenceDataNameTab extends BaseTabObject{
        ReferenceDataNameTab(){
            sheetName = "REFERENCE DATA NAME";
            String values = "INTERNAL NAME|ACTION|NAME|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class ReferenceModelTab extends BaseTabObject{
        ReferenceModelTab(){
            sheetName = "REFERENCE MODEL";
            String values = "INTERNAL NAME|ACTION|REFERENCE DATA|REFERENCE DATA RELATIONSHIP|MAPPED ATTRIBUTE|MAPPED RELATIONSHIP|IS ENTITY IDENTIFIER?|IS ENTITY ALTERNATE IDENTIFIER?|IS ENTITY EXTERNAL NAME?|FOR CONTEXT NAME|DEFAULT VALUE|DATA LOAD MAP";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class ReferenceDataTab extends BaseTabObject{
        ReferenceDataTab(){
            sheetName = "REFERENCE DATA";
            // Ten numbered ATTRIBUTE slots and five RELATIONSHIP slots are fixed headers, giving
            // 22 entries after the seven leading columns.
            String values = "INTERNAL NAME|ACTION|REFERENCE DATA NAME|LOCALE|FOR CONTEXT NAME|FOR CONTEXT TYPE|FOR CONTEXT GROUP|ATTRIBUTE 1|ATTRIBUTE 2|ATTRIBUTE 3|ATTRIBUTE 4|ATTRIBUTE 5|ATTRIBUTE 6|ATTRIBUTE 7|ATTRIBUTE 8|ATTRIBUTE 9|ATTRIBUTE 10|RELATIONSHIP 1|RELATIONSHIP 2|RELATIONSHIP 3|RELATIONSHIP 4|RELATIONSHIP 5";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class TaxonomyTaxonomiesTab extends BaseTabObject{
        TaxonomyTaxonomiesTab(){
            sheetName = "TAXONOMIES";
            String values = "INTERNAL NAME|ACTION|NAME|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class TaxonomyCategoriesTab extends BaseTabObject{
        TaxonomyCategoriesTab(){
            sheetName = "CATEGORIES";
            String values = "INTERNAL NAME|ACTION|NAME|TYPE||PARENT CATEGORY|BELONGS TO TAXONOMY|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    /**
     * Built the same way as AttributesTab. Here the standard list starts with INTERNAL NAME (26
     * headers) and the customer list has 10 entries, so columnNames again holds 36 entries, with
     * the customer ones at indices 26 through 35.
     */
    static class TaxonomyAttributesTab extends BaseTabObject{
        TaxonomyAttributesTab(){
            sheetName = "ATTRIBUTES";
            String values = "INTERNAL NAME|ACTION|NAME|DATA TYPE|IS NESTED GROUP IDENTIFIER?|GROUP|DISPLAY NAME|DISPLAY TYPE|HELP TEXT|USES REFERENCE DATA|REFERENCE DATA THUMBNAIL|REFERENCE DATA TITLE|REFERENCE DATA SUBTITLE|DEPENDENT ON 1-DEPENDENCY RELATIONSHIP 1-EXCLUDE SELF CONTEXT?|DEPENDENT ON 2-DEPENDENCY RELATIONSHIP 2-EXCLUDE SELF CONTEXT?|DEPENDENT ON 3-DEPENDENCY RELATIONSHIP 3-EXCLUDE SELF CONTEXT?|MINIMUM LENGTH|MAXIMUM LENGTH|RANGE FROM|RANGE FROM INCLUSIVE?|RANGE TO|RANGE TO INCLUSIVE?|PRECISION|UOM TYPE|ALLOWED UOMS|DEFAULT UOM";
            String customerColumns = "BULLETED?|MULTI VALUED?|LEFT NAVIGATION?|SEARCHABLE?|ADD TO EXTRACT?|DP CONSUMED?|RMS JSON GROUP|RMS ATTRIBUTE CODE|RMS XML GROUP|RMS ATTRIBUTE TYPE";
            this.customerColumnNames = Arrays.asList(customerColumns.split("\\|"));
            // Full column list: standard columns followed by the customer-specific ones
            this.columnNames = new ArrayList<>();
            // The standard headers are added first so the customer ones end up last, matching the
            // order in AttributesTab.
            for (String column : Arrays.asList(values.split("\\|"))) {
                this.columnNames.add(column);
            }
            for (String column : Arrays.asList(customerColumns.split("\\|"))) {
                this.columnNames.add(column);
            }
        }
    }


    static class TaxonomyRelationshipTab extends BaseTabObject{
        TaxonomyRelationshipTab(){
            sheetName = "RELATIONSHIPS";
            String values = "INTERNAL NAME|ACTION|NAME|RELATIONSHIP TYPE|FROM|TO|HELP TEXT|DISPLAY TYPE|DISPLAY NAME|MIN OCCURANCE|MAX OCCURANCE\n";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class TaxonomyCategoryModelTab extends BaseTabObject{
        TaxonomyCategoryModelTab(){
            sheetName = "CATEGORY MODEL";
            String values = "INTERNAL NAME|ACTION|TAXONOMY NAME|CATEGORY NAME|CATEGORY TYPE|MAPPED ATTRIBUTE|MAPPED RELATIONSHIP|DISPLAY NAME|DISPLAY SEQUENCE|HELP TEXT|IS MANDATORY?|IS MULTI-VALUED?|DEFAULT VALUE (s)|USES REFERENCE DATA|REFERENCE DATA THUMBNAIL|REFERENCE DATA TITLE|REFERENCE DATA SUBTITLE|MINIMUM LENGTH|MAXIMUM LENGTH|RANGE FROM|RANGE FROM INCLUSIVE?|RANGE TO|RANGE TO INCLUSIVE?|PRECISION|UOM TYPE|ALLOWED UOMS|DEFAULT UOM";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class TaxonomyEntityCategoryMapTab extends BaseTabObject{
        TaxonomyEntityCategoryMapTab(){
            sheetName = "ENTITY CATEGORY MAP";
            String values = "INTERNAL NAME|ACTION|ENTITY|MAPPED TAXONOMY|MAPPED CATEGORY NAME|MAPPED CATEGORY TYPE|MIN OCCURANCE|MAX OCCURANCE";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class BusinessRulesTab extends BaseTabObject{
        BusinessRulesTab(){
            sheetName = "BUSINESS RULES";
            String values = "ACTION|NAME|TYPE|EXECUTION MODE|IS ENABLED?|STATUS|DEFINITION|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class BusinessConditionsTab extends BaseTabObject{
        BusinessConditionsTab(){
            sheetName = "BUSINESS CONDITIONS";
            String values = "ACTION|NAME|EXECUTION MODE|IS ENABLED?|STATUS|MAPPED BUSINESS RULE(s)|IMPACTED ROLES|IMPACTED ATTRIBUTES|IMPACTED RELATIONSHIPS|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class GovernanceMappingTab extends BaseTabObject{
        GovernanceMappingTab(){
            sheetName = "GOVERNANCE MAPPING";
            String values = "ACTION|ENTITY|EXECUTION MODE|IS ENABLED?|STATUS|MAPPED BUSINESS RULE|MAPPED BUSINESS CONDITION|WHEN TO TRIGGER|FOR CONTEXT|EXECUTION ORDER|IGNORE CHANGE CONTEXT?|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    /**
     * Shares the CONTEXTS sheet name with ContextsTab but has different columns, so the two are
     * told apart by class, not by name.
     */
    static class GovernanceContextTab extends BaseTabObject{
        GovernanceContextTab(){
            sheetName = "CONTEXTS";
            String values = "ACTION|NAME|TYPE|CLASSIFICATION PATH|TAXONOMY|WORKFLOW NAME|WORKFLOW ACTIVITY|WORKFLOW ACTIVITY ACTION(s)|WORKFLOW ACTIVITY DEFAULT ACTION|WORKFLOW ACTIVITY CRITERIA|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class WorkflowTab extends BaseTabObject{
        WorkflowTab(){
            sheetName = "WORKFLOWS";
            String values = "ACTION|NAME|VERSION|STATUS|DISPLAY NAME|HELP TEXT";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class WorkflowActivityTab extends BaseTabObject{
        WorkflowActivityTab(){
            sheetName = "WORKFLOW ACTIVITY DEFINITION";
            String values = "ACTION|WORKFLOW NAME|ACTIVITY ID|ACTIVITY NAME|ACTIVITY SEQUENCE|ACTIVITY ASSIGNMENT TYPE|ACTIVITY ALLOWED ROLES|ACTIVITY ALLOWED USERS|ACTIVITY ACTIONS|DISPLAY NAME";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class ActivityActionsTab extends BaseTabObject{
        ActivityActionsTab(){
            sheetName = "ACTIVITY ACTIONS";
            String values = "ACTION|ACTION NAME|ACTION ICON|COMMENTS MODE|DISPLAY NAME";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

    static class WorkflowMappingTab extends BaseTabObject{
        WorkflowMappingTab(){
            sheetName = "WORKFLOW MAPPING";
            // The three headers ACTION, ENTITY and WORKFLOW land at indices 0 to 2.
            String values = "ACTION|ENTITY|WORKFLOW";
            this.columnNames = Arrays.asList(values.split("\\|"));
        }
    }

}
