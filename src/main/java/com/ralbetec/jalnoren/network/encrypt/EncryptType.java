package com.ralbetec.jalnoren.network.encrypt;

/**
 * How request headers and bodies are encrypted; type() is the value sent in the EncryptType header
 * (0 means plain, as the Content-EncryptType response header reads it).
 */
public enum EncryptType {
    NONE(0),
    XXTEA(1),
    AES(2);

    private final int type;

    EncryptType(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
