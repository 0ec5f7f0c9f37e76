/*
 * Holds fixed JSON request bodies for seeding a tenant's models, locales, roles, users,
 * authorization rules, health-check data and import/export profiles. Each nested class extends
 * BaseJSONTemplate and fills its three string fields in its constructor, so creating an instance
 * is the only step needed before the strings are read. When both wrapper fields are empty,
 * bodyTemplate is already a complete JSON document. Four constructors splice a caller's tenant id
 * or locale straight into the text. Many templates cite ids defined by others, such as domain ids,
 * role names and the health-check entity and config ids, so renaming one breaks the links.
 */
package com.company;

/**
 * Package-private holder with no fields or methods of its own. It only groups the template
 * classes, and code in the package reaches them as nested names, for example new
 * JSONTemplates.SourceJSONTemplate().
 */
class JSONTemplates {
    // Templates with a non-empty metaInfoBegin/metaInfoEnd wrap a list of bodyTemplate copies
    // whose @@ placeholders are filled in per row.
    static class BaseJSONTemplate {
        /**
         * Text placed once before all body copies. In the wrapping templates it opens the root
         * object, writes metaInfo and ends with the opening bracket of the entityModels array. In
         * every other subclass it is the empty string.
         */
        String metaInfoBegin;
        /**
         * Text placed once after all body copies. Where it is set, it is "]}", which closes the
         * array opened by metaInfoBegin and then the root object, so the two fields must change
         * together.
         */
        String metaInfoEnd;
        /**
         * Either one whole JSON document, when both wrapper fields are empty, or one array element
         * holding @@ placeholders. The fields are not final and have no access modifier, so any
         * code in the package can reassign them after construction.
         */
        String bodyTemplate;
    }

    /**
     * Seed template for the list entity models. It takes no arguments, so every instance holds the
     * same text.
     */
    static class SeedJSONTemplate extends BaseJSONTemplate {
        SeedJSONTemplate() {
            // Both wrapper fields are empty, so a reader of this object must send bodyTemplate as
            // it stands and must not wrap it again.
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Defines seven entity models: corp, domains, entityTypes, sources, users, roles and
            // locales. All have type "list" and domain "generic". Each id is the name plus
            // "_list", so for example name "roles" gives id "roles_list". The collectionName value
            // in metaInfo matches the key of the array that follows. That pairing of dataIndex,
            // collectionName and array key recurs in every template below.
            bodyTemplate= "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"response\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [\n" +
                    "        {\n" +
                    "            \"id\": \"corp_list\",\n" +
                    "            \"name\": \"corp\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"domains_list\",\n" +
                    "            \"name\": \"domains\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"entityTypes_list\",\n" +
                    "            \"name\": \"entityTypes\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"sources_list\",\n" +
                    "            \"name\": \"sources\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"users_list\",\n" +
                    "            \"name\": \"users\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"roles_list\",\n" +
                    "            \"name\": \"roles\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"locales_list\",\n" +
                    "            \"name\": \"locales\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
        }
    }

    /**
     * Template that declares the domain entity models the other templates point to. It takes no
     * arguments and always produces the same text.
     */
    static class DomainJSONTemplate extends BaseJSONTemplate {
        DomainJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Six domains are defined: party, thing, referenceData, location, generic and
            // digitalAsset. Each id is the name plus "_domain". These ids are the exact strings
            // cited as relTo targets in the attribute and relationship model templates. The
            // authorization model ids begin with the same names, so renaming a domain here breaks
            // those references. Each domain is itself listed under domain "generic".
            bodyTemplate =  "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"response\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"party_domain\",\n" +
                    "         \"name\": \"party\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"domain\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Party\",\n" +
                    "            \"description\": \"Party domain manages the entirety of data related to parties such as customers, vendors and suppliers, and maintains a single, consistent version of this data\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"thing_domain\",\n" +
                    "         \"name\": \"thing\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"domain\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Thing\",\n" +
                    "            \"description\": \"Thing domain manages the entirety of data related to products, and maintains a single, consistent version of this data\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"referenceData_domain\",\n" +
                    "         \"name\": \"referenceData\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"domain\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Reference Data\",\n" +
                    "            \"description\": \"Reference data domain manages all the reference data maintained in the platform to support MDM functionality\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"location_domain\",\n" +
                    "         \"name\": \"location\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"domain\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Location\",\n" +
                    "            \"description\": \"Location domain is a place holder for all locations data to support location Management features\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"generic_domain\",\n" +
                    "         \"name\": \"generic\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"domain\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Generic\",\n" +
                    "            \"description\": \"Generic domain is a place holder for all domain agnostic data maintained in the platform to support MDM functionality\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"digitalAsset_domain\",\n" +
                    "         \"name\": \"digitalAsset\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"domain\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Digital Asset\",\n" +
                    "            \"description\": \"Digital Asset domain is a place holder for all Digital Assets data to support Digital Asset Management features\"\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Template for five list models, one per domain, each tied back to its domain by a
     * relationship. It takes no arguments.
     */
    static class AttributeModelsJSONTemplate extends BaseJSONTemplate {
        AttributeModelsJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Unlike the seed lists, each id equals its name with no type suffix, for example
            // "thingdomainattributemodels". Every entry has one listedUnder relationship with an
            // empty id, direction "both" and type "aggregation", pointing at a domain id from
            // DomainJSONTemplate. The covered domains are thing, party, location, referenceData
            // and generic. digitalAsset has no entry here. The response object name is
            // "entityModelOperationResponse", not the "response" used by the seed and domain
            // templates.
            bodyTemplate = "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [\n" +
                    "        {\n" +
                    "            \"id\": \"thingdomainattributemodels\",\n" +
                    "            \"name\": \"thingdomainattributemodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"thing_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"partydomainattributemodels\",\n" +
                    "            \"name\": \"partydomainattributemodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"party_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"locationdomainattributemodels\",\n" +
                    "            \"name\": \"locationdomainattributemodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"location_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"referencedatadomainattributemodels\",\n" +
                    "            \"name\": \"referencedatadomainattributemodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"referenceData_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"genericdomainattributemodels\",\n" +
                    "            \"name\": \"genericdomainattributemodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"generic_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
        }
    }

