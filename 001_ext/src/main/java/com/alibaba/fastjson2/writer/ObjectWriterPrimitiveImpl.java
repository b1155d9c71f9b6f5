package com.alibaba.fastjson2.writer;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.filter.NameFilter;
import com.alibaba.fastjson2.filter.PropertyFilter;
import com.alibaba.fastjson2.filter.PropertyPreFilter;
import com.alibaba.fastjson2.filter.ValueFilter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Function;

import unnamed.ObjectWriterSupport;

public abstract class ObjectWriterPrimitiveImpl<T> implements ObjectWriter<T> {
    @Override
    public final long getFeatures() {
        return ObjectWriterSupport.features(this);
    }

    @Override
    public final FieldWriter getFieldWriter(long hashCode) {
        return ObjectWriterSupport.fieldWriter(this, hashCode);
    }

    @Override
    public final List getFieldWriters() {
        return ObjectWriterSupport.fieldWriters(this);
    }

    @Override
    public final boolean hasFilter(JSONWriter jsonWriter) {
        return ObjectWriterSupport.hasFilter(this, jsonWriter);
    }

    @Override
    public final void setFilter(Filter filter) {
        ObjectWriterSupport.setFilter(this, filter);
    }

    @Override
    public final void setNameFilter(NameFilter nameFilter) {
        ObjectWriterSupport.setNameFilter(this, nameFilter);
    }

    @Override
    public final void setPropertyFilter(PropertyFilter propertyFilter) {
        ObjectWriterSupport.setPropertyFilter(this, propertyFilter);
    }

    @Override
    public final void setPropertyPreFilter(PropertyPreFilter filter) {
        ObjectWriterSupport.setPropertyPreFilter(this, filter);
    }

    @Override
    public final void setValueFilter(ValueFilter valueFilter) {
        ObjectWriterSupport.setValueFilter(this, valueFilter);
    }

    @Override
    public final void write(JSONWriter jw, Object object) {
        ObjectWriterSupport.write(this, jw, object);
    }

    @Override
    public void writeArrayMapping(JSONWriter jw, Object value, Object fieldName, Type fieldType, long features) {
        write(jw, value, null, null, 0L);
    }

    @Override
    public final void writeArrayMappingJSONB(JSONWriter jw, Object object) {
        ObjectWriterSupport.writeArrayMappingJSONB(this, jw, object);
    }

    @Override
    public void writeJSONB(JSONWriter jw, Object object, Object fieldName, Type fieldType, long features) {
        ObjectWriterSupport.writeJSONB(this, jw, object, fieldName, fieldType, features);
    }

    @Override
    public boolean writeTypeInfo(JSONWriter jw) {
        return ObjectWriterSupport.writeTypeInfo(this, jw);
    }

    @Override
    public final void writeWithFilter(JSONWriter jsonWriter, Object object) {
        ObjectWriterSupport.writeWithFilter(this, jsonWriter, object);
    }

    @Override
    public final FieldWriter getFieldWriter(String name) {
        return ObjectWriterSupport.fieldWriter(this, name);
    }

    public Function getFunction() {
        return null;
    }

    @Override
    public void writeArrayMappingJSONB(JSONWriter jw, Object value, Object fieldName, Type fieldType, long features) {
        writeJSONB(jw, value, null, null, 0L);
    }

    @Override
    public void writeWithFilter(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        ObjectWriterSupport.writeWithFilter(this, jsonWriter, object, fieldName, fieldType, features);
    }
}
