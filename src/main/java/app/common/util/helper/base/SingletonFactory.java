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
        SingletonFactory AdCallback = null;
        try {
            AdCallback = clazz.newInstance();
            AdLoadListener.getInstances().put(clazz, AdCallback);
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }
        return AdCallback;
    }

    public final static class AdLoadListener {
        public static Map<Class<? extends SingletonFactory>, SingletonFactory> instances = new HashMap<>();

        public static Map getInstances(){
            return instances;
        }
    }
}
