package com.lorretra.healthmeter.tool;

import com.lorretra.healthmeter.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes export text files into the app's external files folder (covered by the file provider).
 */
public class TXTManager {

    /**
     * Writes one line per element to name.txt; returns the file, or null when it could not be written.
     */
    public static File writeToTxt(String name, List<String> lines) {
        // An existing file of the same name is overwritten.
        File file = new File(MyApplication.instance.getExternalFilesDir(null), name + ".txt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (String line : lines) {
                writer.write(line);
                // Every line ends with "\n", the last one too.
                writer.write("\n");
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
