/*
 * Holds the common fields of a parsed server reply: paging counters, a numeric status, a readable
 * flag matched against the lowercase constants, the raw text and any request exception. Status
 * maps numeric codes to named cases.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

public abstract class RequestBaseResult {
    public static final String SUCCESS = "success";
    public static final String UNLOGIN = "unlogin";
    public static final String INVALID_SESSION = "invalid_session";
    public static final String NO_PERMISSION = "no_permission";


    /**
     * Raw reply text, filled in by the subclass parse hooks.
     */
    public String response;

    public int pageIndex;

    public int pageSize;

    public int totalRecordCount;

    public int totalPageCount;

    public int status;

    /**  可读性的结果状态 */
    public String flag;

    /** 请求过程中的异常 */
    public Exception e;

    public enum Status {

        UNKNOWN(-1),
        SUCCESS(200),
        INVALID_PASSWORD(400),
        UNLOGIN(401),
        INVALID_SESSION(402),
        NO_PERMISSION(403),
        NO_FOUND(404),
        TENANT_NOT_SPECIFIED(406),
        DUPLICATE(504);

        Status(int value) {
            this.value = value;
        }

        public int value;

    /**
     * Linear search over the cases; a code not listed, such as 500, maps to UNKNOWN.
     */
    public static Status setValue(int value) {
        for (Status e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return Status.UNKNOWN;
    }
}

}
