/*
 * Gives primitive-value readers a shared base. It holds the target class and forwards nearly every
 * ObjectReader operation to a static method of PrimitiveReaderUtils, passing itself first so the
 * helper can see which reader is calling. A subclass must supply only readJSONBObject, the one
 * abstract method. Most forwarders are final, so a subclass can override only getObjectClass and
 * the three createInstance overloads that take a long features mask.
 */
package com.alibaba.fastjson2.reader;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.function.Function;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Package-private, so subclasses sit in the reader package. T is the type readJSONBObject returns,
 * while every forwarding method returns plain Object.
 */
abstract class ObjectReaderPrimitive<T>
        implements ObjectReader<T> {
    /**
     * Set once by the constructor and never reassigned. Being protected, it is visible to
     * same-package code such as PrimitiveReaderUtils.
     */
    protected final Class objectClass;

    public ObjectReaderPrimitive(Class objectClass) {
        // No null check is made, so a null class is stored as given and later returned by
        // getObjectClass.
        this.objectClass = objectClass;
    }

    @Override
    public final Object accept(Object object, Map map, long features) {
        // Like each final forwarder below, this passes this followed by its own arguments
        // unchanged, so all behaviour lives in PrimitiveReaderUtils rather than here.
        return PrimitiveReaderUtils.accept(this, object, map, features);
    }

    @Override
    public final void acceptExtra(Object object, String name, Object value, long features) {
        PrimitiveReaderUtils.acceptExtra(this, object, name, value, features);
    }

    @Override
    public final ObjectReader autoType(JSONReader.Context context, long typeHash) {
        return PrimitiveReaderUtils.autoType(this, context, typeHash);
    }

    @Override
    public final Object createInstance() {
        return PrimitiveReaderUtils.createInstance(this);
    }

    @Override
    public final Object createInstanceNoneDefaultConstructor(Map map) {
        return PrimitiveReaderUtils.createInstanceNoneDefaultConstructor(this, map);
    }

    @Override
    public final Function getBuildFunction() {
        return PrimitiveReaderUtils.getBuildFunction(this);
    }

    @Override
    public final long getFeatures() {
        return PrimitiveReaderUtils.getFeatures(this);
    }

    @Override
    public final FieldReader getFieldReader(long hashCode) {
        return PrimitiveReaderUtils.getFieldReader(this, hashCode);
    }

    @Override
    public final FieldReader getFieldReaderLCase(long hashCode) {
        return PrimitiveReaderUtils.getFieldReaderLCase(this, hashCode);
    }

    @Override
    public Class getObjectClass() {
        return objectClass;
    }

    @Override
    public final String getTypeKey() {
        return PrimitiveReaderUtils.getTypeKey(this);
    }

    @Override
    public final long getTypeKeyHash() {
        return PrimitiveReaderUtils.getTypeKeyHash(this);
    }

    @Override
    public abstract T readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features);

    @Override
    public final Object readArrayMappingJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        return PrimitiveReaderUtils.readArrayMappingJSONBObject(this, jsonReader, fieldType, fieldName, features);
    }

    @Override
    public final Object readArrayMappingObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        return PrimitiveReaderUtils.readArrayMappingObject(this, jsonReader, fieldType, fieldName, features);
    }

    @Override
    public final Object readObject(JSONReader jsonReader) {
        return PrimitiveReaderUtils.readObject(this, jsonReader);
    }

    @Override
    public final boolean setFieldValue(Object object, String fieldName, Object fieldValue) {
        return PrimitiveReaderUtils.setFieldValue(this, object, fieldName, fieldValue);
    }

    @Override
    public final ObjectReader autoType(ObjectReaderProvider provider, long typeHash) {
        return PrimitiveReaderUtils.autoType(this, provider, typeHash);
    }

    @Override
    public Object createInstance(long features) {
        return PrimitiveReaderUtils.createInstance(this, features);
    }

    @Override
    public final FieldReader getFieldReader(String fieldName) {
        return PrimitiveReaderUtils.getFieldReader(this, fieldName);
    }

    @Override
    public final Object readObject(JSONReader jsonReader, long features) {
        return PrimitiveReaderUtils.readObject(this, jsonReader, features);
    }

    @Override
    public final Object createInstance(Collection collection) {
        return PrimitiveReaderUtils.createInstance(this, collection);
    }

    @Override
    public final Object readObject(String json, JSONReader.Feature... features) {
        return PrimitiveReaderUtils.readObject(this, json, features);
    }

    @Override
    public Object createInstance(Collection collection, long features) {
        return PrimitiveReaderUtils.createInstance(this, collection, features);
    }

    @Override
    public final Object createInstance(Collection collection, JSONReader.Feature... features) {
        return PrimitiveReaderUtils.createInstance(this, collection, features);
    }

    @Override
    public Object createInstance(Map map, long features) {
        return PrimitiveReaderUtils.createInstance(this, map, features);
    }

    @Override
    public final Object createInstance(Map map, JSONReader.Feature... features) {
        return PrimitiveReaderUtils.createInstance(this, map, features);
    }
}
