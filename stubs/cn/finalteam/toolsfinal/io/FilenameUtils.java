/*
 * Stand-in for toolsfinal (cn.finalteam:toolsfinal, not served): FilenameUtils.getExtension,
 * handed on to the served commons-io.
 */
package cn.finalteam.toolsfinal.io;

public class FilenameUtils {

    private FilenameUtils() {
    }

    /**
     * The text after the last dot of the file name ("" when there is none), e.g. "jpg" for
     * "/sdcard/a.b/c.jpg".
     */
    public static String getExtension(String filename) {
        return org.apache.commons.io.FilenameUtils.getExtension(filename);
    }
}
