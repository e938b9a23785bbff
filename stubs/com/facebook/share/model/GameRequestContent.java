/* Stand-in for the Facebook SDK's game request content (stubs/): "to" is a comma-separated list of
 * recipient ids. */
package com.facebook.share.model;

public class GameRequestContent {
    private final String message;
    private final String to;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        to = builder.to;
    }

    public String getMessage() {
        return message;
    }

    public String getTo() {
        return to;
    }

    public static class Builder {
        private String message;
        private String to;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
