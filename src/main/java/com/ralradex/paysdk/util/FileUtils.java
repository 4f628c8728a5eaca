package com.ralradex.paysdk.util;

import android.os.Handler;

import com.ralradex.paysdk.payflow.SdkLifecycle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils
{
    /** The file relPath names under baseDir, its parent folders created. */
    public static File getRealFile(String baseDir, String relPath)
    {
        File file = new File(baseDir, relPath);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Extracts every entry of zip into targetDir, sending message 200 (entries done, total) after
     * each; existing files are kept unless overwrite is set. Entries that would land outside
     * targetDir are skipped, as in ResourceUnzipper.
     */
    public static void unzip(File zip, String targetDir, boolean overwrite, Handler handler) throws IOException
    {
        ZipFile zipFile = new ZipFile(zip);
        try
        {
            String base = new File(targetDir).getCanonicalPath() + File.separator;
            int total = zipFile.size();
            int count = 0;
            byte[] buffer = new byte[1024];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                File target = new File(targetDir, entry.getName());
                if ((target.getCanonicalPath() + File.separator).startsWith(base))
                {
                    if (entry.isDirectory()) {
                        target.mkdirs();
                    } else if (overwrite || !target.exists()) {
                        try (InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                             OutputStream out = new BufferedOutputStream(new FileOutputStream(getRealFile(targetDir, entry.getName())))) {
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                    }
                }
                count++;
                handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_PROGRESS, count, total));
            }
        }
        finally
        {
            zipFile.close();
        }
    }
}
