/*
 * Sends one local image to the server as a multipart/form-data POST and returns the server's
 * reply. The picture goes in an "image" part and the listing serial in a "ut_sn" part. The image
 * bytes are first copied to a file in the external storage imageTEMP folder, named after the
 * serial plus ".jpg", and that copy is what gets streamed. The result is the trimmed response
 * body, or null if anything fails before the response is read.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.util;

import android.os.Environment;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageUploader {
    /**
     * shortFileName is the listing serial and names both the uploaded file and the ut_sn field;
     * imagePath is the local source file.
     */
    public static String uploadImage(String shortFileName, String imagePath) {
        byte imgBuf[] = FileDownloader.readBytes(imagePath);
        // For example, serial "123" gives "123.jpg".
        String fileName = (new StringBuilder(String.valueOf(shortFileName))).append(".jpg").toString();
        String BOUNDARY = "*****";
        String end = "\r\n";
        String twoHyphens = "--";
        InputStream is = null;
        DataOutputStream dos = null;
        StringBuffer b = null;
        FileInputStream fis = null;
        try
        {
            File tmpFile = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/infoplatform/scnu/ub/imageTEMP/").append(fileName).toString());
            // The imageTEMP folder is created first so the output stream can open the file.
            tmpFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(tmpFile);
            fos.write(imgBuf);
            fos.flush();
            URL url = new URL("http://usedbook-api.example/index.php/userbook_c/insertImage");
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", (new StringBuilder("multipart/form-data;boundary=")).append(BOUNDARY).toString());
            dos = new DataOutputStream(con.getOutputStream());
            // Each part starts with "--" plus the boundary given in the Content-Type header,
            // followed by its headers, a blank line and then the body.
            dos.writeBytes((new StringBuilder(String.valueOf(twoHyphens))).append(BOUNDARY).append(end).toString());
            dos.writeBytes((new StringBuilder("Content-Disposition: form-data;name=\"image\"; filename=\"")).append(fileName).append("\"").append(end).toString());
            dos.writeBytes((new StringBuilder("Content-Type: image/jpg")).append(end).toString());
            dos.writeBytes(end);
            fis = new FileInputStream(tmpFile);
            byte buf[] = new byte[1024];
            int len;
            // Streams the temporary copy in 1024-byte chunks until read returns -1.
            while((len = fis.read(buf)) != -1)
                dos.write(buf, 0, len);
            dos.writeBytes(end);
            dos.writeBytes((new StringBuilder(String.valueOf(twoHyphens))).append(BOUNDARY).append(end).toString());
            dos.writeBytes("Content-Disposition: form-data;name=\"ut_sn\"" + end);
            dos.writeBytes(end);
            dos.writeBytes(shortFileName);
            dos.writeBytes(end);
            dos.writeBytes((new StringBuilder(String.valueOf(twoHyphens))).append(BOUNDARY).append(end).toString());
            // The closing delimiter has "--" on both sides of the boundary and marks the end of
            // the body.
            dos.writeBytes((new StringBuilder(String.valueOf(twoHyphens))).append(BOUNDARY).append("--").append(end).toString());
            fis.close();
            dos.flush();
            is = con.getInputStream();
            int ch;
            // Reading the input stream completes the request and waits for the reply; each byte is
            // appended as one char.
            for(b = new StringBuffer(); (ch = is.read()) != -1;)
                b.append((char)ch);

        }
        catch(Exception evt)
        {
            evt.printStackTrace();
        }
        finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        // b is set only once the reply stream is open, so any earlier failure returns null.
        return b != null ? b.toString().trim() : null;
    }
}
