/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties
 * class through reflection. Each getter looks up the method with the same name and signature and
 * returns its result. If the class, method or call fails, a getter falls back to "" or the
 * caller's default, and only an IllegalArgumentException is passed on. set resolves the class with
 * Class.forName and only logs failures, so callers cannot tell whether a write took effect.
 */
package cz.garrolix.androidtv.account.util;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import timber.log.Timber;

public class SystemProperties {
    public static String get(Context context, String key)  throws IllegalArgumentException     {
        String ret = "";

        try {
            final ClassLoader cl = context.getClassLoader();
            // The class is loaded by name because it is not in the public SDK; if it is missing,
            // the catch-all below returns "".
            final Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            final Class[] paramTypes= { String.class };
            final Method get = SystemProperties.getMethod("get", paramTypes);

            //Parameters
            final Object[] params = { key };
            ret = (String) get.invoke(SystemProperties, params);
        } catch(final IllegalArgumentException iAE) {
            // Only an IllegalArgumentException raised by reflection itself reaches this clause;
            // one thrown inside SystemProperties.get arrives wrapped in InvocationTargetException
            // and becomes the fallback below.
            throw iAE;
        }
        //Catch all other exceptions and return the default value
        catch(final Exception e) {
            ret = "";
        }

        return ret;
    }

    public static String get(Context context, String key, String def) throws IllegalArgumentException {

        String ret = def;

        try {
            final ClassLoader cl = context.getClassLoader();
            final Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            final Class[] paramTypes= { String.class, String.class };
            final Method get = SystemProperties.getMethod("get", paramTypes);

            //Parameters
            final Object[] params = { key, def };
            // The default is also passed to the platform call, so it is returned both when the key
            // is unset and when reflection fails.
            ret = (String) get.invoke(SystemProperties, params);
        } catch(final IllegalArgumentException iAE) {
            throw iAE;
        }
        //Catch all other exceptions and return the default value
        catch(final Exception e) {
            ret = def;
        }

        return ret;
    }

    public static Integer getInt(Context context, String key, int def) throws IllegalArgumentException {

        Integer ret = def;

        try {
            final ClassLoader cl = context.getClassLoader();
            final Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            final Class[] paramTypes= { String.class, Integer.TYPE };
            // Integer.TYPE selects the primitive int parameter; invoke unboxes the boxed def
            // placed in params.
            final Method getInt = SystemProperties.getMethod("getInt", paramTypes);

            //Parameters
            final Object[] params = { key, def };
            ret = (Integer) getInt.invoke(SystemProperties, params);
        } catch(final IllegalArgumentException iAE) {
            throw iAE;
        }
        //Catch all other exceptions and return the default value
        catch(final Exception e) {
            ret = def;
        }

        return ret;
    }
    
    public static Long getLong(Context context, String key, long def) throws IllegalArgumentException {

        Long ret = def;

        try {
            final ClassLoader cl = context.getClassLoader();
            final Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            final Class[] paramTypes= { String.class, Long.TYPE };
            // Long.TYPE matches the primitive long parameter in the same way.
            final Method getLong = SystemProperties.getMethod("getLong", paramTypes);

            //Parameters
            final Object[] params = { key, def };
            ret = (Long) getLong.invoke(SystemProperties, params);
        } catch(final IllegalArgumentException iAE) {
            throw iAE;
        }
        //Catch all other exceptions and return the default value
        catch(final Exception e) {
            ret = def;
        }

        return ret;
    }
    
    public static Boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException {

        Boolean ret = def;

        try {
            final ClassLoader cl = context.getClassLoader();
            final Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");

            //Parameters Types
            @SuppressWarnings("rawtypes")
            final Class[] paramTypes= { String.class, Boolean.TYPE };
            // Boolean.TYPE matches the primitive boolean parameter in the same way.
            final Method getBoolean = SystemProperties.getMethod("getBoolean", paramTypes);

            //Parameters
            final Object[] params = { key, def };
            ret = (Boolean) getBoolean.invoke(SystemProperties, params);
        } catch(final IllegalArgumentException iAE) {
            throw iAE;
        }
        //Catch all other exceptions and return the default value
        catch(final Exception e) {
            ret = def;
        }

        return ret;
    }

    public static void set(Context context, String key, String val) throws IllegalArgumentException     {

        try {
            try {
                new DexFile(new File("/system/app/Settings.apk")).close();
            } catch (IOException ignored) {
            }
            context.getClassLoader();
            // Unlike the getters, this method resolves the class through Class.forName rather than
            // the context's class loader.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");

            Object[] params = new Object[2];
            params[0] = key;
            params[1] = val;
            @SuppressWarnings("rawtypes")
            Class[] types = new Class[2];
            types[0] = String.class;
            types[1] = String.class;
            Method set = SystemProperties.getMethod("set", types);
            // Any failure of the write, including one thrown inside set and wrapped in
            // InvocationTargetException, is only logged below.
            set.invoke(SystemProperties, params);
        } catch(IllegalArgumentException iAE) {
            throw iAE;
        }
        //Catch all other exceptions and log the failure
        catch(Exception e) {
			Timber.e(e,"failed to setprop"+key+" "+val);
        }
     }
}
