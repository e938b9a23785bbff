/* Stand-in for the Unity engine's player (stubs/): a plain view in place of the game, and the
 * message channel to the game's objects, which prints each message and keeps it for its readers. */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, oldest first, as "object.method message". */
    public static final List<String> messages = new ArrayList<String>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(46, 125, 50));
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + " " + message;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("unity: " + line);
    }
}
