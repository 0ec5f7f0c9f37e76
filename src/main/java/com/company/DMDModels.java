/*
 * Plain data holders: nested static classes with package-private fields and no behaviour except
 * list setup and, in one class, getters and setters. The nesting forms trees: an EARCModel holds
 * attribute and relationship models, and each relationship model holds attribute models of the
 * same type. ContextModel and CategoriesModel hold the same two kinds of list. ReferenceModel
 * wraps ReferenceModelAttribute items, which can point back to an attribute or relationship model.
 * AuthorizationModel nests domain and entity entries, and entity entries nest EARCAuthModel rows.
 * Each list starts empty rather than null, and flags and numbers are kept as text.
 */
package com.company;

import java.util.ArrayList;
import java.util.List;

class DMDModels {

    /**
     * Two constants with no fields or methods, so values are compared by identity or in a switch.
     */
    public static enum Metainfo {
        API, DataLoadTool;
    }

    /**
     * The constructor creates all five lists empty, so callers can append without null checks.
     */
    static class EARCModel {
        String EARCName;
        String Entity;
        List<EARCAttributeModel> attributeList;
        List<EARCRelationshipModel> relationshipTypeList;

        /**
         * The element classes of these three lists are empty, so an entry carries no data beyond
         * its presence in the list.
         */
        List<EARCForContextNameModel> forContextNameList;
        List<EARCForContextTypeModel> forContextTypeList;
        List<EARCForContextGroupModel> forContextGroupList;

        EARCModel()
        {
            attributeList = new ArrayList<>();
            relationshipTypeList = new ArrayList<>();

            forContextNameList = new ArrayList<>();
            forContextTypeList = new ArrayList<>();
            forContextGroupList = new ArrayList<>();
        }
    }

    /**
     * No field has a default, so any of the three stays null until assigned; forLocale is simply
     * null when no locale is given.
     */
    static class NameValuePair
    {
        String name;
        String value;
        String forLocale;
    }

    /**
     * Every field is a String, including lengths, ranges, precision and flags. The four flags
     * default to the text "false" and the rest are null until set, so readers must parse values
     * and handle null, for example turning "true" into a boolean themselves.
     */
    static class EARCAttributeModel {
        String mappedAttribute;
        String action;
        String isNestedGroupIdentifier;
        String Group;
        String isEntityIdentifier = "false";
        String isExternalName  = "false";
        String displayName;
        String displaySequence;
        String displayType;
        String dataType;
        String helpText;
        String isMandatory  = "false";
        String isMultiValued  = "false";
        String defaultValue;
        String usesReferenceData;
        String referenceDataThumbNail;
        String referenceDataTitle;
        String referenceDataSubTitle;
        String dependencyInfo1;
        String dependencyInfo2;
        String dependencyInfo3;
        String minimumLength;
        String maximumLength;
        String rangeFrom;
        String rangeFromInclusive;
        String rangeTo;
        String rangeToInclusive;
        String precision;
        String UOMType;
        String allowedUoms;
        String defaultUom;

        /**
         * Created in the constructor, so it is never null after construction unless a caller
         * reassigns it.
         */
        List<NameValuePair> nameValuePairs;

        EARCAttributeModel()
        {
            nameValuePairs = new ArrayList<>();
        }
    }

    /**
     * Relationships reuse EARCAttributeModel for their own attributes, so the same attribute shape
     * describes values on an entity and on a relationship; the constructor makes that list empty.
     */
    static class EARCRelationshipModel {
        String mappedRelationship;
        String action;
        String relationshipType;
        String from;
        String to;
        String helpText;
        String displayType;
        String displayName;
        String displaySequence;
        /**
         * Occurrence bounds are strings, so a comparison such as min against max needs parsing
         * first, and null means unset.
         */
        String minOccurance;
        String maxOccurance;
        List<EARCAttributeModel> attributeList;

        EARCRelationshipModel()
        {
            attributeList = new ArrayList<>();
        }
    }

    /**
     * No fields, so instances differ only by identity.
     */
    public static class EARCForContextNameModel {

    }

    public static class EARCForContextTypeModel {

    }

    public static class EARCForContextGroupModel {

    }

    /**
     * Both lists are initialised at declaration, so every ContextModel, subclasses included,
     * starts with empty lists.
     */
    static class ContextModel {
        String InternalName;
        String Name;
        String Type;
        String displayName;
        String ContextType;
        String ContextValue;
        List<EARCAttributeModel> attributeList = new ArrayList<>();
        List<EARCRelationshipModel> mappedRelationshipList = new ArrayList<>();
    }

    static class CategoriesModel extends ContextModel {
        List<String> ParentCategory; //Array of strings
        String BelongsToTaxonomy;

        /**
         * Superclass field initialisers run before this body, so both inherited lists already
         * exist; the body replaces them with fresh empty lists, which leaves the same empty state,
         * and creates ParentCategory.
         */
        CategoriesModel()
        {
            attributeList = new ArrayList<>();
            mappedRelationshipList = new ArrayList<>();
            ParentCategory = new ArrayList<>();
        }
    }

    /**
     * Attribute and Relationship hold bare strings, not attribute or relationship models; both
     * start empty, while the context and locale fields stay null until assigned.
     */
    static class ReferenceData {
        String referenceDataName;
        List<String> Attribute = new ArrayList<>();
        List<String> Relationship = new ArrayList<>();
        String forContextName;
        String forContextType;
        String forContextGroup;
        String forLocale;
    }

    /**
     * Groups many ReferenceData entries under one name; the list starts empty.
     */
    static class ReferenceDataValues {
        String referenceDataName;
        List<ReferenceData> listReferenceDataValue = new ArrayList<>();
    }

