package com.couchbase.lite.util;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Lists resources from the class path
 */

public class ResourceUtils {

    /**
     * List directory contents for a resource folder. Not recursive. Works for
     * regular files and also JARs.
     * 
     * @param clazz
     *            Any java class that lives in the same place as the resources
     *            you want.
     * @param path
     *            Should end with "/", but not start with one.
     * @return Just the name of each member item, not the full paths.
     * @throws URISyntaxException
     * @throws IOException
     */
    public static String[] a(Class clazz, String path)
            throws URISyntaxException, IOException {

        URL dirURL = clazz.getClassLoader().getResource(path);
        if (dirURL != null && dirURL.getProtocol().equals("file")) {
            /* A file path: easy enough */
            return new File(dirURL.toURI()).list();
        }

        // For a jar URL the path looks like "file:/libs/app.jar!/res/". Characters from index 5 up
        // to "!" give "/libs/app.jar".
        if (dirURL != null && dirURL.getProtocol().equals("jar")) {
            /* A JAR path */
            String jarPath = dirURL.getPath().substring(5,
                    dirURL.getPath().indexOf("!")); // strip out only the JAR
                                                    // file

            Enumeration<JarEntry> entries = new JarFile(
                    URLDecoder.decode(jarPath, "UTF-8")).entries(); // gives ALL
                                                                    // entries
                                                                    // in jar
            Set<String> result = new HashSet<String>();

            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();

                // Names are matched by prefix, so path must end with "/". Otherwise a path of
                // "res" would also match "res2/".
                if (name.startsWith(path)) { // filter according to the path

                    String entry = name.substring(path.length());
                    int checkSubdir = entry.indexOf("/");

                    // Deeper entries collapse to their first directory name, and the set removes
                    // duplicates. The entry for the directory itself yields an empty name.
                    if (checkSubdir >= 0) {
                        // if it is a subdirectory, we just return the directory
                        // name
                        entry = entry.substring(0, checkSubdir);
                    }

                    result.add(entry);
                }
            }
            return result.toArray(new String[result.size()]);
        }

        // Reached for a null URL, when the resource was not found, and for any protocol other than
        // file or jar.
        throw new UnsupportedOperationException("Cannot list files for URL "
                + dirURL);
    }
}
