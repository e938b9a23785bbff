/* Stand-in for the Facebook account on this device (stubs/): the JSON file named by the system
 * property "facebook.account" ({"id", "first_name", "last_name", "name", "link", "friends": [{"id",
 * "name", "picture"}]}). No property, or no such file: no account, and sign-in is cancelled. */
package com.facebook;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class FacebookAccount {
    public static final String SETTING = "facebook.account";

    public static JSONObject load() {
        String path = System.getProperty(SETTING);
        if (path == null || path.isEmpty() || !new File(path).isFile()) return null;
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new FacebookException("unreadable account file " + path + ": " + e);
        }
    }
}
