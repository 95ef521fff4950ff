/* Stand-in for the runtime's File keyword: the app's folders, the assets and text files. */
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    /**
     * The folder name gets no special handling in Exists, ReadString or OpenOutput here, so they
     * treat it as a relative path on disk, unlike B4A, where File.Exists and File.ReadString read
     * the packaged assets for it.
     */
    public static String getDirAssets() {
        return ASSETS;
    }

    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        InputStream in = new FileInputStream(new java.io.File(dir, fileName));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        OutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) throws IOException {
            setObject(new BufferedWriter(new OutputStreamWriter(out, "UTF-8")));
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text + "\n");
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
