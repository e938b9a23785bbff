/* Stand-in for the Facebook SDK's callback manager (stubs/): the stand-in dialogs and login answer
 * their callbacks directly on the main looper, so no activity result is left for it. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
