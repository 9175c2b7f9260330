/*
 * Carries the login response, whose session id LoginViewModel saves to preferences, plus a tenant
 * count flag.
 */
package com.garlerel.yxsmarteducationlibrary.launch.login.model;

public class LoginEntity {

    private String sessionUuid;


    private int tenantCountFlag;

    public int getTenantCountFlag() {
        return tenantCountFlag;
    }

    public void setTenantCountFlag(int tenantCountFlag) {
        this.tenantCountFlag = tenantCountFlag;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    @Override
    public String toString() {
        // Only the session id is printed; the tenant count flag is left out.
        return "LoginEntity{" +
                "sessionUuid='" + sessionUuid + '\'' +
                '}';
    }
}
