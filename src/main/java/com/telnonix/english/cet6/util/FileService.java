/*
 * Writes text files into a knapp/cet6/audio folder and reads text files back from the app's
 * private files area. The folder is on external storage when it is mounted and under the app's
 * internal files directory otherwise. save creates each folder level in turn, then writes the
 * content followed by a line separator. read adds .txt when the name lacks it and returns the
 * whole file as a string. It opens names directly in the app's private files directory, not in the
 * folder that save writes to.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * 文件读写服务类
 */
public class FileService {

    /**
     * Supplies the internal files directory for save and openFileInput for read.
     */
    private Context context;
    public static final String TAG = "FileService";

    public FileService(Context context) {
        super();
        this.context = context;
    }

    /**
     * 保存文件到 knapp/cet6/audio 目录，有SD卡时存于SD卡，否则存于数据目录
     */
    public void save(String filename, String filecontent) throws Exception {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取sd卡的位置+音频存储位置
            String baseFile = Environment.getExternalStorageDirectory().toString();
            String knappFile = baseFile + "/knapp";
            File knappPath = new File(knappFile);
            if (!knappPath.exists()) {
                knappPath.mkdir();
            }
            String cet6File = knappPath.toString() + "/cet6";
            File cet6Path = new File(cet6File);
            if (!cet6Path.exists()) {
                cet6Path.mkdir();
            }
            String audioFile = cet6Path.toString() + "/audio";
            File audioPath = new File(audioFile);
            if (!audioPath.exists()) {
                audioPath.mkdir();
            }
            filePath = audioPath + "/" + filename;
            final File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                PrintStream testfile = new PrintStream(new FileOutputStream(file));
                // println appends a line separator, so the file holds filecontent plus one line
                // ending.
                testfile.println(filecontent);
                testfile.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // 获取手机内存的位置+音频存储位置
            String baseFile = context.getFilesDir().toString();
            String knappFile = baseFile + "/knapp";
            File knappPath = new File(knappFile);
            if (!knappPath.exists()) {
                knappPath.mkdir();
            }
            String cet6File = knappPath.toString() + "/cet6";
            File cet6Path = new File(cet6File);
            if (!cet6Path.exists()) {
                cet6Path.mkdir();
            }
            String audioFile = cet6Path.toString() + "/audio";
            File audioPath = new File(audioFile);
            if (!audioPath.exists()) {
                audioPath.mkdir();
            }
            filePath = audioPath + "/" + filename;
            final File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                PrintStream testfile = new PrintStream(new FileOutputStream(file));
                testfile.println(filecontent);
                testfile.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: "notes" is read as "notes.txt", while "notes.txt" is unchanged. The file is looked
     * up through Context.openFileInput, and failures to open or read it propagate to the caller.
     */
    public String read(String filename) throws Exception {
        if (!filename.endsWith(".txt")) {
            filename = filename + ".txt";
        }
        FileInputStream inStream = context.openFileInput(filename);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            stream.write(buffer, 0, len);
        }
        inStream.close();
        stream.close();
        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return stream.toString();
    }
}
