// Stand-in for the Firebase Realtime Database (not served by Maven Central): a copy of one node; getValue maps numbers, strings, booleans and maps (to classes with public fields or setters).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Works on TreeMap trees, so getChildren yields keys in plain string order ("10" before "9"),
 * while the Realtime Database puts integer keys first in numeric order.
 */
public class DataSnapshot {
  private final String key;
  private final Object value;

  DataSnapshot(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public boolean exists() {
    return value != null;
  }

  public String getKey() {
    return key;
  }

  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
      }
    }
    return children;
  }

  public <T> T getValue(Class<T> valueType) {
    return (T) convert(value, valueType);
  }

  private static Object convert(Object value, Class<?> type) {
    try {
      if (value == null) {
        return null;
      } else if (type == Integer.class || type == int.class) {
        return ((Number) value).intValue();
      } else if (type == Long.class || type == long.class) {
        return ((Number) value).longValue();
      } else if (type == Double.class || type == double.class) {
        return ((Number) value).doubleValue();
      } else if (type == Float.class || type == float.class) {
        return ((Number) value).floatValue();
      } else if (type == Boolean.class || type == boolean.class) {
        return (Boolean) value;
      } else if (type == String.class) {
        return (String) value;
      } else if (type == Object.class) {
        return value;
      }
      Object bean = type.getDeclaredConstructor().newInstance();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        String name = (String) entry.getKey();
        for (Field field : type.getFields()) {
          if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
            field.set(bean, convert(entry.getValue(), field.getType()));
          }
        }
        for (Method method : type.getMethods()) {
          if (method.getName().equals("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1)) && method.getParameterTypes().length == 1) {
            method.invoke(bean, convert(entry.getValue(), method.getParameterTypes()[0]));
          }
        }
      }
      return bean;
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName(), e);
    }
  }

  /** The stored form of a written value: maps of keys, Long, Double, String or Boolean. */
  static Object toTree(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) {
      return value;
    } else if (value instanceof Float) {
      return ((Float) value).doubleValue();
    } else if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    Map<String, Object> node = new TreeMap<>();
    try {
      if (value instanceof Map) {
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
          node.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
        }
      } else {
        // Writes read only public non-static fields, not the getters the SDK also reads, and a
        // List has no such fields here, so it ends up empty and is written as null instead of as
        // an indexed map.
        for (Field field : value.getClass().getFields()) {
          if (!Modifier.isStatic(field.getModifiers())) {
            node.put(field.getName(), toTree(field.get(value)));
          }
        }
      }
    } catch (IllegalAccessException e) {
      throw new DatabaseException("Failed to write " + value.getClass().getName(), e);
    }
    node.values().removeIf(v -> v == null);
    return node.isEmpty() ? null : node;
  }

  static Object copy(Object node) {
    if (!(node instanceof Map)) {
      return node;
    }
    Map<String, Object> copy = new TreeMap<>();
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
      copy.put((String) entry.getKey(), copy(entry.getValue()));
    }
    return copy;
  }
}
