package com.brinedor.touchitviewerlong;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Speaks the panels' labels through the system's text-to-speech engine.
 */
public class TTS_voice {
    TextToSpeech tts;

    /**
     * Starts the engine. Text queued before it is ready is dropped by the engine.
     */
    public void init(Context context) {
        tts = new TextToSpeech(context, null);
    }

    /**
     * Speaks the text after whatever is already queued. Safe to call from any thread.
     */
    public void initQueue(String text) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    /**
     * Stops speaking and releases the engine.
     */
    public void shutDown() {
        tts.stop();
        tts.shutdown();
    }
}