    /**
     * Template with the same shape as AttributeModelsJSONTemplate, except that the ids and names
     * end in "relationshipmodels". It covers the same five domains.
     */
    static class RelationshipTypeJSONTemplate extends BaseJSONTemplate {
        RelationshipTypeJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // The relTo ids must match DomainJSONTemplate ids exactly. For example
            // "referenceData_domain" keeps its capital D while the list's own id is all lower
            // case. The extra space before "data" in the location entry is JSON whitespace and has
            // no effect on the parsed result.
            bodyTemplate = "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [\n" +
                    "        {\n" +
                    "            \"id\": \"thingdomainrelationshipmodels\",\n" +
                    "            \"name\": \"thingdomainrelationshipmodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"thing_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"partydomainrelationshipmodels\",\n" +
                    "            \"name\": \"partydomainrelationshipmodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"party_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"locationdomainrelationshipmodels\",\n" +
                    "            \"name\": \"locationdomainrelationshipmodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "             \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"location_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"referencedatadomainrelationshipmodels\",\n" +
                    "            \"name\": \"referencedatadomainrelationshipmodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"referenceData_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"genericdomainrelationshipmodels\",\n" +
                    "            \"name\": \"genericdomainrelationshipmodels\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"list\",\n" +
                    "            \"data\": {\n" +
                    "                \"relationships\": {\n" +
                    "                    \"listedUnder\": [\n" +
                    "                        {\n" +
                    "                            \"id\": \"\",\n" +
                    "                            \"direction\": \"both\",\n" +
                    "                            \"relationshipType\": \"aggregation\",\n" +
                    "                            \"relTo\": {\n" +
                    "                                \"id\": \"generic_domain\",\n" +
                    "                                \"type\": \"domain\"\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
        }
    }

    /**
     * Template that defines the generic entity types that other models name in their type field.
     * It takes no arguments.
     */
    static class EntityTypeGenericJSONTemplate extends BaseJSONTemplate {
        EntityTypeGenericJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Seven entity types are defined: list, locale, source, entityManageModel,
            // attributeModel, relationshipModel and file. Each id is the name plus "_entityType",
            // for example "locale_entityType". The type names "list", "locale" and "source" are
            // the values that the seed, locale and source templates put in their own type fields.
            // Four of the entries carry an empty description string rather than omitting the key.
            bodyTemplate = "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"response\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"list_entityType\",\n" +
                    "         \"name\": \"list\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"List\",\n" +
                    "            \"description\": \"List\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"locale_entityType\",\n" +
                    "         \"name\": \"locale\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Locale\",\n" +
                    "            \"description\": \"Locale\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"source_entityType\",\n" +
                    "         \"name\": \"source\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Source\",\n" +
                    "            \"description\": \"Source\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"entityManageModel_entityType\",\n" +
                    "         \"name\": \"entityManageModel\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"entityManageModel\",\n" +
                    "            \"description\": \"\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"attributeModel_entityType\",\n" +
                    "         \"name\": \"attributeModel\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Attribute Model\",\n" +
                    "            \"description\": \"\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"relationshipModel_entityType\",\n" +
                    "         \"name\": \"relationshipModel\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Relationship Model\",\n" +
                    "            \"description\": \"\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"file_entityType\",\n" +
                    "         \"name\": \"file\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"File\",\n" +
                    "            \"description\": \"\"\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Template for the two entity types that sit in domain "thing" instead of "generic". It takes
     * no arguments.
     */
    static class EntityTypeTaxonomyJSONTemplate extends BaseJSONTemplate {
        EntityTypeTaxonomyJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Defines classification and taxonomy with ids "classification_entityType" and
            // "taxonomy_entityType". Their domain value "thing" matches the name of the thing
            // domain in DomainJSONTemplate.
            bodyTemplate = "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"classification_entityType\",\n" +
                    "         \"name\": \"classification\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"thing\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Classification\",\n" +
                    "            \"description\": \"Classification\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"taxonomy_entityType\",\n" +
                    "         \"name\": \"taxonomy\",\n" +
                    "         \"type\": \"entityType\",\n" +
                    "         \"domain\": \"thing\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Taxonomy\",\n" +
                    "            \"description\": \"Taxonomy\"\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Row template that emits one entityGovernModel per input row inside a compact, single-line
     * wrapper.
     */
    static class EntityGovernModelJSONTemplate extends BaseJSONTemplate {
        EntityGovernModelJSONTemplate() {
            // Opens the root object and the entityModels array. It is written without whitespace,
            // unlike the wrappers of the locale, role and user templates, but it parses to the
            // same metaInfo structure.
            metaInfoBegin = "{\"metaInfo\":{\"dataIndex\":\"entityModel\",\"collectionName\":\"entityModels\",\"responseObjectName\":\"response\"},\"entityModels\":[";
            // Must stay paired with the "[" that ends metaInfoBegin. Dropping either bracket
            // leaves the combined text unbalanced.
            metaInfoEnd = "]}";
            // "@@INTERNAL NAME" appears twice, once in id with suffix "_entityGovernModel" and
            // once in name, so every occurrence must be replaced. For example "product" gives id
            // "product_entityGovernModel" and name "product". Each model defines a collection
            // group attribute businessConditions with a string identifier attribute and a boolean
            // status attribute. The text ends with "}," so copies placed back to back are
            // separated by commas.
            bodyTemplate = "{\"id\":\"@@INTERNAL NAME_entityGovernModel\",\"name\":\"@@INTERNAL NAME\",\"type\":\"entityGovernModel\",\"domain\":\"entityModel\",\"data\":{\"attributes\":{\"businessConditions\":{\"group\":[{\"businessConditionName\":{\"properties\":{\"attributeType\":\"string\",\"externalName\":\"Business Condition Name\",\"isReusable\":\"false\",\"isAttributeIdentifier\":\"true\"}},\"businessConditionStatus\":{\"properties\":{\"attributeType\":\"boolean\",\"externalName\":\"Business Condition Status\",\"isReusable\":\"false\"}}}],\"properties\":{\"attributeType\":\"group\",\"externalName\":\"Business Conditions\",\"isReusable\":\"false\",\"isCollection\":\"true\"}}}}},";
        }
    }

