package com.gallerio.shoppingguide.page.index.personal.bean;

/** The API's "app/version" answer: the newest version of the old app (this one) and of the pro app. */
public class AppVersionBean {
    private Version old;
    private Version pro;

    public Version getOld() {
        return old;
    }

    public Version getPro() {
        return pro;
    }

    /** One app's newest version and where to download it. */
    public static class Version {
        private String package_name;
        private String version_name;
        private int version_code;
        private String download_url;

        public String getPackage_name() {
            return package_name;
        }

        public String getVersion_name() {
            return version_name;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
