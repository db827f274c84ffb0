package com.pritarel.ilabel.ui;

import com.pritarel.ilabel.stubserver.StubServer;

import java.io.IOException;

/**
 * The application Robolectric uses in tests (it takes Test + the manifest's application class):
 * starts the stand-in server before anything reads Constant, whose base urls come from the
 * setting that StubServer.start() sets.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
