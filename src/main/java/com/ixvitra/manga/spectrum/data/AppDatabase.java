package com.ixvitra.manga.spectrum.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database: one SQLite file holding the Chapter and Manga tables. FlowManager creates it
 * by this class name when App starts.
 */
public class AppDatabase extends DatabaseDefinition {
    public AppDatabase() {
        super("AppDatabase.db", 1);
        addModelAdapter(new Chapter_Table(this));
        addModelAdapter(new Manga_Table(this));
    }
}
