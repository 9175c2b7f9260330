package com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity;

/**
 * One uploaded file of the file server's uploadFile answer.
 */
public class UploadResult {

    public String fileUuid;
}
