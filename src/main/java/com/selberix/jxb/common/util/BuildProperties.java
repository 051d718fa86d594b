/*
 * Loads the system build.prop file into a Properties table and answers key lookups, returning the
 * caller's default for absent keys. If the file cannot be opened or read, getInstance throws
 * IOException.
 */
package com.selberix.jxb.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {

        properties = new Properties();

        // Read from the /system/build.prop file
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    /**
     * Nothing is cached, so every call constructs a new instance and rereads the file.
     */
    public static BuildProperties getInstance() throws IOException {
        return new BuildProperties();
    }
}
