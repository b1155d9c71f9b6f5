/*
 * Serves as a base for writers of single values. Apart from getFunction and two array-mapping
 * overloads, each ObjectWriter operation is forwarded to a static PrimitiveWriterHelper method,
 * with this as the first argument. The five-argument write is not defined here, yet
 * writeArrayMapping calls it. Both five-argument array-mapping forms reuse the plain write paths
 * with field name and field type set to null and features cleared.
 */
package com.alibaba.fastjson2.writer;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.filter.NameFilter;
import com.alibaba.fastjson2.filter.PropertyFilter;
import com.alibaba.fastjson2.filter.PropertyPreFilter;
import com.alibaba.fastjson2.filter.ValueFilter;
import com.alibaba.fastjson2.function.Function;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.PrimitiveWriterHelper;

/**
 * The final forwarders fix filter setup, field lookup and the filtered two-argument write.
 * writeJSONB, writeTypeInfo and the five-argument array and filter writes stay open to override.
 */
public abstract class ObjectWriterPrimitiveImpl<T>
        implements ObjectWriter<T> {
    public Function getFunction() {
        // Returns null, so this writer reports no conversion function unless a subclass overrides
        // it.
        return null;
    }

    @Override
    public final long getFeatures() {
        return PrimitiveWriterHelper.getFeatures(this);
    }

    @Override
    public final Object getFieldValue(Object object, String fieldName) {
        return PrimitiveWriterHelper.getFieldValue(this, object, fieldName);
    }

    @Override
    public final FieldWriter getFieldWriter(long hashCode) {
        return PrimitiveWriterHelper.getFieldWriter(this, hashCode);
    }

    @Override
    public final List getFieldWriters() {
        return PrimitiveWriterHelper.getFieldWriters(this);
    }

    @Override
    public final boolean hasFilter(JSONWriter jsonWriter) {
        // Whether filters apply is decided entirely by the helper, based on this writer and the
        // JSONWriter passed in.
        return PrimitiveWriterHelper.hasFilter(this, jsonWriter);
    }

    @Override
    public final void setFilter(Filter filter) {
        PrimitiveWriterHelper.setFilter(this, filter);
    }

    @Override
    public final void setNameFilter(NameFilter nameFilter) {
        PrimitiveWriterHelper.setNameFilter(this, nameFilter);
    }

    @Override
    public final void setPropertyFilter(PropertyFilter propertyFilter) {
        PrimitiveWriterHelper.setPropertyFilter(this, propertyFilter);
    }

    @Override
    public final void setPropertyPreFilter(PropertyPreFilter propertyPreFilter) {
        PrimitiveWriterHelper.setPropertyPreFilter(this, propertyPreFilter);
    }

    @Override
    public final void setValueFilter(ValueFilter valueFilter) {
        PrimitiveWriterHelper.setValueFilter(this, valueFilter);
    }

    @Override
    public final String toJSONString(Object object, JSONWriter.Feature... features) {
        return PrimitiveWriterHelper.toJSONString(this, object, features);
    }

    @Override
    public final void write(JSONWriter jsonWriter, Object object) {
        PrimitiveWriterHelper.write(this, jsonWriter, object);
    }

    @Override
    public void writeArrayMapping(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // Array mapping changes nothing for a single value here. The call drops fieldName and
        // fieldType and passes 0 in place of the given features, so caller feature bits never
        // reach write.
        write(jsonWriter, object, null, null, 0);
    }

    @Override
    public final void writeArrayMappingJSONB(JSONWriter jsonWriter, Object object) {
        // The two-argument JSONB array form goes to the helper. The five-argument overload below
        // instead calls writeJSONB on this writer.
        PrimitiveWriterHelper.writeArrayMappingJSONB(this, jsonWriter, object);
    }

    @Override
    public void writeJSONB(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        PrimitiveWriterHelper.writeJSONB(this, jsonWriter, object, fieldName, fieldType, features);
    }

    @Override
    public boolean writeTypeInfo(JSONWriter jsonWriter) {
        return PrimitiveWriterHelper.writeTypeInfo(this, jsonWriter);
    }

    @Override
    public final void writeWithFilter(JSONWriter jsonWriter, Object object) {
        PrimitiveWriterHelper.writeWithFilter(this, jsonWriter, object);
    }

    @Override
    public final FieldWriter getFieldWriter(String fieldName) {
        return PrimitiveWriterHelper.getFieldWriter(this, fieldName);
    }

    @Override
    public void writeArrayMappingJSONB(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // The call goes through this, so a subclass override of writeJSONB also takes effect here.
        // As in writeArrayMapping, name, type and features become null, null and 0.
        writeJSONB(jsonWriter, object, null, null, 0);
    }

    @Override
    public void writeWithFilter(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        PrimitiveWriterHelper.writeWithFilter(this, jsonWriter, object, fieldName, fieldType, features);
    }
}
