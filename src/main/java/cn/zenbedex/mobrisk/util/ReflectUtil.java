/*
 * Reflection helpers, with four invokeMethod overloads and a field setter and getter. The
 * Class/Class[] overload matches exact parameter types and retries on superclasses. The
 * String-named overloads load the class with Class.forName and then either delegate to it or scan
 * by name. The name-only overloads invoke the first declared method whose name matches and return
 * null on any error. A null return therefore cannot be told apart from a void method, a null
 * result or a failure.
 */
package cn.zenbedex.mobrisk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil
{
    
    /**
     * 反射调用方法
     */
    public static Object invokeMethod(Class clazz, Object obj, String name,
                                      Class[] parameterTypes, Object[] parameter)
    {
        Object result = null;
        try
        {
            // getDeclaredMethod sees only methods declared on clazz itself, hence the superclass
            // retry below.
            Method m = clazz.getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            result = m.invoke(obj, parameter);
        }
        catch (Throwable t)
        {
            // A method declared on a parent throws NoSuchMethodException on the child, and the
            // recursion tries the parent. Null is returned once the chain runs out.
            if (t instanceof NoSuchMethodException)
            {
                Class superClazz = clazz.getSuperclass();
                if (superClazz == null)
                {
                    return null;
                }
                else
                {
                    result = invokeMethod(superClazz, obj, name,
                                          parameterTypes, parameter);
                }
            }
            else
            {
                // Only a cause that is an IllegalArgumentException is rethrown, as a new exception
                // carrying just its message. The thrown exception's own type is not checked here.
                Throwable tx = t.getCause();
                if (tx instanceof IllegalArgumentException)
                {
                    throw new IllegalArgumentException(tx.getMessage());
                }
                else
                {
                    return null;
                }
            }
        }
        return result;
    }
    
	/**
	 * 反射调用方法
	 */
	public static Object invokeMethod(Class clazz, Object obj, String methodName, Object ... params) {
		try {
			// getDeclaredMethods has no fixed order, so which overload wins is not determined.
			// Superclasses are not searched.
			Method[] methods = clazz.getDeclaredMethods();
			for (Method m : methods) {
				if (m.getName().equals(methodName)) {
					m.setAccessible(true);
					// Returns from the first name match. If invoke throws, for example on wrong
					// arity, null is returned without trying other methods of that name.
					return m.invoke(obj, params);
				}
			}
		} catch (Throwable t) {
		}
		return null;
	}

    /**
     * 反射调用方法
     */
    public static Object invokeMethod(String className, Object obj, String name,
                                      Class[] parameterTypes, Object[] parameter)
    {
        Object result = null;
        try
        {
            Class clazz = Class.forName(className);
            result = invokeMethod(clazz, obj, name, parameterTypes, parameter);
        }
        catch (Throwable t)
        {
            // An IllegalArgumentException rethrown by the Class overload arrives directly rather
            // than as a cause, so it is checked first and passed up.
            Throwable tx = t instanceof IllegalArgumentException ? t : t.getCause();
            if (tx instanceof IllegalArgumentException)
            {
                throw new IllegalArgumentException(tx.getMessage());
            }
            else
            {
                return null;
            }
        }
        return result;
    }
    
    public static Object invokeMethod(String className, Object obj, String methodName, Object ... params) {
    	try {
			// Same first-match scan as the Class-typed name-only overload, including its
			// swallowing of errors.
			Class c = Class.forName(className);
			Method[] methods = c.getDeclaredMethods();
			for (Method m : methods) {
				if (m.getName().equals(methodName)) {
					m.setAccessible(true);
					return m.invoke(obj, params);
				}
			}
		} catch (Throwable t) {
		}
		return null;
	}
    /**
     * 反射设置字段（obj 为 null 时为静态字段），失败时忽略
     */
    public static void setField(Class clazz, Object obj, String name, Object value) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            f.set(obj, value);
        } catch (Throwable t) {
        }
    }

    /**
     * 反射读取字段，失败时返回 null
     */
    public static Object getField(Class clazz, Object obj, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(obj);
        } catch (Throwable t) {
            return null;
        }
    }
}
