package com.ixvitra.manga.spectrum.data;

import com.raizlabs.android.dbflow.config.b_2;

/**
 * The app's database: one SQLite file holding the Chapter and Manga tables. FlowManager creates it
 * by this class name when App starts.
 */
public class AppDatabase extends b_2 {
    public AppDatabase() {
        super("AppDatabase.db", 1);
        addModelAdapter(new Chapter_Table(this));
        addModelAdapter(new Manga_Table(this));
    }
}
