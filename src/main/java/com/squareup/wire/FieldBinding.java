/*
 * Links one message field, described by its WireField annotation, to the same-named public field
 * and one-argument method on the builder. Both are looked up by reflection once, at construction.
 * Adapters are found lazily by name and cached. putBuilderValue sends a decoded value by kind:
 * repeated values are appended to the builder's list, map values merged into its map, and all
 * others go to setBuilderField. setBuilderField calls the builder method for oneof fields and
 * assigns the builder field directly otherwise.
 */
package com.squareup.wire;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

final class FieldBinding<M extends Message<M, B>, B extends Message.Builder<M, B>> {
  public final WireField.Label label;
  public final String name;
  public final int tag;
  public final boolean redacted;

  private final String adapterName;
  private final String keyAdapterName;
  private final Field field;
  private final Field builderField;
  private final Method builderMethod;

  private ProtoAdapter<?> cachedAdapter;
  private ProtoAdapter<?> cachedKeyAdapter;
  private ProtoAdapter<Object> cachedFieldAdapter;

  /**
   * Construction fails with AssertionError if the builder lacks a public field of the same name or
   * a method taking the field's type.
   */
  FieldBinding(WireField wireField, Field field, Class<B> builderType) {
    this.label = wireField.label();
    this.name = field.getName();
    this.tag = wireField.tag();
    this.keyAdapterName = wireField.keyAdapter();
    this.adapterName = wireField.adapter();
    this.redacted = wireField.redacted();
    this.field = field;
    this.builderField = getBuilderField(builderType, name);
    this.builderMethod = getBuilderMethod(builderType, name, field.getType());
  }

  private static Field getBuilderField(Class<?> builderType, String name) {
    try {
      // getField only finds public fields, inherited ones included.
      return builderType.getField(name);
    } catch (NoSuchFieldException e) {
      throw new AssertionError("No builder field " + builderType.getName() + "." + name);
    }
  }

  private static Method getBuilderMethod(Class<?> builderType, String name, Class<?> type) {
    try {
      return builderType.getMethod(name, type);
    } catch (NoSuchMethodException e) {
      throw new AssertionError(
          "No builder method " + builderType.getName() + "." + name + "(" + type.getName() + ")");
    }
  }

  ProtoAdapter<?> getAdapter() {
    ProtoAdapter<?> adapter = cachedAdapter;
    // The cache is not synchronized, so concurrent first calls may each call ProtoAdapter.get, and
    // the last write is kept.
    return adapter != null ? adapter : (cachedAdapter = ProtoAdapter.get(adapterName));
  }

  Object getBuilderValue(B builder) {
    try {
      return builderField.get(builder);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  void putBuilderValue(B builder, Object value) {
    if (label.isRepeated()) {
      // The builder's list must already be non-null, since the value is appended rather than
      // assigned.
      List list = (List) getBuilderValue(builder);
      list.add(value);
      return;
    }
    if (!keyAdapterName.isEmpty()) {
      // A field counts as a map when it names a key adapter. The value must be a Map, and putAll
      // replaces entries with equal keys.
      Map map = (Map) getBuilderValue(builder);
      map.putAll((Map) value);
      return;
    }
    setBuilderField(builder, value);
  }

  boolean isMap() {
    return !keyAdapterName.isEmpty();
  }

  Object getValue(M message) {
    try {
      return field.get(message);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  ProtoAdapter<?> getKeyAdapter() {
    ProtoAdapter<?> adapter = cachedKeyAdapter;
    return adapter != null ? adapter : (cachedKeyAdapter = ProtoAdapter.get(keyAdapterName));
  }

  @SuppressWarnings("unchecked")
  ProtoAdapter<Object> getFieldAdapter() {
    ProtoAdapter<Object> adapter = cachedFieldAdapter;
    if (adapter != null) return adapter;

    // Map fields get a map adapter built from the key and value adapters. Other fields get the
    // value adapter adjusted by withLabel for their label.
    adapter = isMap()
        ? (ProtoAdapter<Object>) (ProtoAdapter<?>) ProtoAdapter.newMapAdapter(getKeyAdapter(), getAdapter())
        : (ProtoAdapter<Object>) getAdapter().withLabel(label);

    return cachedFieldAdapter = adapter;
  }

  void setBuilderField(B builder, Object value) {
    try {
      if (label.isOneOf()) {
        // Oneof fields are set through the builder method instead of direct field assignment.
        builderMethod.invoke(builder, value);
      } else {
        builderField.set(builder, value);
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    } catch (InvocationTargetException e) {
      // Wraps any exception thrown inside the builder method.
      throw new AssertionError(e);
    }
  }
}
