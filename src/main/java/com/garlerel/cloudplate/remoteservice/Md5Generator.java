/*
 * Hashes text with MessageDigest and writes each digest byte as two hex digits, so equal text
 * gives an equal id.
 */
package com.garlerel.cloudplate.remoteservice;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 生成传输任务 id：文本（UTF-8）的 MD5，32 位小写十六进制。
 */
public class Md5Generator {

    public static String generate(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into a value from 0 to 255, so byte -1 prints as
                // ff instead of a sign-extended value. %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown as unchecked ones, so callers need no try
            // block.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
