/*
 * Builder-style configuration contract: each with method returns the builder for chaining and sets
 * implementation or repository lists, a string-to-ConfigInfo mapping or an environment. Nested
 * types supply the environment enum, the three-string ConfigInfo and FetchCallback, which
 * getPublic takes.
 */
package com.ralbetec.android.base.module;

import java.util.List;

public interface ConfigBuilder {
    ConfigBuilder withImplementsList(List<String> value);

    enum Environment2 {
        DOMAIN_TYPE_INTERNAL_DEBUG(0),
        DOMAIN_TYPE_EXTERNAL_DEBUG(1),
        DOMAIN_TYPE_RELEASE(2);

        /**
         * Holds a numeric code for each constant, 0, 1 and 2 in declaration order, which
         * getStateValue reads back.
         */
        private int stateValue;

        Environment2(int stateValue) {
            this.stateValue = stateValue;
        }

        public int getStateValue() {
            return stateValue;
        }
    }

    ConfigBuilder withMapping(String value, ConfigInfo info);

    ConfigBuilder withRepository(List<String> value);

    Environment2 getEnvironment();

    interface FetchCallback {
        void send();

        void emitEvent3(Throwable value);

        void success(String value);
    }

    ConfigBuilder withEnvironment(Environment2 environment);

    String getRegister(String value, String value1);

    String getNew(String value);

    String lookup(String value);

    interface ConfigInfo {
        String getStatic();

        String getInterface();

        String getReturn();
    }

    void getPublic(FetchCallback callback);
}
