/*
 * Builds a one-part multipart/form-data body that uploads a single file. The constructor picks a
 * random boundary, and getContentType puts that boundary in the header value. write emits the part
 * header, the file bytes and the closing boundary. getContentLength runs write into a memory
 * buffer with no file input to measure the framing text, then adds the file size. writeToStream
 * sends the real file and closes both streams.
 */
package com.garlerel.h5frame.network.upload;

import com.garlerel.h5frame.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Random;

/**
 * 文件上传功能的data实体类
 */
public class FileEntry {
    /**
     * Alphabet for boundary characters: 64 symbols, all ASCII, so the UTF-8 byte count equals the
     * character count.
     */
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    /**
     * Form field name written into Content-Disposition.
     */
    private String name="file";

    private String contentType;
    private String fileName=null;

    private String boundary;

    private File file;

    public FileEntry(File file) {
	boundary = generateBoundary();
	this.file = file;
    }

    public String getContentType() {
	return "multipart/form-data;boundary="+boundary;
    }

    /**
     * If writing the framing fails, headerLength stays 0 and only the file size is returned.
     */
    public Long getContentLength(){
	ByteArrayOutputStream bao = new ByteArrayOutputStream();
	int headerLength=0;

	try {
	    // A null input skips the file copy, so only the header and trailer bytes are counted, as
	    // encoded by the same UTF-8 writer.
	    write(bao, null);
	    bao.flush();
	    headerLength = bao.toByteArray().length;
	} catch (IOException e) {
	    e.printStackTrace();
	}

	try {
	    bao.close();
	} catch (IOException e) {
	    e.printStackTrace();
	}

	return file.length() + headerLength;
    }

    public void writeToStream(OutputStream out) throws IOException {
	FileInputStream fin = null;
	try {
	    fin = new FileInputStream(file);
	    write(out, fin);
	    out.flush();
        } finally {
	    if(fin!=null) fin.close();
	    // The output is closed here too, so nothing can be appended after the body.
	    if(out!=null) out.close();
        }
    }

    public void write(OutputStream out, InputStream fileInput) throws IOException {

	OutputStreamWriter ow = new OutputStreamWriter(out, Charset.forName("utf-8"));
	ow.write("--");
	ow.write(boundary);
	ow.write("\r\n");

	String fn=fileName;
	// With fileName unset (null), the name of the file on disk is sent.
	if(StringUtils.isBlank(fn)){
	    fn=file.getName();
	}

	ow.write("Content-Disposition: form-data; name=\""+name+"\"; filename=\""+fn+"\""+"\r\n");
        ow.write("Content-Type: application/octet-stream\r\n\r\n");
        // Flushing the writer before the raw copy keeps the header text ahead of the file bytes in
        // the stream.
        ow.flush();

	if(fileInput!=null){
	    byte[] buffer = new byte[10240];
	    long sent = 0;

	    while (true) {
		int len = fileInput.read(buffer);
		// read returns -1 at end of stream, which ends the copy.
		if (len <= 0)
		    break;

		out.write(buffer, 0, len);
		sent += len;
	    }

	    out.flush();
	}

	// The leading CRLF belongs to the closing delimiter, and the trailing "--" marks the last
	// part.
	ow.write("\r\n--");
        ow.write(boundary);
        ow.write("--");
        ow.write("\r\n");
        ow.flush();
    }

    protected String generateBoundary() {

	StringBuilder buffer = new StringBuilder();
	Random rand = new Random();
	// nextInt(11) gives 0 to 10, so count is 30 to 40; for example 5 gives 35 characters and a
	// 37-character boundary after the "--" prefix.
	int count = rand.nextInt(11) + 30; // a random size from 30 to 40
	for (int i = 0; i < count; i++) {
	    buffer.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
	}
	return "--"+buffer.toString();

    }
}
