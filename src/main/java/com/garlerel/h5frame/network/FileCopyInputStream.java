/*
 * Wraps an input stream so that every byte a reader pulls through it is also written to tmpFile.
 * On close it copies tmpFile to file unless something went wrong, then deletes tmpFile. The
 * exception flag, shared by all methods, records failure: failing to open tmpFile, any throwing
 * call on the wrapped stream, or a reset all set it and so cancel the copy. Every call reaches the
 * source through getOrgInput, which a subclass can override to supply the stream lazily.
 */
package com.garlerel.h5frame.network;

import com.garlerel.h5frame.bundle.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("ALL")
public class FileCopyInputStream extends InputStream {

    File file;
    File tmpFile;

    InputStream orgInput;
    FileOutputStream fos = null;
    /**
     * Once true it stays true, and close then skips the copy and only removes tmpFile.
     */
    boolean exception = false;

    public FileCopyInputStream(File file, File tmpFile, InputStream input) {
        this.file = file;
        this.tmpFile = tmpFile;
        this.orgInput = input;
        if (!tmpFile.getParentFile().exists())
            tmpFile.getParentFile().mkdirs();
        try {
            fos = new FileOutputStream(tmpFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // With fos null, reads still pass data through without caching it, and the flag
            // already blocks the copy in close.
            exception = true;
        }
    }

    protected InputStream getOrgInput() {
        return orgInput;
    }

    @Override
    public int read() throws IOException {
        try {
            int dt = getOrgInput().read();
            // -1 marks end of stream and is not data
            if (dt >= 0 && fos != null)
                fos.write(dt);
            return dt;
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

    @Override
    public void close() throws IOException {
        // The order matters: fos is closed first so tmpFile is complete before copyFile reads it,
        // and tmpFile is deleted whether or not the copy ran.
        if (fos != null)
            fos.close();
        getOrgInput().close();
        if (!exception)
            FileUtil.copyFile(tmpFile, file);
        tmpFile.delete();
    }

    @Override
    public int available() throws IOException {
        try {
            return getOrgInput().available();
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

    @Override
    public void mark(int readlimit) {
        try {
            getOrgInput().mark(readlimit);
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }

    }

    @Override
    public boolean markSupported() {
        try {
            return getOrgInput().markSupported();
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int len = getOrgInput().read(buffer);
            // Only a positive count is written, so -1 at end of stream writes nothing.
            if (len > 0 && fos != null)
                fos.write(buffer, 0, len);
            return len;
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            int len = getOrgInput().read(buffer, byteOffset, byteCount);
            if (len > 0 && fos != null)
                fos.write(buffer, byteOffset, len);
            return len;
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            getOrgInput().reset();
            // bytes read again after reset would be written twice; do not cache
            exception = true;
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            // InputStream.skip reads the skipped bytes through read(byte[], int, int), so they are
            // still written to tmpFile and the cached copy stays complete.
            return super.skip(byteCount);
        } catch (Exception ex) {
            exception = true;
            throw ex;
        }
    }

}
