/*
 * Keeps string key-value pairs in two parallel arrays and mirrors them to the private file p.dt as
 * a JSON object run through Codec. The constructor loads the file at once. put and remove change
 * memory and then rewrite the whole file, and clear empties it. restore looks up a Cacheable's key
 * and feeds the stored string back to its deserialize. Only the first count slots of the arrays
 * are live.
 */
package com.ralradex.paysdk.cache;

import android.content.Context;

import com.ralradex.paysdk.util.Codec;
import com.ralradex.paysdk.util.JsonUtils;
import com.ralradex.paysdk.util.StreamUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 保存在私有文件 p.dt 中的键值缓存
 */
public final class PersistentCache {

    /**
     * Fixed capacity of 100 pairs; keys[i] and values[i] belong together for each i below count.
     */
    private String[] keys = new String[100];
    private String[] values = new String[100];
    /**
     * Number of live pairs; slots at or past it may be null or hold leftovers from removed
     * entries.
     */
    private int count = 0;

    private Context context = null;

    public PersistentCache(Context context) {
        this.context = context;
        this.load();
    }

    //移除单条数据
    private boolean removeEntry(String cacheKey) {
        FileOutputStream out = null;
        try {
            // Opening for output truncates p.dt before the new content is written. If the open
            // fails, nothing changes, even in memory, and true is still returned.
            out = this.context.openFileOutput("p.dt", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            //do nothing
        }

        if (null != out) {
            try {
                JSONObject root = new JSONObject();

                //留下的条目前移，内存中也不再有被移除的键
                int kept = 0;
                // Compacts in place while building the JSON. Example: keys [a,b,c] with count 3,
                // removing b, gives [a,c] with count 2; slot 2 still holds c.
                for (int i = 0; i < count; i++) {
                    if (!this.keys[i].equals(cacheKey)) {
                        root.put(this.keys[i], this.values[i]);
                        this.keys[kept] = this.keys[i];
                        this.values[kept] = this.values[i];
                        kept++;
                    }
                }
                count = kept;

                StreamUtils.writeAll(out, Codec.encode(root.toString(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return true;
    }

    private boolean load() {
        FileInputStream in = null;
        try {
            in = this.context.openFileInput("p.dt");
        } catch (FileNotFoundException e) {
            //do nothing
        }

        if (null != in) {
            try {
                // An exception while decoding or parsing returns false and leaves count at 0,
                // though slots filled before the failure remain. A missing file also leaves count
                // at 0 but returns true.
                String dataStr = Codec.decode(StreamUtils.readAll(in), "UTF-8");
                JSONObject root = new JSONObject(dataStr);
                Iterator iterator = root.keys();
                int i = 0;
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = JsonUtils.getString(root, key, null);
                    this.keys[i] = key;
                    this.values[i] = value;
                    i++;
                }
                this.count = i;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return true;
    }

    private boolean save() {
        FileOutputStream out = null;
        try {
            out = this.context.openFileOutput("p.dt", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            //do nothing
        }

        if (null != out) {
            try {
                JSONObject root = new JSONObject();

                // Every live pair is written. On a write failure, memory already holds the change,
                // but false is returned.
                for (int i = 0; i < count; i++) {
                    String key = this.keys[i];
                    String value = this.values[i];
                    root.put(key, value);
                }

                StreamUtils.writeAll(out, Codec.encode(root.toString(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return true;
    }

    private boolean clearFile() {
        FileOutputStream out = null;
        try {
            out = this.context.openFileOutput("p.dt", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            //do nothing
        }

        if (null != out) {
            try {
                StreamUtils.writeAll(out, Codec.encode("", "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return true;
    }


    /**
     * Linear search by key. Returns true once a matching key is found and deserialize has been
     * called, whatever deserialize itself returns; false leaves the Cacheable untouched.
     */
    public final boolean restore(Cacheable cacheable) {
        boolean restored = false;
        for (int i = 0; i < count; i++) {
            String key = this.keys[i];
            if (key.equals(cacheable.getCacheKey())) {
                cacheable.deserialize(this.values[i]);
                restored = true;
                break;
            }
        }
        return restored;
    }

    /**
     * Returns the backing array itself, all 100 slots, not a copy trimmed to count.
     */
    public final String[] getKeys() {
        return this.keys;
    }

    public final boolean clear() {
        // Memory is reset before the file, so the cache reads as empty even if the file write
        // fails.
        count = 0;
        return clearFile();
    }

    public final boolean remove(Cacheable cacheable) {
        return removeEntry(cacheable.getCacheKey());
    }

    /**
     * Updates the value of an existing key in place or appends a new pair at index count, then
     * rewrites the whole file; the result is whatever save returns.
     */
    public final boolean put(Cacheable cacheable) {
        //先遍历查询，已存在则更新
        boolean isExist = false;
        for (int i = 0; i < count; i++) {
            if (this.keys[i].equals(cacheable.getCacheKey())) {
                this.values[i] = cacheable.serialize();
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            this.keys[count] = cacheable.getCacheKey();
            this.values[count] = cacheable.serialize();
            count++;
        }
        return save();
    }

}
