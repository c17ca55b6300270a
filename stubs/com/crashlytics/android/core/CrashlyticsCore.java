// Stand-in for Crashlytics' CrashlyticsCore, used by this project's build: it takes its settings and reports nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        /**
         * Ignored in this stub; in Crashlytics true turns crash reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
