// Stand-in for com.onegravity.rteditor.media.MediaUtils (com.1gravity:android-rteditor, not served by any
// registry).
package com.onegravity.rteditor.media;

import java.io.File;

public class MediaUtils {
    /**
     * A file in targetFolder that does not exist yet, named after originalFile with "_1", "_2", ...
     * before the extension (subject.html gives subject_1.html). Without keepOriginal the base name is
     * "file".
     */
    public static File createUniqueFile(File targetFolder, String originalFile, boolean keepOriginal) {
        String name = new File(originalFile).getName();
        int dot = name.lastIndexOf('.');
        String base = !keepOriginal ? "file" : dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file;
        int number = 1;
        do {
            file = new File(targetFolder, base + "_" + number++ + extension);
        } while (file.exists());
        return file;
    }
}
