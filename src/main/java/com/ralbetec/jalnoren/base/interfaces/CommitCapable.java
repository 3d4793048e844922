package com.ralbetec.jalnoren.base.interfaces;

// Interface for operations that support commit functionality
public interface CommitCapable extends Committable {

    // Enables commit behavior
    public CommitCapable useCommit();
}
