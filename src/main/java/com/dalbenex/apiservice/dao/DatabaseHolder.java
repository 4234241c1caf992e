/*
 * Creates a DatabaseHelper on construction, which opens and closes the database so its tables
 * exist.
 */
package com.dalbenex.apiservice.dao;

import android.content.Context;

public class DatabaseHolder {

    private final DatabaseHelper databaseHelper;

    public DatabaseHolder(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

}
