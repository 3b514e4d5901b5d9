/*
 * Keeps at most one instance per subclass. getInstance checks the static map held by the nested
 * AdLoadListener, and on a miss it builds the class through its no-argument constructor and stores
 * it. Callers cast the result back to their own type.
 */
package app.common.util.helper.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例工厂
 */
public abstract class SingletonFactory {
    public static synchronized <E extends SingletonFactory> SingletonFactory getInstance(Class<E> clazz) {
        if (AdLoadListener.getInstances().containsKey(clazz)) {
            return (SingletonFactory) AdLoadListener.getInstances().get(clazz);
        }
        SingletonFactory instance = null;
        try {
            // The class needs an accessible no-argument constructor. If creation fails, the error
            // is printed, null is returned and nothing is cached, so a later call tries again.
            instance = clazz.newInstance();
            AdLoadListener.getInstances().put(clazz, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public final static class AdLoadListener {
        public static Map<Class<? extends SingletonFactory>, SingletonFactory> instances = new HashMap<>();

        public static Map getInstances(){
            return instances;
        }
    }
}
