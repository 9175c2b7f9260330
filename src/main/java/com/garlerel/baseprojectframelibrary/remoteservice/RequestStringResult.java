package com.garlerel.baseprojectframelibrary.remoteservice;

/**
 * Result of a form request: the server's message and its datas, kept as JSON text (an object or
 * an array) for the caller to parse.
 */
public class RequestStringResult extends RequestBaseResult {

    public String datas;

    public String message;
}
