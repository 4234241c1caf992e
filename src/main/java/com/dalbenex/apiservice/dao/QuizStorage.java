/*
 * Caches quizzes as JSON files in the app's private storage using Gson, with one fixed file name
 * per quiz kind. Each load method reads the same file that its save counterpart writes. Reads
 * return null when the file is missing or cannot be parsed, and writes drop any error silently, so
 * callers must treat null as no cached quiz.
 */
package com.dalbenex.apiservice.dao;

import android.content.Context;

import com.dalbenex.apiservice.AwarenessQuiz;
import com.dalbenex.apiservice.Quiz;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class QuizStorage {

    private final Context context;

    public QuizStorage(Context context) {
        this.context = context;
    }

    /**
     * Any exception, from a missing file to malformed JSON, yields null; the stream is closed in
     * finally before the catch runs.
     */
    private <T> T readJson(String file, Class<T> clazz) {
        T data = null;

        try {
            FileInputStream fis = context.openFileInput(file);
            try {
                Gson gson = new Gson();
                data = gson.fromJson(new InputStreamReader(fis), clazz);
            } finally {
                fis.close();
            }
        } catch (Exception ignore) {
            data = null;
        }

        return data;
    }

    private <T> void writeJson(String file, T data) {
        try {
            // MODE_PRIVATE replaces any existing file content and keeps the file private to this
            // app.
            FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            try {
                Gson gson = new Gson();
                // The JSON is encoded as UTF-8 bytes and flushed before the finally block closes
                // the stream.
                fos.write(gson.toJson(data).getBytes("UTF-8"));
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Shares test-accommodation.json with saveAccommodationQuiz.
     */
    public Quiz loadAccommodationQuiz() {
        return readJson("test-accommodation.json", Quiz.class);
    }

    public void saveCataractsAwarenessQuiz(AwarenessQuiz quiz) {
        writeJson("test-cataracts-awareness.json", quiz);
    }

    public void saveAccommodationQuiz(Quiz quiz) {
        writeJson("test-accommodation.json", quiz);
    }

    public Quiz loadCataractsQuiz() {
        return readJson("test-cataracts.json", Quiz.class);
    }

    public void saveGeneralAwarenessQuiz(AwarenessQuiz quiz) {
        writeJson("test-general.json", quiz);
    }

    public void saveCataractsQuiz(Quiz quiz) {
        writeJson("test-cataracts.json", quiz);
    }

    public AwarenessQuiz loadCataractsAwarenessQuiz() {
        return readJson("test-cataracts-awareness.json", AwarenessQuiz.class);
    }

    /**
     * Performs the same steps as writeJson inline for test-glaucoma-awareness.json, which
     * loadGlaucomaAwarenessQuiz reads back.
     */
    public void saveGlaucomaAwarenessQuiz(AwarenessQuiz quiz) {
        try {
            FileOutputStream fos =
                    context.openFileOutput("test-glaucoma-awareness.json", Context.MODE_PRIVATE);
            try {
                Gson gson = new Gson();
                fos.write(gson.toJson(quiz).getBytes("UTF-8"));
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ignore) {
        }
    }

    public void saveDryEyeQuiz(Quiz quiz) {
        writeJson("test-dryeye.json", quiz);
    }

    public Quiz loadDryEyeQuiz() {
        return readJson("test-dryeye.json", Quiz.class);
    }

    public AwarenessQuiz loadGeneralAwarenessQuiz() {
        return readJson("test-general.json", AwarenessQuiz.class);
    }

    public AwarenessQuiz loadGlaucomaAwarenessQuiz() {
        return readJson("test-glaucoma-awareness.json", AwarenessQuiz.class);
    }
}
