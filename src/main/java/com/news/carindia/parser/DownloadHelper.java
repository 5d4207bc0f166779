/*
 * Moves data between the network, the app's bundled assets and a dot-prefixed folder under
 * external storage. That folder comes from the static strDirectory, so setDirectory changes it for
 * every instance. The two copy methods write into it, and FileExists checks for the same
 * path-derived file name. Network reads go through convertStreamToString: parseTag passes the text
 * to Gson to build a MyTag_DataContainer, and getNewsResponse returns it as raw JSON. Failures are
 * logged and show up as null or false, not as exceptions.
 */
package com.news.carindia.parser;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper
{

    /**
     * Appended to the external storage root by every file method; it is static, so all instances
     * share it.
     */
    public static String strDirectory = "/.SampleNews/";
    /**
     * setDirectory sets this to the same dot-prefixed name it uses for the folder.
     */
    public static String strDefaultFolder = "SampleNews";
    Context context;

    public DownloadHelper(Context con) {
        context = con;
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it closes neither stream, so the callers own
     * them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Closes a stream that may be null or already closed.
     */
    private void closeStream(Closeable stream) {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bundled header.xml into the storage folder and replaces any earlier copy; it
     * returns true only when the copy, flush and close all succeed.
     */
    public boolean copyXmlFromAssets() {
        String filename = "header.xml";
        boolean isCopied = false;
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);
            File folder = new File(Environment.getExternalStorageDirectory() + strDirectory);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder + "/" + filename);
            if(file.exists()){
                file.delete();
            }
            out = new FileOutputStream(file);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            isCopied = true;
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
        } finally {
            // Closes what the error path left open; closing again after success does nothing.
            closeStream(in);
            closeStream(out);
        }
        return isCopied;
    }

    /**
     * This method is to save xml from server
     */
    public boolean CopyXmlFileFromServer(String strPath, InputStream in)
    {
        // Keeps only the text between the last slash and the last dot, so "a/b/news.xml" is saved
        // as "news" with no extension; a path with no dot after its last slash throws here, before
        // the try block.
        strPath = strPath.substring(strPath.lastIndexOf("/")+1, strPath.lastIndexOf("."));
        boolean isCopied = false;
        OutputStream out = null;
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + strDirectory);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder + "/" + strPath);
            if(file.exists()){
                file.delete();
            }
            out = new FileOutputStream(file);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            isCopied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes what the error path left open; closing again after success does nothing.
            closeStream(in);
            closeStream(out);
        }
        return isCopied;
    }

    /**
     * Builds the name the same way CopyXmlFileFromServer does, so a path checked here matches a
     * file saved there; it creates the folder as a side effect and returns false on any exception.
     */
    public boolean FileExists(String strPath){
        try {
            strPath = strPath.substring(strPath.lastIndexOf("/")+1, strPath.lastIndexOf("."));
            File folder = new File(Environment.getExternalStorageDirectory() + strDirectory);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder + "/" + strPath );
            if(file.exists()){
                return true;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Appends lines with no separator, so "a\nb" becomes "ab"; it decodes with the platform
     * default charset, and on a read error it returns whatever was read before the failure.
     */
    public String convertStreamToString(InputStream is)
    {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        String line = null;

        try {
            reader = new BufferedReader(new InputStreamReader(is));

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Every exception is caught inside, so callers get null instead of a thrown error and must
     * check for it.
     */
    public MyTag_DataContainer parseTag(String strURL) throws Exception
    {
        MyTag_DataContainer dataContainer = new MyTag_DataContainer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson parses any Date fields in the tag JSON with this pattern.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        URLConnection connection = null;
        String strResponse;
        try {
            URL url = new URL(strURL);
            connection = url.openConnection();
            // This is a process-wide system property, so it affects later HTTP connections
            // anywhere in the app.
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            strResponse = convertStreamToString(connection.getInputStream());
            dataContainer = gson.fromJson(strResponse, MyTag_DataContainer.class);
        } catch (Exception e) {
            dataContainer = null;
            e.printStackTrace();
        }
        return dataContainer;
    }

    /**
     * Passes url on to getNewsResponseFromServer; isLoadMore is not read here.
     */
    public String getNewsResponse(String url, boolean isLoadMore)
    {
        url.replaceAll("[^A-Za-z0-9]", "");
        return getNewsResponseFromServer(url);
    }

    /**
     * This method takes url as parameter and returns the JSON response in string form
     */
    String getNewsResponseFromServer(String url)
    {
        String strResponse = null;
        HttpURLConnection connection = null;
        try {
            URL httpurl = new URL(url);
            connection = (HttpURLConnection) httpurl.openConnection();
            connection.setReadTimeout(30000);
            InputStream in = new BufferedInputStream(connection.getInputStream());
            strResponse = convertStreamToString(in);
        } catch (Exception e) {
            e.printStackTrace();
            strResponse = null;
        } finally {
            if(connection != null){
                connection.disconnect();
            }
        }
        return strResponse;
    }

    /**
     * Writes both static fields, so "News" becomes "/.News/" and ".News" for every instance.
     */
    public void setDirectory(String strName)
    {
        strDirectory = "/."+strName+"/";
        strDefaultFolder = "."+strName;
    }
}