    /**
     * Row template that emits one locale entity model per input row.
     */
    static class LocaleJSONTemplate extends BaseJSONTemplate {
        LocaleJSONTemplate() {
            // Pretty-printed opening that ends with the "[" of entityModels. Its response object
            // name is "entityModelOperationResponse".
            metaInfoBegin = "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [";
            // Closes the array and then the root object opened by metaInfoBegin.
            metaInfoEnd = "]}";
            // "@@LOCALE" occurs three times: in id ahead of "_locale", in name, and in culture. A
            // row with locale "fr-FR" therefore yields id "fr-FR_locale", name "fr-FR" and culture
            // "fr-FR". No placeholder name here is the start of another, so "@@LOCALE" does not
            // match inside "@@FALLBACK LOCALE". The leading newline only affects layout.
            bodyTemplate = "\n{\n" +
                    "            \"id\": \"@@LOCALE_locale\",\n" +
                    "            \"name\": \"@@LOCALE\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"locale\",\n" +
                    "            \"properties\": {\n" +
                    "                \"externalName\": \"@@DISPLAY NAME\",\n" +
                    "                \"description\": \"@@HELP TEXT\",\n" +
                    "                \"culture\": \"@@LOCALE\",\n" +
                    "                \"fallbackLocale\": \"@@FALLBACK LOCALE\"\n" +
                    "            }\n" +
                    "        },";
        }
    }

    /**
     * Single-document template that registers one locale whose culture comes from the caller.
     */
    static class SystemLocaleJSONTemplate extends BaseJSONTemplate {
        /**
         * systemLocale is concatenated into the JSON without escaping, so it must not contain a
         * double quote or backslash. If it is null, Java string concatenation writes the four
         * characters null, giving culture "null".
         */
        SystemLocaleJSONTemplate(String systemLocale) {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Only culture varies. The id "en-US_locale", the name "en-US" and the externalName
            // are fixed text, so passing "de-DE" yields id "en-US_locale" with culture "de-DE".
            bodyTemplate = "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [\n" +
                    "        {\n" +
                    "            \"id\": \"en-US_locale\",\n" +
                    "            \"name\": \"en-US\",\n" +
                    "            \"domain\": \"generic\",\n" +
                    "            \"type\": \"locale\",\n" +
                    "            \"properties\": {\n" +
                    "                \"externalName\": \"English - United States\",\n" +
                    "                \"culture\": \"" + systemLocale + "\"\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
        }
    }

