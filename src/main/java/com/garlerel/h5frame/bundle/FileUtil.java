/*
 * Static file helpers for deploying app bundles, mostly built on the private writeStream.
 * writeStream creates the parent directory, copies through an 8 KB buffer and closes only its
 * output. copyFile and writeToFile also close the input they open or receive. unzipFile keeps the
 * zip stream open across entries and closes it once at the end. readAll turns a stream into text,
 * and loadObjectFromFile turns that text into an object via fastjson.
 */
package com.garlerel.h5frame.bundle;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 应用包部署用到的文件操作：删除、解压、复制、写入、读取。
 */
public class FileUtil {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 删除文件或整个目录（含目录本身），不存在时什么也不做
     */
    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory. listFiles returns null on an I/O error, and that case is skipped.
                    deleteAll(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 把 zip 文件解压到目录中，目录不存在时创建。条目路径落在目录之外时抛出 IOException。
     */
    public static void unzipFile(File zipFile, File targetDir) throws IOException {
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // The trailing separator stops a sibling directory such as target2 from passing the prefix
        // check meant for target.
        String basePath = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(targetDir, entry.getName());
                // Canonical paths resolve .. segments, so an entry like ../x lands outside
                // basePath and aborts the extraction. Files already written stay in place.
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // writeStream reads only to the end of the current entry and must not close
                    // zis, because zis still has to serve the later entries.
                    writeStream(zis, target);
                }
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
    }

    /**
     * 复制文件，目标的上级目录不存在时创建，已有的目标文件被覆盖
     */
    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            writeStream(in, target);
        } finally {
            in.close();
        }
    }

    /**
     * 把输入流全部写入文件并关闭输入流
     */
    public static void writeToFile(InputStream in, File target) throws IOException {
        try {
            writeStream(in, target);
        } finally {
            in.close();
        }
    }

    /**
     * 读取 JSON 文件并转成对象，读取或解析失败时返回 null
     */
    public static <T> T loadObjectFromFile(Class<T> clazz, File file, String charset) {
        try {
            // The FileInputStream is closed inside readAll. Any failure, including a missing file
            // or bad JSON, is logged and turned into null.
            return JSON.parseObject(readAll(new FileInputStream(file), charset), clazz);
        } catch (Exception e) {
            Log.w("WV", "load object from " + file + " fail", e);
            return null;
        }
    }

    /**
     * 按字符集读出输入流的全部文本并关闭输入流
     */
    public static String readAll(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    /**
     * 把输入流写入文件，不关闭输入流
     */
    private static void writeStream(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
