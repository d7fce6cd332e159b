/*
 * Wraps one Android SharedPreferences file behind a singleton, so callers can read and write typed
 * values by string key or by string-resource id, whose resolved text becomes the key. init opens
 * the file and caches its Editor in static fields, and every put and get, on any instance, goes
 * through that shared state. So init must run before writes take effect. Writes go through apply,
 * except clear, which commits. Before init, most getters return the type's zero value, false, an
 * empty string or null instead of the caller's default, and most putters do nothing.
 */
package com.yd.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yd.base.util.log.LogUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HDSPUtil {
    private static final String TAG = "HDSPUtil";
    private static final String DEFAULT_SP_NAME = "EM_NEWS";//默认的SP文件
    private static final int DEFAULT_INT = 0;
    private static final float DEFAULT_FLOAT = 0f;
    private static final boolean DEFAULT_BOOLEAN = false;
    private static final String DEFAULT_STRING = "";
    /**
     * Shared empty set that getStringSet(key) passes as the default, so every caller reading a
     * missing key receives this same set object.
     */
    private static final Set<String> DEFAULT_STRING_SET = new HashSet<>(0);

    /**
     * Application context saved by init; the resource-id overloads need it to turn an id into a
     * key, and they return defaults while it is null.
     */
    private static Context mContext;
    private static HDSPUtil sSPUtil;

    /*** 默认SharedPreferences对象*/
    private static SharedPreferences sSharedPreferences;
    /*** 当前的SP文件*/
    private static String mCurSPName = DEFAULT_SP_NAME;

    /**
     * Single Editor created by init and reused for every write; like the other static fields, it
     * is shared by every instance.
     */
    private static SharedPreferences.Editor sEditor;

    private HDSPUtil() {
        this(DEFAULT_SP_NAME);
    }

    /**
     * Stores the name in the shared static field, so building any instance changes the name that
     * getInstance and init compare against.
     */
    private HDSPUtil(String name) {
        mCurSPName = name;
        LogUtil.i("SPUtil: " + mCurSPName);
    }


    public static HDSPUtil getInstance() {
        // A new instance is made on first use and also on every call while the current name
        // differs from the default. The no-arg constructor resets the name to the default, so the
        // next call returns the cached instance, while the open preferences and editor stay on
        // whatever file init last opened.
        if (sSPUtil == null || (!mCurSPName.equals(DEFAULT_SP_NAME))) {
            synchronized (HDSPUtil.class) {
                sSPUtil = new HDSPUtil();
            }
        }
        return sSPUtil;
    }

    public void init(Context context) {
        init(context, DEFAULT_SP_NAME);
    }

    public void init(Context context, String name) {
        // Keeping the application context rather than the caller's one avoids holding an Activity
        // in a static field.
        mContext = context.getApplicationContext();
        sSharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The editor is fetched once per init; calling init again replaces both the preferences
        // and the editor.
        sEditor = sSharedPreferences.edit();
        // The instance is replaced only when it is missing or the name changed; its constructor
        // then records the new name.
        if (sSPUtil == null) {
            sSPUtil = new HDSPUtil(name);
        } else if (!name.equals(mCurSPName)) {
            sSPUtil = new HDSPUtil(name);
        }
    }

    /**
     * mContext is read without a check, so this overload needs init to have run first.
     */
    public HDSPUtil put(int resourceId, Object value) {
        String keyStr = mContext.getString(resourceId);
        return put(keyStr, value);
    }

    /**
     * The runtime type of value picks the typed setter. A null value reaches toString and throws
     * NullPointerException.
     */
    public HDSPUtil put(String key, Object value) {
        // The checked types are disjoint, so the order only affects readability. Anything else,
        // e.g. a Double 1.5, is stored as the string "1.5" and must be read back with a String
        // default.
        if (value instanceof String) {
            sEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sEditor.putLong(key, (Long) value);
        } else {
            sEditor.putString(key, value.toString());
        }
        // apply queues the disk write and returns at once, so no success result is available here.
        sEditor.apply();
        // Returns the shared singleton rather than this; they are the same object unless another
        // instance has been built since.
        return sSPUtil;
    }

    public Object get(int resourceId, Object defaultValue) {
        String keyStr = mContext.getString(resourceId);
        return get(keyStr, defaultValue);
    }

    /**
     * The type of defaultValue picks the typed getter and is also the default. Before init, the
     * zero value of that type is returned instead of defaultValue.
     */
    public Object get(String key, Object defaultValue) {
        // E.g. get("count", 5) after init returns the stored int or 5, boxed as an Integer that
        // the caller must cast.
        if (defaultValue instanceof String) {
            if (sSharedPreferences == null) {
                return DEFAULT_STRING;
            }
            return sSharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            if (sSharedPreferences == null) {
                return DEFAULT_INT;
            }
            return sSharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            if (sSharedPreferences == null) {
                return DEFAULT_BOOLEAN;
            }
            return sSharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            if (sSharedPreferences == null) {
                return DEFAULT_FLOAT;
            }
            return sSharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            if (sSharedPreferences == null) {
                return (long) 0;
            }
            return sSharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A null default or an unsupported type such as a Set ends up here and yields null without
        // reading the file.
        return null;
    }

    public HDSPUtil putInt(String key, int value) {
        // Before init the write is skipped without any error.
        if (sEditor != null) {
            sEditor.putInt(key, value).apply();
        }
        return this;
    }

    public HDSPUtil putInt(int id, int value) {
        if (sEditor != null && mContext != null) {
            return putInt(mContext.getString(id), value);
        }
        return this;
    }

    /**
     * Resolves the id to its string text as the key, then falls back to 0 when the key is absent.
     */
    public int getInt(int id) {
        if (mContext != null) {
            return getInt(mContext.getString(id));
        }
        return DEFAULT_INT;
    }

    public int getInt(int id, int defaultValue) {
        if (mContext != null) {
            return getInt(mContext.getString(id), defaultValue);
        }
        return DEFAULT_INT;
    }

    public int getInt(String key) {
        if (mContext != null) {
            return getInt(key, DEFAULT_INT);
        }
        return DEFAULT_INT;
    }

    /**
     * Before init the caller's default is ignored and 0 is returned.
     */
    public int getInt(String key, int defaultValue) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getInt(key, defaultValue);
        }
        return DEFAULT_INT;
    }

    public HDSPUtil putFloat(int id, float value) {
        if (mContext != null) {
            return putFloat(mContext.getString(id), value);
        }
        return this;
    }

    public HDSPUtil putFloat(String key, float value) {
        if (sEditor != null) {
            sEditor.putFloat(key, value).apply();
        }
        return this;
    }

    public float getFloat(String key) {
        return getFloat(key, DEFAULT_FLOAT);
    }

    public float getFloat(String key, float defaultValue) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getFloat(key, defaultValue);
        }
        return DEFAULT_FLOAT;
    }

    public float getFloat(int id) {
        if (mContext != null) {
            return getFloat(mContext.getString(id));
        }
        return DEFAULT_FLOAT;
    }

    public float getFloat(int id, float defaultValue) {
        if (mContext != null) {
            return getFloat(mContext.getString(id), defaultValue);
        }
        return DEFAULT_FLOAT;
    }

    public HDSPUtil putLong(int id, long value) {
        if (mContext != null) {
            return putLong(mContext.getString(id), value);
        }
        return this;
    }

    public HDSPUtil putLong(String key, long value) {
        if (sEditor != null) {
            sEditor.putLong(key, value).apply();
        }
        return this;
    }

    /**
     * The literal 0 widens to 0L, so a missing key reads as zero.
     */
    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getLong(key, defaultValue);
        }
        return 0;
    }

    public long getLong(int id) {
        if (mContext != null) {
            return getLong(mContext.getString(id));
        }
        return 0;
    }

    public long getLong(int id, long defaultValue) {
        if (mContext != null) {
            return getLong(mContext.getString(id), defaultValue);
        }
        return 0;
    }

    public HDSPUtil putString(int id, String value) {
        if (mContext != null) {
            return putString(mContext.getString(id), value);
        }
        return this;
    }

    public HDSPUtil putString(String key, String value) {
        if (sEditor != null) {
            sEditor.putString(key, value).apply();
        }
        return this;
    }

    public String getString(String key) {
        return getString(key, DEFAULT_STRING);
    }

    public String getString(String key, String defaultValue) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getString(key, defaultValue);
        }
        return DEFAULT_STRING;
    }

    public String getString(int id) {
        if (mContext != null) {
            return getString(mContext.getString(id), DEFAULT_STRING);
        }
        return DEFAULT_STRING;
    }

    public String getString(int id, String defaultValue) {
        if (mContext != null) {
            return getString(mContext.getString(id), defaultValue);
        }
        return DEFAULT_STRING;
    }

    public HDSPUtil putBoolean(int id, boolean value) {
        if (mContext != null) {
            return putBoolean(mContext.getString(id), value);
        }
        return this;
    }

    public HDSPUtil putBoolean(String key, boolean value) {
        if (sEditor != null) {
            sEditor.putBoolean(key, value).apply();
        }
        return this;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, DEFAULT_BOOLEAN);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getBoolean(key, defValue);
        }
        return DEFAULT_BOOLEAN;
    }

    public boolean getBoolean(int id) {
        if (mContext != null) {
            return getBoolean(mContext.getString(id));
        }
        return DEFAULT_BOOLEAN;
    }

    public boolean getBoolean(int id, boolean defValue) {
        if (mContext != null) {
            return getBoolean(mContext.getString(id), defValue);
        }
        return DEFAULT_BOOLEAN;
    }

    public HDSPUtil putStringSet(int id, Set<String> value) {
        if (mContext != null) {
            return putStringSet(mContext.getString(id), value);
        }
        return this;
    }

    public HDSPUtil putStringSet(String key, Set<String> value) {
        if (sEditor != null) {
            sEditor.putStringSet(key, value).apply();
        }
        return this;
    }

    /**
     * A missing key yields the shared empty set, so modifying the returned set would change the
     * default that later callers see.
     */
    public Set<String> getStringSet(String key) {
        return getStringSet(key, DEFAULT_STRING_SET);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getStringSet(key, defValues);
        }
        // Unlike the scalar getters, this returns null before init rather than an empty value.
        return null;
    }

    public Set<String> getStringSet(int id) {
        if (mContext != null) {
            return getStringSet(mContext.getString(id));
        }
        return null;
    }

    public Set<String> getStringSet(int id, Set<String> defValues) {
        if (mContext != null) {
            return getStringSet(mContext.getString(id), defValues);
        }
        return null;
    }


    public boolean contains(String key) {
        if (sSharedPreferences != null) {
            return sSharedPreferences.contains(key);
        }
        return false;
    }

    public boolean contains(int id) {
        if (mContext != null) {
            return contains(mContext.getString(id));
        }
        return false;
    }

    /**
     * Returns null before init; otherwise returns the file's full key-to-value map.
     */
    public Map<String, ?> getAll() {
        if (sSharedPreferences != null) {
            return sSharedPreferences.getAll();
        }
        return null;
    }

    public HDSPUtil remove(int id) {
        if (mContext != null) {
            return remove(mContext.getString(id));
        }
        return this;
    }

    public HDSPUtil remove(String key) {
        if (sEditor != null) {
            sEditor.remove(key).apply();
        }
        return this;
    }

    /**
     * Removes every key in the file. commit writes synchronously and reports whether the write
     * succeeded, unlike apply used elsewhere.
     */
    public boolean clear() {
        if (sEditor != null) {
            sEditor.clear();
            return sEditor.commit();
        }
        return false;
    }

    /**
     * After init, returns the open preferences. Otherwise, when a context is known, it opens the
     * file under the current name and stores it for later calls, but this call still returns null.
     */
    public SharedPreferences getSharedPreferences() {
        if (sSharedPreferences != null) {
            return sSharedPreferences;
        } else if (mContext != null) {
            sSharedPreferences = mContext.getSharedPreferences(mCurSPName, Context.MODE_PRIVATE);
        }
        return null;
    }
}
