/*
 * Writes an enum as a varint32 of its numeric value and reads it back by mapping the integer
 * through fromValue, which each subclass supplies.
 */
package com.squareup.wire;

import java.io.IOException;

/**
 * An adapter for a Java enum that implements {@link WireEnum}.
 */
public abstract class EnumAdapter<E extends WireEnum> extends ProtoAdapter<E> {
  protected EnumAdapter(Class<E> javaType) {
    super(FieldEncoding.VARINT, javaType);
  }

  /**
   * Must return null for a number with no constant, which decode turns into an exception.
   */
  protected abstract E fromValue(int value);

  @Override public final E decode(ProtoReader reader) throws IOException {
    int value = reader.readVarint32();
    E result = fromValue(value);
    if (result == null) {
      // Unknown numbers throw instead of yielding null.
      throw new EnumConstantNotFoundException(value, javaType);
    }
    return result;
  }

  @Override public final void encode(ProtoWriter writer, E value) throws IOException {
    writer.writeVarint32(value.getValue());
  }

  @Override public final int encodedSize(E value) {
    return ProtoWriter.varint32Size(value.getValue());
  }
}
