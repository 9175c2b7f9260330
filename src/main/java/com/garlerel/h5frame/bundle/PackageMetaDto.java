/*
 * Bean that fastjson fills from the package meta JSON through these setters, mapping its keys onto
 * appkey and version.
 */
package com.garlerel.h5frame.bundle;

/**
 * 应用包中 package_meta.json 的内容：应用标识和版本号。
 */
public class PackageMetaDto {

    private String appkey;

    private String version;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
