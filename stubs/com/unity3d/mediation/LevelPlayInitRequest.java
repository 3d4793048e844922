// Stand-in for Unity LevelPlay mediation (com.unity3d.mediation), which is not rebuilt here: only the members the
// app calls; it loads nothing and reports no fill.
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    public static class Builder {
        public Builder(String appKey) {}

        public Builder withUserId(String userId) { return this; }

        public LevelPlayInitRequest build() { return new LevelPlayInitRequest(); }
    }
}
