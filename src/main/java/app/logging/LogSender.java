/*
 * Gathers the app's log files and offers them through an email chooser. It first dumps the current
 * logcat buffer into Logs/Logcat.log, then zips every file in Logs into a temporary zip in the
 * cache directory. The zip is exposed through a FileProvider URI, and each email app that can
 * handle the intent gets permission on it. Most failures are swallowed or only logged, so a send
 * attempt may end without a chooser.
 */
package app.logging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class LogSender {

    /**
     * Copies data from an input stream into an output stream, then flushes the output stream. Does
     * not close either of the streams.
     *
     * @param in the input stream to copy from
     * @param out the output stream to copy to
     * @return the total number of bytes written to the output stream
     * @throws IOException if there's an error reading or writing either stream
     */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        int count;
        long total = 0;
        byte[] buffer = new byte[4096];
        // Reads until end of stream. With 10000 bytes the reads return 4096, 4096 and 1808, so
        // total is 10000; a long total avoids int overflow on large streams.
        while ((count = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, count);
            total += count;
        }
        out.flush();
        return total;
    }

    private static void writeLogcatFile(Context context) {
        byte[] logcatBytes = readLogcat();
        // readLogcat returns an empty array rather than null on failure, so this length check is
        // what skips writing a file.
        if (logcatBytes != null && logcatBytes.length > 0) {
            File dir = new File(context.getFilesDir().getAbsolutePath() + "/Logs");
            dir.mkdir();
            File logcatFile = new File(dir, "Logcat.log");
            // Old content is removed so each send carries only the latest dump. Write errors are
            // ignored and sending goes on without it.
            logcatFile.delete();
            try {
                logcatFile.createNewFile();
                writeBytes(logcatFile, logcatBytes);
            } catch (Exception e) {
            }
        }
    }

    /** Read the current logcat buffer and return the contents. */
    static public byte[] readLogcat() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            Process logcatProcess;
            // "-d" makes logcat dump the buffer and exit, which lets the copy reach end of stream;
            // "-v time" adds timestamps.
            logcatProcess = Runtime.getRuntime().exec("logcat -d -v time");
            in = logcatProcess.getInputStream();
            LogSender.copyStream(in, baos);
        } catch (Exception e) {
        } finally {
            closeQuietly(in);
        }

        // Whatever was copied before any failure is returned, possibly partial or empty.
        return baos.toByteArray();
    }

    /** Get the application's name */
    static public String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e("SendLogUtil", "Error in getting App Name" , e);
        }
        // Falls back to "Unknown" when the package lookup failed.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    static public void sendLogEmail(Context context, String authority, String[] addresses, String subject, String body) {
        final String appName = getAppName(context);

        // Build intent
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        File[] files;
        // Must run before listing the directory so Logcat.log is included in the zip.
        writeLogcatFile(context);
        files = new File(context.getFilesDir().getAbsolutePath() + "/Logs").listFiles();

        ArrayList<File> fileList = new ArrayList<>();
        ArrayList<String> nameList = new ArrayList<>();

        // listFiles gives null if the directory is missing or can't be read; the zip then has no
        // entries. The two lists stay index-aligned, with each entry named after its file.
        if (files != null) {
            fileList.addAll(Arrays.asList(files));
            for (File f : files) {
                nameList.add(f.getName());
            }
        }

        try {
            File zip = LogZipper.zipFiles(context, fileList, nameList, "Logs");

            Log.e("SendLogUtil", "File is " + zip);
            // Throws if the provider for authority doesn't cover the cache directory; the catch
            // below then skips the chooser.
            Uri uri = FileProvider.getUriForFile(context, authority, zip);
            Log.e("SendLogUtil", "Uri is " + uri);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // The chosen app isn't known in advance, so every matching package gets read and write
            // access to the zip.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            context.startActivity(Intent.createChooser(intent, "Contact Support via Email"));
        } catch (Exception e) {
            // All failures end here with only a log line and no chooser.
            Log.e("SendLogUtil", "Exception is " + e.getMessage());
        }
    }

    /**
     * Ignores a null argument and any exception thrown by close.
     */
    static public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    static public void writeBytes(File file, byte data[]) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();

            // Forces the bytes to storage before the stream is closed.
            out.getFD().sync();
        } finally {
            closeQuietly(out);
        }
    }
}