    /**
     * Template for the single source entity model. It takes no arguments.
     */
    static class SourceJSONTemplate extends BaseJSONTemplate {
        SourceJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Defines the source named "internal", whose id is "internal_source". The health-check
            // entity values below use source "internal", so they depend on this name.
            bodyTemplate = "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"internal_source\",\n" +
                    "         \"name\": \"internal\",\n" +
                    "         \"domain\": \"generic\",\n" +
                    "         \"type\": \"source\",\n" +
                    "         \"properties\": {\n" +
                    "            \"externalName\": \"Internal source\",\n" +
                    "            \"description\": \"Internal source\"\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Template for the two built-in roles. It takes no arguments.
     */
    static class SystemRolesJSONTemplate extends BaseJSONTemplate {
        SystemRolesJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Defines roles "admin" and "dataReader", with ids "admin_role" and "dataReader_role".
            // These entries carry no domain key. The role names are the strings the users in
            // SystemUsersJSONTemplate list in their roles arrays. They also match the suffixes of
            // the authorization model ids, so they must change in step.
            bodyTemplate = "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"response\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"admin_role\",\n" +
                    "         \"name\": \"admin\",\n" +
                    "         \"type\": \"role\",\n" +
                    "         \"properties\": {\n" +
                    "            \"description\": \"the system administrator with complete authorization of the system\"\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"dataReader_role\",\n" +
                    "         \"name\": \"dataReader\",\n" +
                    "         \"type\": \"role\",\n" +
                    "         \"properties\": {\n" +
                    "            \"description\": \"system defined user role with read only permissions on data\"\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Template for the two built-in users, each bound to one role by name.
     */
    static class SystemUsersJSONTemplate extends BaseJSONTemplate {
        SystemUsersJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // User "system", with id "system_user", gets role "admin". User "datareader", with id
            // "datareader_user", gets role "dataReader". The role entries must equal role names
            // from SystemRolesJSONTemplate, including case. The health-check request headers below
            // reuse "system_user" and "system" as the calling user's id and name.
            bodyTemplate = "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"response\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"system_user\",\n" +
                    "         \"name\": \"system\",\n" +
                    "         \"type\": \"user\",\n" +
                    "         \"properties\": {\n" +
                    "            \"firstName\": \"System\",\n" +
                    "            \"lastName\": \"\",\n" +
                    "            \"login\": \"system\",\n" +
                    "            \"email\": \"system@platform.example\",\n" +
                    "            \"roles\": [\n" +
                    "               \"admin\"\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"datareader_user\",\n" +
                    "         \"name\": \"datareader\",\n" +
                    "         \"type\": \"user\",\n" +
                    "         \"properties\": {\n" +
                    "            \"firstName\": \"Data Reader\",\n" +
                    "            \"lastName\": \"\",\n" +
                    "            \"login\": \"datareader\",\n" +
                    "            \"email\": \"datareader@platform.example\",\n" +
                    "            \"roles\": [\n" +
                    "               \"dataReader\"\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Template for the authorization models, one per domain and role pair. It takes no arguments.
     */
    static class AuthzModelsJSONTemplate extends BaseJSONTemplate {
        AuthzModelsJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Holds twelve models: one admin and one dataReader model for each of the six domains.
            // Each id equals its name and follows the pattern domain, "_authorizationModel_",
            // role; for example party with admin gives "party_authorizationModel_admin". Admin
            // models grant read, write and delete. dataReader models grant read only and have no
            // deletePermission key. Both digitalAsset entries list only attribute and relationship
            // permissions, with no context permissions, and put writePermission before
            // readPermission, which does not change the parsed JSON.
            bodyTemplate = "{\n" +
                    "   \"metaInfo\": {\n" +
                    "      \"dataIndex\": \"entityModel\",\n" +
                    "      \"collectionName\": \"entityModels\",\n" +
                    "      \"responseObjectName\": \"response\"\n" +
                    "   },\n" +
                    "   \"entityModels\": [\n" +
                    "      {\n" +
                    "         \"id\": \"party_authorizationModel_admin\",\n" +
                    "         \"name\": \"party_authorizationModel_admin\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": true,\n" +
                    "            \"deletePermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"referenceData_authorizationModel_admin\",\n" +
                    "         \"name\": \"referenceData_authorizationModel_admin\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": true,\n" +
                    "            \"deletePermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"digitalAsset_authorizationModel_admin\",\n" +
                    "         \"name\": \"digitalAsset_authorizationModel_admin\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"writePermission\": true,\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"deletePermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"generic_authorizationModel_admin\",\n" +
                    "         \"name\": \"generic_authorizationModel_admin\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": true,\n" +
                    "            \"deletePermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"thing_authorizationModel_admin\",\n" +
                    "         \"name\": \"thing_authorizationModel_admin\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": true,\n" +
                    "            \"deletePermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"location_authorizationModel_admin\",\n" +
                    "         \"name\": \"location_authorizationModel_admin\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": true,\n" +
                    "            \"deletePermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": true,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"party_authorizationModel_dataReader\",\n" +
                    "         \"name\": \"party_authorizationModel_dataReader\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": false,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"location_authorizationModel_dataReader\",\n" +
                    "         \"name\": \"location_authorizationModel_dataReader\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": false,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"referenceData_authorizationModel_dataReader\",\n" +
                    "         \"name\": \"referenceData_authorizationModel_dataReader\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": false,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"digitalAsset_authorizationModel_dataReader\",\n" +
                    "         \"name\": \"digitalAsset_authorizationModel_dataReader\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"writePermission\": false,\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"generic_authorizationModel_dataReader\",\n" +
                    "         \"name\": \"generic_authorizationModel_dataReader\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": false,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      },\n" +
                    "      {\n" +
                    "         \"id\": \"thing_authorizationModel_dataReader\",\n" +
                    "         \"name\": \"thing_authorizationModel_dataReader\",\n" +
                    "         \"type\": \"authorizationModel\",\n" +
                    "         \"properties\": {\n" +
                    "            \"readPermission\": true,\n" +
                    "            \"writePermission\": false,\n" +
                    "            \"attributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"relationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsAttributesPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ],\n" +
                    "            \"contextsRelationshipsPermission\": [\n" +
                    "               {\n" +
                    "                  \"writePermission\": false,\n" +
                    "                  \"readPermission\": true\n" +
                    "               }\n" +
                    "            ]\n" +
                    "         }\n" +
                    "      }\n" +
                    "   ]\n" +
                    "}";
        }
    }

    /**
     * Row template that emits one role entity model per input row, inside a pretty-printed
     * wrapper.
     */
    static class RolesJSONTemplate extends BaseJSONTemplate {
        RolesJSONTemplate() {
            // Same opening as in the locale and user templates: metaInfo with response object name
            // "entityModelOperationResponse", then the start of the entityModels array.
            metaInfoBegin = "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [";
            // Closes the array and the root object. It must stay paired with the "[" at the end of
            // metaInfoBegin.
            metaInfoEnd = "]}";
            // "@@ROLE" fills both id and name, so every occurrence must be replaced. For example
            // "editor" gives id "editor_role". "@@HELP TEXT" fills description. The trailing comma
            // after the closing brace separates consecutive copies.
            bodyTemplate = "{\n" +
                    "            \"id\": \"@@ROLE_role\",\n" +
                    "            \"name\": \"@@ROLE\",\n" +
                    "            \"type\": \"role\",\n" +
                    "            \"properties\": {\n" +
                    "                \"description\": \"@@HELP TEXT\"\n" +
                    "            }\n" +
                    "        },";
        }
    }

