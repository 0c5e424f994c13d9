// Stand-in for the analytics SDK (com.barton.log): its configuration.
package com.barton.log.builder;

import android.content.Context;

import com.barton.log.ebarton.BaseUrl;

import java.util.LinkedHashMap;
import java.util.Map;

public class GAConfiguration {
    public final BaseUrl baseUrl;
    public final String clientId;
    public final String gameId;
    public final String projectId;
    /**
     * Sent with every event.
     */
    public final Map<String, String> commonParams;

    private GAConfiguration(Builder builder) {
        baseUrl = builder.baseUrl;
        clientId = builder.clientId;
        gameId = builder.gameId;
        projectId = builder.projectId;
        commonParams = new LinkedHashMap<>(builder.commonParams);
    }

    public static class Builder {
        private BaseUrl baseUrl;
        private Context context;
        private String clientId;
        private String gameId;
        private String projectId;
        private final Map<String, String> commonParams = new LinkedHashMap<>();

        public Builder withBaseUrl(BaseUrl baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder withCommonParams(String key, String value) {
            commonParams.put(key, value);
            return this;
        }

        public GAConfiguration build() {
            return new GAConfiguration(this);
        }
    }
}
