package app.logging;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Utilities for zipping files. */
public abstract class LogZipper {

  private static final int BUFFER_SIZE = 4096;

  /**
   * Compress a set of files into a zip file.
   *
   * <p>Note: This implementation expects the file to be readable, and will throw an exception if
   * the input file is unreadable.
   *
   * @param inputFiles the list of files to be compressed
   * @param entryNames the list of names of the zip entries corresponding to each input (file)
   * @param outputFilenamePrefix a prefix for the filename of the zip file that is produced
   * @return the zip file produced
   * @throws IOException if an input file is missing or unreadable, or reading or writing fails
   */
  public static File zipFiles(
      Context context,
      List<File> inputFiles,
      List<String> entryNames,
      String outputFilenamePrefix)
      throws IOException {
    // Creates a temporary, compressed zip file.
    final File compressedFile = File.createTempFile(outputFilenamePrefix + "_", ".zip", context.getCacheDir());
    // Try-with-resources closes the zip stream even when a check below throws. An empty input list
    // yields a valid zip with no entries.
    try (ZipOutputStream zipOutputStream =
        new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(compressedFile)))) {
      // Use a reusable buffer to read the input data
      final byte[] buffer = new byte[BUFFER_SIZE];
      // Adds the set of input files to the zip output stream.
      for (int i = 0; i < inputFiles.size(); ++i) {
        final File file = inputFiles.get(i);
        // Checked before opening so the exception names the file. The first missing or unreadable
        // file aborts the whole zip.
        if (!file.exists()) {
          throw new FileNotFoundException(file.getName() + " doesn't exist");
        }
        if (!file.canRead()) {
          throw new IOException(file.getName() + " isn't readable");
        }
        try (FileInputStream inputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream =
                new BufferedInputStream(inputStream, BUFFER_SIZE)) {
          // entryNames is indexed in step with inputFiles, so it must be at least as long.
          // ZipOutputStream rejects a repeated entry name with a ZipException.
          final ZipEntry entry = new ZipEntry(entryNames.get(i));
          zipOutputStream.putNextEntry(entry);
          int nByteRead = 0;
          // read returns -1 only at end of stream. Only the bytes actually read are written, which
          // may be fewer than BUFFER_SIZE.
          while ((nByteRead = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            zipOutputStream.write(buffer, 0, nByteRead);
          }
        }
      }
    }
    // Returns the compressed zip file.
    return compressedFile;
  }
}
