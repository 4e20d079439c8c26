package unnamed;

import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.JSONSerializer;

/**
 * 序列化时只写出给定类（含父类）上的属性
 */
public class BeanClassFilter implements PropertyPreFilter {

    private final Class<?> beanClass;

    public BeanClassFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        return object == null || beanClass.isInstance(object);
    }
}
