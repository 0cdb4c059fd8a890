/*
 * Routes every schema, object-creation, copy, insert and JSON operation for twelve persisted model
 * classes to the static helpers of the matching proxy class. Each method settles on one Class,
 * compares it with the twelve classes in one fixed order, calls the helper of the proxy named
 * after that class, and throws the base class's missing-proxy exception when nothing matches.
 * MODEL_CLASSES, the expected schema map and every dispatch chain list the same twelve classes, so
 * a model added to one place must be added to all of them. Methods that take an object instead of
 * a Class first map a proxy instance back to its model class through getSuperclass. The collection
 * inserts pick a helper from the first element, then pass it the rest of the elements through the
 * shared iterator and cache.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares this mediator as a Realm module. The base RealmProxyMediator supplies checkClass and
 * getMissingProxyClassException, and the dispatch methods below call them without defining them.
 */
@io.realm.annotations.RealmModule
class DlfModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Registry of the twelve model classes this mediator serves. It is filled once when the class
     * is initialised and then shared by every caller of getModelClasses. Because it is published
     * only through an unmodifiable wrapper, callers can read it but cannot add or remove classes.
     */
    private static final java.util.Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 12 rounds up to a table of 16 buckets with a resize threshold of
        // 16 × 0.75 = 12. The twelve adds below therefore fit without rehashing. A thirteenth
        // class would cause one resize, which changes nothing but speed.
        java.util.Set<Class<? extends io.realm.RealmModel>> modelClasses = new java.util.HashSet<Class<? extends io.realm.RealmModel>>(12);
        // A HashSet keeps no order, so the order of these adds has no effect. The dispatch chains
        // set their own comparison order separately.
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.TextsData.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.NewsData.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.AlertData.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class);
        // The set holds Class objects rather than names. A class from the config package that
        // shared a simple name with one from the parent package would therefore still be a
        // separate entry.
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class);
        modelClasses.add(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class);
        // Only the wrapper is stored in the field. The mutable local set goes out of scope here,
        // so after class initialisation nothing can change the registry.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema description its
     * proxy reports. Each call returns its own instance, so changes a caller makes to one result
     * never reach a later call.
     */
    @Override
    public java.util.Map<Class<? extends io.realm.RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // This uses the same sizing as the registry: capacity 12 becomes 16 buckets with a
        // threshold of 12, so the twelve put calls below never trigger a resize.
        java.util.Map<Class<? extends io.realm.RealmModel>, OsObjectSchemaInfo> infoMap = new java.util.HashMap<Class<? extends io.realm.RealmModel>, OsObjectSchemaInfo>(12);
        // Each value comes from a static method on the proxy class named after the model's fully
        // qualified name, with dots replaced by underscores and RealmProxy appended. For example,
        // the TextsData model is served by the proxy class ending in
        // dataClasses_TextsDataRealmProxy.
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.TextsData.class, android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.NewsData.class, android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.AlertData.class, android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class, android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class, android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class, android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class, android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class, android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class, android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class, android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class, android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.getExpectedObjectSchemaInfo());
        // The twelve put calls match the twelve registry entries one for one. A class kept in
        // MODEL_CLASSES but left out here would have no entry in the expected schema map.
        infoMap.put(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class, android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column information for one model class by passing the schema to that class's
     * proxy. The mediator passes schemaInfo through unchanged and keeps no reference to it or to
     * the result.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends io.realm.RealmModel> clazz, io.realm.internal.OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any comparison, so a class it rejects never reaches
        // the chain below.
        checkClass(clazz);

        // Classes are compared with equals, top to bottom, and the first match returns. With
        // twelve distinct classes this means at most twelve comparisons; for example, a NewsData
        // request matches on the second test.
        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            return android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            return android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            return android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            return android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            return android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // This branch is reached only when clazz equals none of the twelve classes. The base
            // class builds the exception and this method throws it, so createColumnInfo never
            // returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to its bare class name as a string literal, such as ConfigDataModel
     * for the class of that name in the config package. All twelve literals are distinct, so each
     * returned string belongs to exactly one class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends io.realm.RealmModel> clazz) {
        // The inherited checkClass runs before the lookup, as it does in createColumnInfo,
        // newInstance and the two JSON methods.
        checkClass(clazz);

        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            return "TextsData";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            return "NewsData";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            return "AlertData";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            return "NewsGroupData";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            return "LivestreamsContainerModel";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            return "Mp3LivestreamModel";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            return "HlsLivestreamModel";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            // ConfigData and ConfigDataModel have separate branches and separate literals. The
            // test compares whole Class objects rather than name prefixes, so the earlier
            // ConfigData branch cannot capture ConfigDataModel.
            return "ConfigData";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            return "LivestreamModel";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            return "ConfigDataModel";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            return "AppSpecsModel";
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            return "LivestreamPreferenceModel";
        } else {
            // This is the same fall-through as in createColumnInfo. A class missing from this
            // chain throws here even if it is in MODEL_CLASSES.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an empty proxy of the requested class for an existing row. The realm, row, column
     * info, default-value flag and excluded field list are not passed to the constructor. Instead
     * they are placed in the object context first, and then a proxy is built with no arguments.
     */
    @Override
    public <E extends io.realm.RealmModel> E newInstance(Class<E> clazz,
                                                         Object baseRealm,
                                                         io.realm.internal.Row row,
                                                         io.realm.internal.ColumnInfo columnInfo,
                                                         boolean acceptDefaultValue,
                                                         java.util.List<String> excludeFields) {
        // The context is fetched before the try block, so the finally clause clears exactly the
        // instance that set filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Everything from here on, including the class check, runs inside the try block. That way
        // every exit path, normal or exceptional, reaches the clear at the end.
        try {
            // baseRealm is typed Object and cast here, so an argument that is not a BaseRealm
            // fails with ClassCastException. Even then the finally clause still clears the
            // context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled. If it rejects the class, the exception
            // leaves the method and the finally clause still empties the context.
            checkClass(clazz);

            if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class. It passes because each branch builds the proxy for the class it has
                // just matched, which also shows that each proxy class is a subtype of its model.
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy());
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
                return clazz.cast(new android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy());
            } else {
                // This is the same missing-proxy exception as elsewhere. Because it is thrown
                // inside the try block, the context is still cleared before it reaches the caller.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit means the row and column info set for this call are not left
            // in place for the next newInstance call, whether the proxy was built or an exception
            // was thrown.
            objectContext.clear();
        }
    }

    @Override
    public java.util.Set<Class<? extends io.realm.RealmModel>> getModelClasses() {
        // Returns the same unmodifiable set on every call; no copy is made.
        return MODEL_CLASSES;
    }

    /**
     * Passes one object to its proxy's copyOrUpdate helper together with the update flag. The
     * mediator never reads or writes the cache map itself; it only forwards the caller's map
     * unchanged.
     */
    @Override
    public <E extends io.realm.RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy is a subclass of its model class, so getSuperclass recovers the model class,
        // while a plain model object already has the right class. For example, a TextsData proxy
        // yields TextsData through getSuperclass, and new TextsData() yields TextsData directly.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // This method does not call checkClass. An object whose resolved class is not one of the
        // twelve passes through every test and reaches the missing-proxy exception at the end.
        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            // The cast to TextsData cannot fail here, because the test just above established that
            // the object's class, or its superclass, is TextsData.
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.TextsData) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.NewsData) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.AlertData) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.NewsGroupData) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigData) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel) obj, update, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.copyOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel) obj, update, cache));
        } else {
            // This is reached only when the resolved class matches none of the twelve branches;
            // the method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the static insert helper of its proxy and returns nothing. The
     * caller owns the cache map, so several insert calls made with the same map also share
     * whatever the helpers record in it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, java.util.Map<RealmModel, Long> cache) {
        // The class is resolved the same way as in copyOrUpdate. The wildcard type is enough here
        // because nothing is cast back to a generic return type.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // As in copyOrUpdate, there is no checkClass. Routing relies on the chain alone, and
        // unmatched classes throw at the end.
        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.TextsData) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.NewsData) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.AlertData) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.NewsGroupData) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigData) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel) object, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel) object, cache);
        } else {
            // An unknown class throws before any helper runs, so nothing is written for that
            // object.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one new cache. The first element's class picks the helper.
     * That element goes through the single-object insert, and the iterator, already moved past it,
     * is passed to the helper's iterator overload for the rest. An empty collection causes no
     * writes.
     */
    @Override
    public void insert(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        // The same iterator is used for the first element and then handed on, so the helper
        // continues from the second element rather than starting over.
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        // This variable holds only the first element; later elements are never assigned to it.
        RealmModel object = null;
        // The cache is sized from the element count. For example, 100 objects give a requested
        // capacity of 100, which HashMap rounds up to 128 buckets. The map is local, so nothing
        // cached here carries over to another call.
        java.util.Map<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        // For an empty collection this test fails, and the method returns without calling any
        // helper.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element is inspected. A proxy yields its model class through
            // getSuperclass, and a plain object yields its own class.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The first element is written with the single-object helper, which also seeds the
            // cache that the iterator overload will receive next.
            if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
                android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.TextsData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
                android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.NewsData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
                android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.AlertData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
                android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.NewsGroupData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.insert(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel) object, cache);
            } else {
                // If the first element's class is unknown, the method throws here before the
                // iterator is read again, so no element of the collection is written.
                throw getMissingProxyClassException(clazz);
            }
            // This check is needed because a one-element collection is already fully handled at
            // this point. Only when elements remain does the iterator overload run, starting at
            // the second element with the same cache.
            if (iterator.hasNext()) {
                // This chain uses the same order as above and tests the first element's class
                // again. Routing is decided by the first element alone, so any later element of
                // another model class is still given to the helper chosen for the first.
                if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This branch cannot be reached. clazz has already matched one of these twelve
                    // classes in the first chain, or the exception there would have ended the
                    // method.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * This mirrors the single-object insert but calls each proxy's insertOrUpdate helper. The
     * caller's cache is forwarded unchanged, and nothing is returned.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, java.util.Map<RealmModel, Long> cache) {
        // The class is resolved the same way as in insert and copyOrUpdate: the superclass for a
        // proxy, the object's own class otherwise.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // No checkClass runs here. An unmatched class goes through every test and throws at the
        // end of the chain.
        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.TextsData) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.NewsData) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.AlertData) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.NewsGroupData) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigData) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel) obj, cache);
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel) obj, cache);
        } else {
            // This is reached only for a class outside the twelve, and it throws before any helper
            // is called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * This is the collection form of insertOrUpdate, built like the collection insert. The first
     * element picks the helper and is written alone, then the advanced iterator and the shared
     * cache are passed to the helper's iterator overload.
     */
    @Override
    public void insertOrUpdate(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        // A single iterator serves both stages, so the second stage resumes where the first
        // stopped.
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map is local to this call and sized from the element count. It is passed to both the
        // first-element call and the iterator call.
        java.util.Map<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything below and returns without calling any helper.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element's class is resolved. The remaining elements are never
            // inspected here before they are handed over.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The first element goes through the single-object insertOrUpdate helper, using the
            // cache that the iterator overload will receive next.
            if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
                android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.TextsData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
                android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.NewsData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
                android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.AlertData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
                android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.NewsGroupData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigData) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel) object, cache);
            } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
                android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.insertOrUpdate(realm, (android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel) object, cache);
            } else {
                // An unknown first element throws here, and the iterator is not read again.
                throw getMissingProxyClassException(clazz);
            }
            // If the collection held a single element, this test fails and the method ends after
            // the one write above.
            if (iterator.hasNext()) {
                // This is the same routing as the first chain, again keyed on the first element's
                // class. A later element of a different class is passed to this helper anyway.
                if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
                    android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // This branch cannot be reached, because clazz already matched in the first
                    // chain, which would otherwise have thrown.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Turns one JSONObject into an object of the requested class through its proxy helper. The
     * update flag is forwarded unchanged, and any JSONException from the helper propagates to the
     * caller because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before any JSON is read, so a class it rejects causes no helper call.
        checkClass(clazz);

        // The helper's result is passed through clazz.cast. That checks at run time that it is an
        // instance of the requested class before it is returned with the generic type E.
        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class outside the twelve throws here, and the JSON object is never read.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from a streaming JsonReader. The reader is shared with the helper, so on
     * return it stays at whatever position the helper left it. IOException is not caught here.
     * Unlike the JSONObject form, this method takes no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is handed to any helper, so no input is read for
        // a class that checkClass rejects.
        checkClass(clazz);

        // The chain uses the same comparison order as every other method. Each branch passes the
        // realm and the same reader on to the proxy.
        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched class throws before any token is read from the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the object's proxy for a standalone copy, limited by maxDepth. The caller's cache of
     * CacheData entries is forwarded unchanged; the mediator neither reads nor writes it.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate and insert, this takes the superclass without an instanceof test, so
        // it expects a proxy instance. For a TextsData proxy this yields TextsData, whereas a
        // plain TextsData object would instead yield whatever class TextsData itself extends.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.TextsData.class)) {
            // The literal 0 is passed ahead of maxDepth in every branch, so all twelve helpers
            // start from the same value and the caller sets only the limit.
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_TextsDataRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.TextsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsDataRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.NewsData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.AlertData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_AlertDataRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.AlertData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.NewsGroupData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_NewsGroupDataRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.NewsGroupData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamsContainerModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.LivestreamsContainerModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_Mp3LivestreamModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.Mp3LivestreamModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_HlsLivestreamModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.HlsLivestreamModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigData.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.ConfigData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.LivestreamModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_ConfigDataModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.ConfigDataModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_AppSpecsModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.AppSpecsModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel.class)) {
            return clazz.cast(android_de_pelroro_dlf_data_dataClasses_config_LivestreamPreferenceModelRealmProxy.createDetachedCopy((android.de.pelroro.dlf.data.dataClasses.config.LivestreamPreferenceModel) realmObject, 0, maxDepth, cache));
        } else {
            // This is reached when the superclass matches none of the twelve, including when the
            // argument is not a proxy of one of them.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // A constant reported to the base class. It depends on no field or argument, so it is true
        // on every call.
        return true;
    }
}
