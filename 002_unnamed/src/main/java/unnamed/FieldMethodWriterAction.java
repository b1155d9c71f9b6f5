/*
 * Adapts two static ObjectWriterCreator routines to the Consumer interface, so each Field or
 * Method passed to accept is handled with the creator, FieldInfo, class, features, provider,
 * BeanInfo and TreeMap captured at construction. The constructor used fixes mode, and mode alone
 * decides how accept casts its argument.
 */
package unnamed;

import com.alibaba.fastjson2.codec.BeanInfo;
import com.alibaba.fastjson2.codec.FieldInfo;
import com.alibaba.fastjson2.function.Consumer;
import com.alibaba.fastjson2.writer.ObjectWriterCreator;
import com.alibaba.fastjson2.writer.ObjectWriterProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.TreeMap;

public final class FieldMethodWriterAction implements Consumer {
    public final long features;
    public final FieldInfo fieldInfo;
    public final BeanInfo beanInfo;
    public final Class objectClass;
    // 0 handles a Field, 1 handles a Method
    public final int mode;
    public final ObjectWriterCreator creator;
    public final TreeMap writerMap;
    public final ObjectWriterProvider provider;

    /**
     * Sets mode to 0, so accept casts every member to Field and reuses these stored arguments on
     * each call.
     */
    public FieldMethodWriterAction(ObjectWriterCreator creator, FieldInfo fieldInfo, Class objectClass, long features, ObjectWriterProvider provider, BeanInfo beanInfo, TreeMap writerMap) {
        this.mode = 0;
        this.creator = creator;
        this.fieldInfo = fieldInfo;
        this.objectClass = objectClass;
        this.features = features;
        this.provider = provider;
        this.beanInfo = beanInfo;
        this.writerMap = writerMap;
    }

    @Override
    public final void accept(Object member) {
        // Any mode other than 0 takes the default branch; a member that does not match the current
        // mode's cast throws ClassCastException.
        switch (mode) {


            case 0:
                ObjectWriterCreator.ʼʾ(creator, fieldInfo, objectClass, features, provider, beanInfo, writerMap, (Field) member);
                return;


            default:
                ObjectWriterCreator.ʻˎʻˆ(creator, fieldInfo, features, beanInfo, provider, objectClass, writerMap, (Method) member);
        }
    }

    /**
     * Takes the same argument types as the other constructor in a different order, and that order
     * alone selects this overload, which sets mode to 1.
     */
    public FieldMethodWriterAction(ObjectWriterCreator creator, FieldInfo fieldInfo, long features, BeanInfo beanInfo, ObjectWriterProvider provider, Class objectClass, TreeMap writerMap) {
        this.mode = 1;
        this.creator = creator;
        this.fieldInfo = fieldInfo;
        this.features = features;
        this.beanInfo = beanInfo;
        this.provider = provider;
        this.objectClass = objectClass;
        this.writerMap = writerMap;
    }
}
