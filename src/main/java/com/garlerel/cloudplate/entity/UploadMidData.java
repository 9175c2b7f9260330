package com.garlerel.cloudplate.entity;

import java.util.List;

/**
 * 文件服务 uploadFile.json 的返回：flag 为 SUCCESS 时 data 的第一项是上传后的文件信息。
 */
public class UploadMidData {
    public String flag;
    public List<DownloadUuidData> data;
}
