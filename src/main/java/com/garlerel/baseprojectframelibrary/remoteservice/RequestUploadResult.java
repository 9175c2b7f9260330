package com.garlerel.baseprojectframelibrary.remoteservice;

/**
 * Result of a file upload: the server's msg and its data, kept as JSON text (the list of
 * uploaded files) for the caller to parse.
 */
public class RequestUploadResult extends RequestBaseResult {

    public String msg;

    public String data;
}
