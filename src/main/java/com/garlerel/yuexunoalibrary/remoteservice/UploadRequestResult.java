/*
 * Holds an upload reply: it adds data and msg fields plus its own flag and Status, and inherits
 * the status, message and paging fields of RequstResult.
 */
package com.garlerel.yuexunoalibrary.remoteservice;

public class UploadRequestResult extends RequstResult {

    /**
     * Hides the inherited flag, so code that reads flag through a RequstResult reference sees the
     * parent's field, not this one.
     */
    public String flag;
    public String data;
    public String msg;

    /**
     * A separate enum type from RequstResult.Status with the same codes, so values of the two
     * cannot be compared with == or assigned to each other.
     */
    public enum Status {
        /**
         * 未知错误
         */
        UNKNOWN(-1),
        /**
         * 通信正常
         */
        SUCCESS(200),
        /**
         * 密码不正确
         */
        INVALID_PASSWORD(400),
        /**
         * 未登录
         */
        UNLOGIN(401),
        /**
         * session uuid 不正确
         */
        INVALID_SESSION(402),
        /**
         * 没有操作权限
         */
        NO_PERMISSION(403),
        /**
         * 数据未找到
         */
        NO_FOUND(404),
        /**
         * 未指定租户号
         */
        TENANT_NOT_SPECIFIED(406),
        /**
         * 数据重复
         */
        DUPLICATE(504);
        public int value;

        Status(int status) {
            this.value = status;
        }

        public static UploadRequestResult.Status setValue(int status) {
            for (UploadRequestResult.Status s : UploadRequestResult.Status.values()) {
                if (s.value == status) {
                    return s;
                }
            }
            return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        // Prints only this class's flag, data and msg; the inherited status, message and datas are
        // not shown.
        return "UploadRequestResult{" +
                "flag='" + flag + '\'' +
                ", data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
