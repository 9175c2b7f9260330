package com.garlerel.baseframe.yxtransmit;

/**
 * 文件传输(下载+上传)的状态。
 */
public class TransmitStatus {

    // 未开始
    public static final int TRANSMIT_STATUS_PREPARE = 0;
    // 开始
    public static final int TRANSMIT_STATUS_START = 1;
    // 下载中
    public static final int TRANSMIT_STATUS_DOWNLOADING = 2;
    // 取消
    public static final int TRANSMIT_STATUS_CANCEL = 3;
    // 下载失败
    public static final int TRANSMIT_STATUS_ERROR = 4;
    // 下载完成
    public static final int TRANSMIT_STATUS_COMPLETED = 5;
    // 暂停
    public static final int TRANSMIT_STATUS_PAUSE = 6;
    // 初始
    public static final int TRANSMIT_STATUS_INIT = 100;

}
