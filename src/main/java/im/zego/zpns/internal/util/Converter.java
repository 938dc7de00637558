package im.zego.zpns.internal.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Converter {

    /**
     * Maps each field declared by the object's class to its value, by field name.
     */
    public static Map<String, Object> ObjectToMap(Object object) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        // Only the class's own fields, static ones included; inherited fields are left out.
        for (Field field : object.getClass().getDeclaredFields()) {
            // Private fields would otherwise make get throw IllegalAccessException.
            field.setAccessible(true);
            map.put(field.getName(), field.get(object));
        }
        return map;
    }
}
