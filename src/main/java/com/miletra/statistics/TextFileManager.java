package com.miletra.statistics;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the Data text in four slots, mydata1.txt to mydata4.txt, in the app's own storage.
 * The context is used only when a slot is read or written, so this can be made before onCreate.
 */
public class TextFileManager {

    private final Context context;

    public TextFileManager(Context context) {
        this.context = context;
    }

    public void save1(String text) throws IOException { save("mydata1.txt", text); }
    public void save2(String text) throws IOException { save("mydata2.txt", text); }
    public void save3(String text) throws IOException { save("mydata3.txt", text); }
    public void save4(String text) throws IOException { save("mydata4.txt", text); }

    public String load1() throws IOException { return load("mydata1.txt"); }
    public String load2() throws IOException { return load("mydata2.txt"); }
    public String load3() throws IOException { return load("mydata3.txt"); }
    public String load4() throws IOException { return load("mydata4.txt"); }

    // Empty text is not written, so the slot keeps what it had.
    private void save(String fileName, String text) throws IOException {
        if (text.length() == 0) {
            return;
        }
        FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    // A slot never saved throws FileNotFoundException.
    private String load(String fileName) throws IOException {
        FileInputStream in = context.openFileInput(fileName);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
