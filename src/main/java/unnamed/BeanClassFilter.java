/*
 * A fastjson pre-filter that, for instances of the given class, writes only the properties its
 * getters expose.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 序列化时只写出给定类（含父类）上的属性
 */
public class BeanClassFilter implements PropertyPreFilter {

    private final Class<?> beanClass;

    private final Set<String> propertyNames = new HashSet<String>();

    public BeanClassFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
        // Getter names, inherited ones included, are collected once. A subclass's extra getAge is
        // not in the set, so age is dropped.
        for (FieldInfo fieldInfo : TypeUtils.computeGetters(beanClass, null)) {
            propertyNames.add(fieldInfo.name);
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        // Returning true keeps a property, so null objects and objects of other types keep all of
        // theirs.
        return object == null || !beanClass.isInstance(object) || propertyNames.contains(name);
    }
}
