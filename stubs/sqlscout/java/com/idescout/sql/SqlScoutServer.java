package com.idescout.sql;

import android.content.Context;

/**
 * Stand-in for SQLScout's device-side server (a desktop database browser's link to the app),
 * which no registry serves. It is not rebuilt: create only hands back an object that does nothing.
 */
public class SqlScoutServer {

    public static SqlScoutServer create(Context context, String packageName) {
        return new SqlScoutServer();
    }
}
