/*
 * Resets the app's database for a test: install() points AppUtils at the app package, closes any
 * open connection and replaces the contents of the databases folder with the shipped
 * Invoicing.sqlite; exec() then runs fixture statements in order through InvoicingDatabase.
 */
package com.welverex;

import com.welverex.database.InvoicingDatabase;
import com.welverex.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Puts the shipped database where IndexPage copies it, as the app has done before any screen opens. */
public final class TestDatabase {
    public static final String PACKAGE = "com.welverex.invoice";

    public static void install() throws Exception {
        AppUtils.packageName = PACKAGE;
        // A connection still open from an earlier test would keep using the file that is about to
        // be replaced.
        if (InvoicingDatabase.database != null && InvoicingDatabase.database.isOpen()) {
            InvoicingDatabase.database.close();
        }
        File dir = new File("/data/data/" + PACKAGE + "/databases");
        dir.mkdirs();
        // Every file in the folder is deleted, not just the database, so nothing from an earlier
        // test stays beside the fresh copy.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        Files.copy(new File("src/main/assets/Database/Invoicing.sqlite").toPath(),
                new File(dir, "Invoicing.sqlite").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void exec(String... statements) {
        for (String sql : statements) {
            InvoicingDatabase.executeSql(sql);
        }
    }
}
