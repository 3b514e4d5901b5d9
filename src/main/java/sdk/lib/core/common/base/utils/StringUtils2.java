/*
 * String checks that accept null: null and "" both count as empty, and nullToEmpty turns null into
 * "".
 */
package sdk.lib.core.common.base.utils;

public final class StringUtils2 {


    public static boolean isNotEmpty(String s){
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s){
        return s==null?"":s;
    }

    public static boolean isEmpty(String s){
        return s==null||s.length()==0;
    }
}
