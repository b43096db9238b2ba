/*
 * Stand-in for the Answers files-manager provider: the context the session file store works in,
 * and the application context whose files folder holds the session files.
 */
package com.crashlytics.android.answers;

import android.content.Context;

public class AnswersFilesManagerProvider {
    final Context context;
    final Context applicationContext;

    public AnswersFilesManagerProvider(Context context) {
        this.context = context;
        this.applicationContext = context.getApplicationContext();
    }
}