    /**
     * Row template that emits one user entity model per input row.
     */
    static class UserJSONTemplate extends BaseJSONTemplate {
        UserJSONTemplate() {
            // Identical wrapper opening to RolesJSONTemplate's. The two wrappers can differ only
            // if both strings are edited.
            metaInfoBegin = "{\n" +
                    "    \"metaInfo\": {\n" +
                    "        \"dataIndex\": \"entityModel\",\n" +
                    "        \"collectionName\": \"entityModels\",\n" +
                    "        \"responseObjectName\": \"entityModelOperationResponse\"\n" +
                    "    },\n" +
                    "    \"entityModels\": [";
            // Closes the entityModels array and the root object.
            metaInfoEnd = "]}";
            // "@@LOGIN" occurs three times: id, name and login. A row with login "jdoe" gives id
            // "jdoe_user". "@@ROLES" sits inside quotes as the only element of the roles array, so
            // whatever text replaces it becomes a single string element. None of the five
            // placeholder names is a prefix of another, so the order of replacement does not
            // matter.
            bodyTemplate = "{\n" +
                    "            \"id\": \"@@LOGIN_user\",\n" +
                    "            \"name\": \"@@LOGIN\",\n" +
                    "            \"type\": \"user\",\n" +
                    "            \"properties\": {\n" +
                    "                \"firstName\": \"@@FIRST NAME\",\n" +
                    "                \"lastName\": \"@@LAST NAME\",\n" +
                    "                \"login\": \"@@LOGIN\",\n" +
                    "                \"email\": \"@@EMAIL\",\n" +
                    "                \"roles\": [\n" +
                    "                    \"@@ROLES\"\n" +
                    "                ]\n" +
                    "            }\n" +
                    "        },";
        }
    }

    /**
     * Single-document template that defines the entity type used by the health-check entity.
     */
    static class HealthCheckEntityTypeJSONTemplate extends BaseJSONTemplate {
        HealthCheckEntityTypeJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Creates entity type "healthcheck", id "healthcheck_entityType", in domain "generic".
            // HealthCheckEntitiesJSONTemplate creates an entity whose type field is this name.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"entityModel\",\"collectionName\":\"entityModels\",\"responseObjectName\":\"response\"},\"entityModels\":[{\"id\":\"healthcheck_entityType\",\"name\":\"healthcheck\",\"type\":\"entityType\",\"domain\":\"generic\",\"properties\":{\"externalName\":\"Healthcheck\",\"description\":\"\"}}]}";
        }
    }

    /**
     * Single-document config template for the global health-check settings object.
     */
    static class HealthCheckConfigJSONTemplate extends BaseJSONTemplate {
        HealthCheckConfigJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Creates config object "healthcheckglobalsettings" of type "apihealthcheckconfig" in
            // context app "app-system-healthcheck". Its id
            // "healthcheckglobalsettings_apihealthcheckconfig" is the exact id that
            // HealthCheckConfigServiceGetJSONTemplate queries for. The nested configKey entries
            // are fixed sample values.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"healthcheckglobalsettings_apihealthcheckconfig\",\"name\":\"healthcheckglobalsettings\",\"version\":\"1.0\",\"type\":\"apihealthcheckconfig\",\"properties\":{\"createdByService\":\"entityservice\",\"createdBy\":\"user\"},\"data\":{\"contexts\":[{\"context\":{\"app\":\"app-system-healthcheck\"},\"jsonData\":{\"config\":{\"configKey1\":{\"configKey11\":\"configVal11\",\"configKey12\":\"configVal12\"},\"configKey2\":\"configVal2\"}}}]}}]}";
        }
    }

