/*
 * Stand-in for SnappyDB's DB (com.snappydb): SnappyDB's native store can't load on a JVM.
 * A key/value store over org.iq80.leveldb, the members the app calls: values are kept
 * Java-serialised, keys are UTF-8 in byte order, a missing key throws, deleting a missing key
 * succeeds. Handles opened on the same folder share one LevelDB, which closes with the last.
 */
package com.snappydb;

import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DB {
    private static final Map<String, org.iq80.leveldb.DB> OPEN = new HashMap<>();
    private static final Map<String, Integer> HANDLES = new HashMap<>();

    private final String path;
    private org.iq80.leveldb.DB store;

    private DB(String path, org.iq80.leveldb.DB store) {
        this.path = path;
        this.store = store;
    }

    static DB open(File folder) throws SnappydbException {
        String path = folder.getAbsolutePath();
        synchronized (OPEN) {
            org.iq80.leveldb.DB store = OPEN.get(path);
            if (store == null) {
                try {
                    store = Iq80DBFactory.factory.open(folder, new Options().createIfMissing(true));
                } catch (IOException e) {
                    throw new SnappydbException("Could not open " + path, e);
                }
                OPEN.put(path, store);
            }
            HANDLES.merge(path, 1, Integer::sum);
            return new DB(path, store);
        }
    }

    public boolean isOpen() {
        return store != null;
    }

    public void close() throws SnappydbException {
        synchronized (OPEN) {
            if (store == null) {
                return;
            }
            store = null;
            if (HANDLES.merge(path, -1, Integer::sum) == 0) {
                HANDLES.remove(path);
                try {
                    OPEN.remove(path).close();
                } catch (IOException e) {
                    throw new SnappydbException("Could not close " + path, e);
                }
            }
        }
    }

    /**
     * Values here are written with Java serialization, so they must be Serializable and are read
     * back only by this stub; SnappyDB itself stores objects with Kryo.
     */
    public void put(String key, Serializable value) throws SnappydbException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new SnappydbException("Could not write " + key, e);
        }
        live().put(bytes(key), bytes.toByteArray());
    }

    public String get(String key) throws SnappydbException {
        return get(key, String.class);
    }

    public <T extends Serializable> T get(String key, Class<T> className) throws SnappydbException {
        byte[] data = live().get(bytes(key));
        if (data == null) {
            throw new SnappydbException("Key not found: " + key);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return className.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new SnappydbException("Could not read " + key, e);
        }
    }

    public <T extends Serializable> T getObject(String key, Class<T> className) throws SnappydbException {
        return get(key, className);
    }

    public void del(String key) throws SnappydbException {
        live().delete(bytes(key));
    }

    public String[] findKeys(String prefix) throws SnappydbException {
        return findKeys(prefix, Integer.MAX_VALUE);
    }

    /**
     * The int here is a cap on how many keys come back, whereas SnappyDB's two-argument findKeys
     * takes it as an offset.
     */
    public String[] findKeys(String prefix, int limit) throws SnappydbException {
        List<String> keys = new ArrayList<>();
        try (DBIterator it = live().iterator()) {
            for (it.seek(bytes(prefix)); it.hasNext() && keys.size() < limit; ) {
                String key = new String(it.next().getKey(), StandardCharsets.UTF_8);
                if (!key.startsWith(prefix)) {
                    break;
                }
                keys.add(key);
            }
        } catch (IOException e) {
            throw new SnappydbException("Could not search " + prefix, e);
        }
        return keys.toArray(new String[0]);
    }

    public int countKeys(String prefix) throws SnappydbException {
        return findKeys(prefix).length;
    }

    private org.iq80.leveldb.DB live() throws SnappydbException {
        if (store == null) {
            throw new SnappydbException("Database is closed");
        }
        return store;
    }

    private static byte[] bytes(String key) {
        return key.getBytes(StandardCharsets.UTF_8);
    }
}