    /**
     * Getters return fields as they are and setters assign without checks, so null or any text is
     * accepted. The three flag fields start as the text "false". Protected fields are also
     * reachable directly from this package and from subclasses.
     */
    public static class ReferenceModelAttribute {
        protected String ReferenceData;
        protected String MappedAttribute;
        protected String MappedRelationship;
        protected String IsEntityIdentifier = "false";
        protected String IsExternalName  = "false";
        protected String ForContextName;
        protected String IsMultivalued  = "false";
        protected String DefaultValue;
        protected String DataLoadMap;
        protected String action;

        /**
         * Both start null. The setters store the reference passed in, so later changes to that
         * object show through these getters.
         */
        protected EARCAttributeModel earcAttributeModel;
        protected EARCRelationshipModel earcRelationshipModel;

        public String getReferenceData() {
            return ReferenceData;
        }

        public String getMappedAttribute() {
            return MappedAttribute;
        }

        public String getMappedRelationship() {
            return MappedRelationship;
        }

        public String getIsEntityIdentifier() {
            return IsEntityIdentifier;
        }

        public String getIsExternalName() {
            return IsExternalName;
        }

        public String getForContextName() {
            return ForContextName;
        }

        public String getIsMultivalued() {
            return IsMultivalued;
        }

        public String getDefaultValue() {
            return DefaultValue;
        }

        public String getDataLoadMap() {
            return DataLoadMap;
        }

        public String getAction() {
            return action;
        }

        public EARCAttributeModel getEarcAttributeModel() {
            return earcAttributeModel;
        }

        public EARCRelationshipModel getEarcRelationshipModel() {
            return earcRelationshipModel;
        }

        public void setReferenceData(String referenceData) {
            ReferenceData = referenceData;
        }

        public void setMappedAttribute(String mappedAttribute) {
            MappedAttribute = mappedAttribute;
        }

        public void setMappedRelationship(String mappedRelationship) {
            MappedRelationship = mappedRelationship;
        }

        public void setIsEntityIdentifier(String isEntityIdentifier) {
            IsEntityIdentifier = isEntityIdentifier;
        }

        public void setIsExternalName(String isExternalName) {
            IsExternalName = isExternalName;
        }

        public void setForContextName(String forContextName) {
            ForContextName = forContextName;
        }

        public void setIsMultivalued(String isMultivalued) {
            IsMultivalued = isMultivalued;
        }

        public void setDefaultValue(String defaultValue) {
            DefaultValue = defaultValue;
        }

        public void setDataLoadMap(String dataLoadMap) {
            DataLoadMap = dataLoadMap;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setEarcAttributeModel(EARCAttributeModel earcAttributeModel) {
            this.earcAttributeModel = earcAttributeModel;
        }

        public void setEarcRelationshipModel(EARCRelationshipModel earcRelationshipModel) {
            this.earcRelationshipModel = earcRelationshipModel;
        }

    }
    /**
     * Both lists are typed as ArrayList rather than List and start empty; entityIdentifier and
     * externalName stay null until assigned.
     */
    static class ReferenceEntity {
        String referenceEntityType;
        String entityIdentifier;
        String externalName;
        ArrayList<ReferenceEntityAttrvalPair> NameValue = new ArrayList<ReferenceEntityAttrvalPair>();
        ArrayList<ReferenceEntityRelvalPair> RelNameValue = new ArrayList<ReferenceEntityRelvalPair>();

    }
    static class ReferenceEntityAttrvalPair {
        String Name;
        String Value;
        String forLocale;
    }
    /**
     * A relationship target is described only by strings, with no link to a ReferenceEntity
     * object.
     */
    static class ReferenceEntityRelvalPair {
        String relName;
        String relToEntity;
        String relToEntityType;
        String relToType;
        String relToEntityIdentifier;
    }
    /**
     * Pairs a reference-data name with its attribute rows; the list starts empty.
     */
    static class ReferenceModel {
        List<ReferenceModelAttribute> list = new ArrayList<>();
        String ReferenceData;
    }

    /**
     * Permissions are free-form strings with no defaults, so every field is null until assigned.
     */
    static class EARCAuthModel {
        String action;
        String entity;
        String mappedAttribute;
        String mappedRelationship;
        String readPermission;
        String writePermission;
        String ownershipData;
        String role;
        String user;
        String forContext;
    }

    /**
     * Same permission fields as DomainAuthModel, keyed by entity instead of domain, plus an empty
     * list of per-attribute or per-relationship rows.
     */
    static class EntityAuthModel {
        String action;
        String entity;
        String role;
        String user;
        String forContext;
        String basePerimission;
        String attributesPermission;
        String relationshipsPermission;
        String contextsPermission;
        String contextAttributesPermission;
        String contextRelationshipPermission;

        List<EARCAuthModel> earcAuthModelList = new ArrayList<>();
    }

    /**
     * Has no nested list, so it carries no finer-grained rules.
     */
    static class DomainAuthModel {
        String action;
        String domain;
        String role;
        String user;
        String forContext;
        String basePerimission;
        String attributesPermission;
        String relationshipsPermission;
        String contextsPermission;
        String contextAttributesPermission;
        String contextRelationshipPermission;
    }

    /**
     * Root of the authorization tree: both lists start empty, so a new instance holds no domain or
     * entity entries.
     */
    static class AuthorizationModel {
        String action;
        String role;
        String user;

        List<DomainAuthModel> domainList = new ArrayList<DomainAuthModel>();
        List<EntityAuthModel> entityList = new ArrayList<EntityAuthModel>();

    }
}