    /**
     * Single-document template that creates one entity of type "healthcheck".
     */
    static class HealthCheckEntitiesJSONTemplate extends BaseJSONTemplate {
        HealthCheckEntitiesJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Uses dataIndex "entityData" and the array key "entities", not entityModels. The
            // entity id "healthcheckEntity1_healthcheck" is the one read and updated by the
            // app-service health-check configs below. Its externalName and timestamp values use
            // locale "en-US" and source "internal", so they depend on that locale and the internal
            // source existing.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"entityData\",\"collectionName\":\"entities\",\"responseObjectName\":\"response\"},\"entities\":[{\"id\":\"healthcheckEntity1_healthcheck\",\"name\":\"Health check entity - 1\",\"type\":\"healthcheck\",\"data\":{\"attributes\":{\"externalName\":{\"values\":[{\"locale\":\"en-US\",\"source\":\"internal\",\"value\":\"Health check entity 1\"}]},\"timestamp\":{\"values\":[{\"locale\":\"en-US\",\"source\":\"internal\",\"value\":\"343\"}]}}}}]}";
        }
    }

    /**
     * Single-document template that defines the manage model for the health-check type.
     */
    static class HealthCheckEntityModelJSONTemplate extends BaseJSONTemplate {
        HealthCheckEntityModelJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Creates "healthcheck_entityManageModel" with two attributes in group "Healthcheck
            // Attributes": externalName as string and timestamp as datetime. These match the
            // attribute keys in the health-check entity. The id is the one that
            // HealthCheckAppModelServiceGetJSONTemplate queries.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"entityModel\",\"collectionName\":\"entityModels\",\"responseObjectName\":\"response\"},\"entityModels\":[{\"id\":\"healthcheck_entityManageModel\",\"name\":\"healthcheck\",\"type\":\"entityManageModel\",\"data\":{\"attributes\":{\"externalName\":{\"properties\":{\"externalName\":\"External Name\",\"groupName\":\"Healthcheck Attributes\",\"dataType\":\"string\"}},\"timestamp\":{\"properties\":{\"externalName\":\"Timestamp\",\"groupName\":\"Healthcheck Attributes\",\"dataType\":\"datetime\"}}}}}]}";
        }
    }

    /**
     * Config template describing a read request against the configuration data, parameterized by
     * tenant.
     */
    static class HealthCheckConfigServiceGetJSONTemplate extends BaseJSONTemplate {
        /**
         * tenantID is spliced once, as the tenant header value, with no escaping. A quote inside
         * it would end the JSON string early, and null becomes the literal text null.
         */
        HealthCheckConfigServiceGetJSONTemplate(String tenantID) {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Builds config "configurationservice-get". Its request body queries dataIndex
            // "config", context app "app-system-healthcheck", type "apihealthcheckconfig" and id
            // "healthcheckglobalsettings_apihealthcheckconfig", which are the values created by
            // HealthCheckConfigJSONTemplate. The user-roles header is itself a JSON array written
            // as a string: the Java escapes \\\" become \" in the JSON, which parses to the text
            // ["admin"]. Unlike the other health-check configs, this one carries no properties
            // block.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"configurationservice-get_apihealthcheckconfig\",\"name\":\"configurationservice-get\",\"version\":\"1.0\",\"type\":\"apihealthcheckconfig\",\"data\":{\"contexts\":[{\"context\":{\"app\":\"app-system-healthcheck\"},\"jsonData\":{\"config\":{\"request\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"config\",\"params\":{\"query\":{\"contexts\":[{\"app\":\"app-system-healthcheck\"}],\"filters\":{\"typesCriterion\":[\"apihealthcheckconfig\"]},\"id\":\"healthcheckglobalsettings_apihealthcheckconfig\"},\"fields\":{\"attributes\":[\"_ALL\"]},\"options\":{\"maxRecords\":2000,\"includeRequest\":false}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"crossCheckRequest\":{},\"responseInfo\":{\"collectionName\":\"configObjects\"}}}}]}}]}";
        }
    }

    /**
     * Config template describing a read of the health-check manage model, parameterized by tenant.
     */
    static class HealthCheckAppModelServiceGetJSONTemplate extends BaseJSONTemplate {
        /**
         * tenantID is concatenated once into the tenant header, under the same no-escaping rule as
         * the other tenant-taking constructors.
         */
        HealthCheckAppModelServiceGetJSONTemplate(String tenantID) {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Builds config "entityappmodelservice-get". Its body queries dataIndex "entityModel"
            // for type "entityManageModel" and id "healthcheck_entityManageModel", the object from
            // HealthCheckEntityModelJSONTemplate. It asks for all attributes and relationships,
            // and responseInfo names "entityModels" as the collection to read from the reply.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"entityappmodelservice-get_apihealthcheckconfig\",\"name\":\"entityappmodelservice-get\",\"version\":\"1.0\",\"type\":\"apihealthcheckconfig\",\"properties\":{\"createdByService\":\"entityservice\",\"createdBy\":\"user\"},\"data\":{\"contexts\":[{\"context\":{\"app\":\"app-system-healthcheck\"},\"jsonData\":{\"config\":{\"request\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"entityModel\",\"params\":{\"query\":{\"filters\":{\"typesCriterion\":[\"entityManageModel\"]},\"ids\":[\"healthcheck_entityManageModel\"]},\"fields\":{\"attributes\":[\"_ALL\"],\"relationships\":[\"_ALL\"]},\"options\":{\"maxRecords\":2000,\"includeRequest\":false}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"crossCheckRequest\":{},\"responseInfo\":{\"collectionName\":\"entityModels\"}}}}]}}]}";
        }
    }

    /**
     * Config template parameterized by tenant that, going by its body, describes an update check
     * on the health-check entity.
     */
    static class HealthCheckAppServiceGetJSONTemplate extends BaseJSONTemplate {
        /**
         * tenantID is inserted twice, into the get-request and update-request headers. Both
         * insertions use the same unescaped value.
         */
        HealthCheckAppServiceGetJSONTemplate(String tenantID) {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Builds config "entityappservice-update" with operation "update". getRequest reads
            // "healthcheckEntity1_healthcheck". updateRequest sends that entity with timestamp
            // carried as invalidValue "343", and attributesToUpdate names only "timestamp".
            // verificationDelayIntervals lists four values in rising order. The value ids inside
            // updateRequest are fixed strings and are the same ones used in the create template.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"entityappservice-update_apihealthcheckconfig\",\"name\":\"entityappservice-update\",\"version\":\"1.0\",\"type\":\"apihealthcheckconfig\",\"properties\":{\"createdByService\":\"entityservice\",\"createdBy\":\"user\"},\"data\":{\"contexts\":[{\"context\":{\"app\":\"app-system-healthcheck\"},\"jsonData\":{\"config\":{\"operation\":\"update\",\"getApiUrl\":\"entityservice/get\",\"getRequest\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"entityData\",\"params\":{\"query\":{\"id\":\"healthcheckEntity1_healthcheck\",\"filters\":{\"typesCriterion\":[\"healthcheck\"]}},\"fields\":{\"attributes\":[\"_ALL\"],\"relationships\":[\"_ALL\"]},\"options\":{\"maxRecords\":2000,\"includeRequest\":false}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"updateRequest\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"entityData\",\"entity\":{\"id\":\"healthcheckEntity1_healthcheck\",\"name\":\"Health check entity - 1\",\"type\":\"healthcheck\",\"properties\":{},\"data\":{\"attributes\":{\"externalName\":{\"values\":[{\"locale\":\"en-US\",\"source\":\"internal\",\"id\":\"a34e1439-98b2-43ef-b954-f017848a3893\",\"value\":\"Health check entity 1\"}]},\"timestamp\":{\"values\":[{\"locale\":\"en-US\",\"source\":\"internal\",\"id\":\"89548024-540b-4bd1-82fb-0a138ab55d46\",\"invalidValue\":\"343\"}]}}}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"attributesToUpdate\":[\"timestamp\"],\"verificationDelayIntervals\":[2000,5000,10000,30000],\"objectInfo\":{\"objectName\":\"entity\",\"collectionName\":\"entities\"}}}}]}}]}";
        }
    }


    /**
     * Config template parameterized by tenant that, going by its body, describes a plain read of
     * the health-check entity.
     */
    static class HealthCheckAppServiceUpdateJSONTemplate extends BaseJSONTemplate {
        /**
         * tenantID fills the single tenant header with no escaping, so it must be plain text
         * without quotes or backslashes.
         */
        HealthCheckAppServiceUpdateJSONTemplate(String tenantID) {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Builds config "entityappservice-get". Its one request reads entity
            // "healthcheckEntity1_healthcheck" of type "healthcheck" with all attributes and
            // relationships. responseInfo names "entities" as the collection, which matches the
            // array key used when that entity was created.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"entityappservice-get_apihealthcheckconfig\",\"name\":\"entityappservice-get\",\"version\":\"1.0\",\"type\":\"apihealthcheckconfig\",\"properties\":{\"createdByService\":\"entityservice\",\"createdBy\":\"user\"},\"data\":{\"contexts\":[{\"context\":{\"app\":\"app-system-healthcheck\"},\"jsonData\":{\"config\":{\"request\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"entityData\",\"params\":{\"query\":{\"id\":\"healthcheckEntity1_healthcheck\",\"filters\":{\"typesCriterion\":[\"healthcheck\"]}},\"fields\":{\"attributes\":[\"_ALL\"],\"relationships\":[\"_ALL\"]},\"options\":{\"maxRecords\":2000,\"includeRequest\":false}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"crossCheckRequest\":{},\"responseInfo\":{\"collectionName\":\"entities\"}}}}]}}]}";
        }
    }

    /**
     * Config template parameterized by tenant that describes a create, read and delete cycle for a
     * health-check entity.
     */
    static class HealthCheckAppServiceCreateJSONTemplate extends BaseJSONTemplate {
        /**
         * tenantID is spliced three times, into the get, create and delete request headers, so one
         * bad value corrupts all three.
         */
        HealthCheckAppServiceCreateJSONTemplate(String tenantID) {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Builds config "entityappservice-create" with operation "create", plus get and delete
            // API paths. The entity id, name and externalName hold the literal token <GUID>. It is
            // not an @@ placeholder, and this class leaves it in the text as is. The same id
            // appears in getRequest, createRequest and deleteRequest, so all three refer to one
            // entity. The delete body carries only id, name and type.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"entityappservice-create_apihealthcheckconfig\",\"name\":\"entityappservice-create\",\"version\":\"1.0\",\"type\":\"apihealthcheckconfig\",\"properties\":{\"createdByService\":\"entityservice\",\"createdBy\":\"user\"},\"data\":{\"contexts\":[{\"context\":{\"app\":\"app-system-healthcheck\"},\"jsonData\":{\"config\":{\"operation\":\"create\",\"getApiUrl\":\"entityservice/get\",\"deleteApiUrl\":\"entityservice/delete\",\"getRequest\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"entityData\",\"params\":{\"query\":{\"id\":\"healthcheckEntity_<GUID>_healthcheck\",\"filters\":{\"typesCriterion\":[\"healthcheck\"]}},\"fields\":{\"attributes\":[\"_ALL\"],\"relationships\":[\"_ALL\"]},\"options\":{\"maxRecords\":2000,\"includeRequest\":false}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"createRequest\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"dataIndex\":\"entityData\",\"entity\":{\"id\":\"healthcheckEntity_<GUID>_healthcheck\",\"name\":\"Health check entity - <GUID>\",\"type\":\"healthcheck\",\"properties\":{},\"data\":{\"attributes\":{\"externalName\":{\"values\":[{\"locale\":\"en-US\",\"source\":\"internal\",\"id\":\"a34e1439-98b2-43ef-b954-f017848a3893\",\"value\":\"Health check entity <GUID> created by health path\"}]},\"timestamp\":{\"values\":[{\"locale\":\"en-US\",\"source\":\"internal\",\"id\":\"89548024-540b-4bd1-82fb-0a138ab55d46\",\"invalidValue\":\"343\"}]}}}}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"deleteRequest\":{\"method\":\"POST\",\"headers\":{\"x-rdp-clientid\":\"rufClient\",\"x-rdp-tenantid\":\"" + tenantID + "\",\"x-rdp-ownershipdata\":\"\",\"x-rdp-userid\":\"system_user\",\"x-rdp-username\":\"system\",\"x-rdp-useremail\":\"system\",\"x-rdp-userroles\":\"[\\\"admin\\\"]\",\"x-rdp-authtoken\":\"AUTH_TOKEN_PLACEHOLDER\",\"cache-control\":\"no-cache\",\"version\":8.1,\"content-type\":\"application/json\",\"connection\":\"close\"},\"body\":{\"entity\":{\"id\":\"healthcheckEntity_<GUID>_healthcheck\",\"name\":\"Health check entity - <GUID>\",\"type\":\"healthcheck\"}},\"json\":true,\"simple\":false,\"timeout\":30000,\"gzip\":true},\"attributesToUpdate\":[\"timestamp\"],\"verificationDelayIntervals\":[2000,5000,10000,30000],\"objectInfo\":{\"objectName\":\"entity\",\"collectionName\":\"entities\"}}}}]}}]}";
        }
    }

    /**
     * Config template for the built-in JSON import process profile. It takes no arguments.
     */
    static class OOTBJsonImportProcessJSONTemplate extends BaseJSONTemplate {
        OOTBJsonImportProcessJSONTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Builds a "COPProfile" config of type ENTITY_IMPORT. It collects from a folder
            // connector whose sourceFolder and pattern are empty strings, and publishes in batches
            // of 1 through the connector named in the text. The transform takes each entity's type
            // from its own type field, with "@field(type)", and falls back to "unknown".
            // Multi-valued fields are split on "||". The collect and publish sides use different
            // dateTimeFormat patterns, so dates are read date-only and written with time and zone.
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"ootb_JSON_Import_Process\",\"name\":\"ootb_JSON_Import_Process\",\"type\":\"COPProfile\",\"data\":{\"contexts\":[{\"context\":{\"app\":\"RSConnect\",\"service\":\"jsonImportProcessService\",\"list\":\"self\"},\"jsonData\":{\"id\":\"ootb_JSON_Import_Process\",\"name\":\"ootb_JSON_Import_Process\",\"type\":\"ENTITY_IMPORT\",\"integrationType\":\"System\",\"isEnabled\":\"true\",\"collect\":{\"isDataPersistent\":\"true\",\"channel\":[{\"type\":\"folderConnector\",\"settings\":{\"sourceFolder\":\"\",\"pattern\":\"\"}}],\"format\":{\"type\":\"RSJSON\",\"version\":\"1.1\",\"settings\":{\"additionalSettings\":{\"encoding\":\"utf8\",\"dateTimeFormat\":\"yyyy-MM-dd\"}}},\"filter\":{\"include\":[],\"exclude\":[]}},\"publish\":{\"isDataPersistent\":\"false\",\"channel\":[{\"type\":\"rdpConnector\",\"settings\":{\"type\":\"RSJSON\",\"version\":\"1.1\"}}],\"format\":{\"type\":\"RSJSON\",\"version\":\"1.1\",\"batchSize\":1,\"settings\":{\"additionalSettings\":{\"encoding\":\"utf8\",\"dateTimeFormat\":\"yyyy-MM-dd'T'HH:mm:ss.SSSZ\"}}},\"filter\":{\"include\":[],\"exclude\":[]}},\"transform\":{\"settings\":{\"entityType\":\"@field(type)\",\"defaultEntityType\":\"unknown\",\"enableDynamicMapping\":\"true\",\"source\":\"\",\"allowNullValues\":\"false\",\"clearMissingAttributes\":\"false\",\"clearingcriterion\":{},\"collectionSeparator\":\"||\",\"strategies\":[{\"caseFormat\":\"NONE\",\"removeSpecialCharacters\":\"false\",\"removeWhitespace\":\"false\",\"trimLeadingNumbers\":\"false\",\"trimTrailingNumbers\":\"false\",\"isDefault\":\"false\"}]},\"contexts\":[],\"fieldOverrides\":[]}}}]}}]}";
        }
    }

    /**
     * Config template for the export profile that embeds a spreadsheet template file.
     */
    static class OOTBSmartExcelTemplate extends BaseJSONTemplate {
        OOTBSmartExcelTemplate() {
            metaInfoBegin = "";
            metaInfoEnd = "";
            // Holds the text that is spliced raw between the quotes of templateFile. Any content
            // placed here must already be escaped as a JSON string.
            String templateBlob = "";
            // Builds config "smartExcelTemplateFile" of type "COPProfile". The file name
            // "SmartExcelBaseTemplatev012.xlsm" appears both in the context and in jsonData, and
            // the version appears both in properties and in jsonData, so each pair must be edited
            // together. The context service is "MODEL_EXPORT".
            bodyTemplate = "{\"metaInfo\":{\"dataIndex\":\"config\",\"collectionName\":\"configObjects\",\"responseObjectName\":\"response\"},\"configObjects\":[{\"id\":\"smartExcelTemplateFile\",\"name\":\"smartExcelTemplateFile\",\"type\":\"COPProfile\",\"properties\":{\"externalName\":\"Smart Excel Template File\",\"version\":0.14},\"data\":{\"contexts\":[{\"context\":{\"app\":\"RSConnect\",\"list\":\"self\",\"service\":\"MODEL_EXPORT\",\"fileName\":\"SmartExcelBaseTemplatev012.xlsm\"},\"jsonData\":{\"id\":\"smartExcelTemplateFile\",\"name\":\"smartExcelTemplateFile\",\"fileName\":\"SmartExcelBaseTemplatev012.xlsm\",\"version\":0.14,\"extension\":\"xlsm\",\"templateFile\":\"" + templateBlob + "\"}}]}}]}";
        }
    }
}
