/*
 * Supplies file locations and a network reachability manager for running outside Android. a()
 * resolves the configured directory name beneath c(), a fixed path under the JVM working
 * directory. b() hands out a stub manager whose overridden methods do nothing, and registering a
 * manager through a(NetworkReachabilityManager) ignores its argument.
 */
package com.couchbase.lite;

import java.io.File;

public class JavaContext implements Context {

    private String a;

    public JavaContext(String directoryName) {
        this.a = directoryName;
    }

    public JavaContext() {
        this.a = "cblite";
    }

    @Override
    public File a() {
        // With the default name and user.dir of /work, this yields
        // /work/data/data/com.couchbase.lite.test/files/cblite.
        return new File(c(), a);
    }

    /**
     * Returns data/data/com.couchbase.lite.test/files below the current working directory.
     */
    public File c() {
        String userDir = System.getProperty("user.dir");
        File userDirFile = new File(userDir);
        File dataDir = new File(userDirFile, "data/data/com.couchbase.lite.test/files");
        return dataDir;
    }

    /**
     * Stub network reachability manager that does nothing.
     */
    class FakeNetworkReachabilityManager extends NetworkReachabilityManager {
        @Override
        public void a() {
        }

        @Override
        public void b() {
        }
    }

    @Override
    public void a(NetworkReachabilityManager networkReachabilityManager) {

    }

    @Override
    public NetworkReachabilityManager b() {
        // Each call builds a new stub, so callers never share one instance.
        return new FakeNetworkReachabilityManager();
    }

}
