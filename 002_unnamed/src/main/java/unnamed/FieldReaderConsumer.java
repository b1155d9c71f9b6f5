/*
 * Wraps a fastjson2 field-reading step as a one-argument Consumer. Each value it receives is
 * passed to a static FieldReaderObject method, together with the key, naming strategy, reader,
 * attributes and setter fixed at construction.
 */
package unnamed;

import com.alibaba.fastjson2.PropertyNamingStrategy;
import com.alibaba.fastjson2.function.BiConsumer;
import com.alibaba.fastjson2.reader.FieldReaderObject;
import com.alibaba.fastjson2.reader.ObjectReader;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Raw Consumer type, so accept receives a plain Object and nothing here checks its type.
 */
public final class FieldReaderConsumer implements Consumer {
    public final PropertyNamingStrategy namingStrategy;
    public final BiConsumer fieldSetter;
    public final String key;
    public final Map attributes;
    public final ObjectReader reader;

    public FieldReaderConsumer(String key, PropertyNamingStrategy namingStrategy, ObjectReader reader, Map attributes, BiConsumer fieldSetter) {
        this.key = key;
        this.namingStrategy = namingStrategy;
        this.reader = reader;
        this.attributes = attributes;
        this.fieldSetter = fieldSetter;
    }

    @Override
    public final void accept(Object value) {
        // The five context fields are final, so every value given to one instance is handled with
        // the same key, strategy, reader, attributes and setter.
        FieldReaderObject.ʿʽʼˆˈˆ(this.key, this.namingStrategy, this.reader, this.attributes, this.fieldSetter, value);
    }
}
