/*
 * Stand-in for SnappyDB's DBFactory (com.snappydb): SnappyDB's native store can't load on a JVM.
 * Opens the named key/value store under the app's files folder, one store per name.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {
    public static DB open(Context context, String dbName) throws SnappydbException {
        return DB.open(new File(context.getFilesDir(), dbName));
    }
}
