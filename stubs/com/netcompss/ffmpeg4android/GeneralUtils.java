/*
 * Stand-in for the ffmpeg4android library, which no registry serves: it hands ffmpeg argument
 * arrays on to the ffmpeg program on the PATH (Debian's ffmpeg package).
 */
package com.netcompss.ffmpeg4android;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class GeneralUtils {

    public static boolean checkIfFileExistAndNotEmpty(String path) {
        return path != null && new File(path).length() > 0;
    }

    /**
     * Runs the command, whose first element is "ffmpeg", and waits for it. A non-zero exit throws
     * with ffmpeg's last line of output as the message.
     */
    public static void runCommand(String[] command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String line, last = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) last = line.trim();
            }
        }
        int exit = process.waitFor();
        if (exit != 0) throw new IOException("ffmpeg exited with " + exit + ": " + last);
    }
}
